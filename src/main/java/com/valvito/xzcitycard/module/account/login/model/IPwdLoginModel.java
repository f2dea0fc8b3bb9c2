/*
 * Contract for a model that logs in with a phone number and password.
 */
package com.valvito.xzcitycard.module.account.login.model;

public interface IPwdLoginModel {
    void loginByPwd(String phoneNum, String pwd);
}
