/*
 * Actions the bind screen calls: request an SMS code, then bind the phone number.
 */
package com.valvito.xzcitycard.module.account.reg.presenter;

public interface IBindPhoneNumPresenter {
    public void sendSms(String phoneNum);
    public void bindThirdPartyPhoneNum(int thirdPartyType, String phoneNum, String verCode, String openId);

}
