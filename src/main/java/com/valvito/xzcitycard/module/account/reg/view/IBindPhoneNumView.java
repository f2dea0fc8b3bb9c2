/*
 * Callbacks the bind screen implements to receive results from the presenter; each request reports
 * either a parsed reply or a failure message.
 */
package com.valvito.xzcitycard.module.account.reg.view;

import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;

public interface IBindPhoneNumView {
    public void onSendSmsSuc(RespBase respBase);
    public void onSendSmsFail(String msg);
    public void onBindSuc(TokenResp tokenResp);
    public void onBindFail(String msg);
}
