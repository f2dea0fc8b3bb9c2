/*
 * Single action: change the login password from old to new.
 */
package com.valvito.xzcitycard.module.setting.presenter;

public interface IModifyPwdPresenter {

    void modifyLoginPwd(String oldPwd, String newPwd);
}
