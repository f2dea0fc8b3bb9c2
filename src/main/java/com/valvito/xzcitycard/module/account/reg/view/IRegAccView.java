/*
 * Callbacks the registration screen implements to receive SMS and registration results; TokenResp
 * carries the login tokens of a new account.
 */
package com.valvito.xzcitycard.module.account.reg.view;

import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;

public interface IRegAccView {
    public void onSendSmsSuc(RespBase respBase);
    public void onSendSmsFail(String msg);
    public void onRegAccSuc(TokenResp tokenResp);
    public void onRegAccFail(String msg);
}
