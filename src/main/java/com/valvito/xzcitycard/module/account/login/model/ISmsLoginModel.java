/*
 * Contract for asking the server for an SMS code and then logging in with that code.
 */
package com.valvito.xzcitycard.module.account.login.model;

public interface ISmsLoginModel {
    void sendSms(String phoneNum);
    void login(String phoneNum, String verCode);
}
