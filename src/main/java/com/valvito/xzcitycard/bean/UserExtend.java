/*
 * Serializable holder for a user id, a city card number and a paper number, all strings with plain
 * accessors.
 */
package com.valvito.xzcitycard.bean;

import java.io.Serializable;

public class UserExtend implements Serializable {

	/**
	 * A fixed version id keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String userId;

	private String cityCardNo;

	private String paperNo;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCityCardNo() {
		return cityCardNo;
	}

	public void setCityCardNo(String cityCardNo) {
		this.cityCardNo = cityCardNo;
	}

	public String getPaperNo() {
		return paperNo;
	}

	public void setPaperNo(String paperNo) {
		this.paperNo = paperNo;
	}

}
