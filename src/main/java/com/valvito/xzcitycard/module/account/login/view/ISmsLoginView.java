/*
 * Callbacks a view receives for the SMS code request and for the SMS login result.
 */
package com.valvito.xzcitycard.module.account.login.view;

import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;

public interface ISmsLoginView {
    void onSendSmsSuc(RespBase respBase);
    void onSendSmsFail(String error);

    void onLoginSuc(TokenResp tokenResp);
    void onLoginFail(String error);
}
