/*
 * Contract the view uses to request an SMS code and to log in.
 */
package com.valvito.xzcitycard.module.account.login.presenter;

public interface ISmsLoginPresenter {
    void sendSms(String phoneNum);
    void login(String phoneNum, String verCode);
}
