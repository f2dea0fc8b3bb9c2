/*
 * Response bean extending BaseBean that carries one Account in sysUser, null until set.
 */
package com.valvito.xzcitycard.bean;

public class AccountRes extends BaseBean {

	private Account sysUser;

	public Account getSysUser() {
		return sysUser;
	}

	public void setSysUser(Account sysUser) {
		this.sysUser = sysUser;
	}


}
