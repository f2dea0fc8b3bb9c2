/*
 * Changes the login password, given the current password and the new one.
 */
package com.valvito.xzcitycard.module.setting.model;

public interface IModifyPwdModel {
    public void modifyPwd(String oldPwd,String newPwd);
}
