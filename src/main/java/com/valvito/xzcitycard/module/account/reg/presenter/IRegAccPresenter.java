/*
 * Actions the registration screen calls: request an SMS code, then register.
 */
package com.valvito.xzcitycard.module.account.reg.presenter;

public interface IRegAccPresenter {
    public void sendSms(String phoneNum);
    public void regAccount(String phoneNum, String verCode, String password);

}
