/*
 * Model contract for requesting an SMS code and binding a phone number.
 */
package com.valvito.xzcitycard.module.account.reg.model;

public interface IBindPhoneNumModel {
    public void sendSms(String phoneNum);
    public void bindPhoneNum(int thirdPartyType, String phoneNum, String verCode, String openId);
}
