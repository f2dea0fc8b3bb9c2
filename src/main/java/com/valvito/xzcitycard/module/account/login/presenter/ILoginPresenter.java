/*
 * Contract the view uses to start a password login.
 */
package com.valvito.xzcitycard.module.account.login.presenter;

public interface ILoginPresenter {
    void loginByPwd(String phoneNum, String pwd);
}
