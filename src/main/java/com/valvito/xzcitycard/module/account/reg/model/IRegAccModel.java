/*
 * Model contract for requesting an SMS code and registering an account.
 */
package com.valvito.xzcitycard.module.account.reg.model;

public interface IRegAccModel {
    public void sendSms(String phoneNum);
    public void regAccount(String account, String verCode, String password);
}
