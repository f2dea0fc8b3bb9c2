/*
 * Callbacks a view receives when a password login finishes or fails.
 */
package com.valvito.xzcitycard.module.account.login.view;

import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;

public interface ILoginView {
    void onLoginByPwdSuc(TokenResp tokenResp);
    void onLoginByPwdFail(String error);
}
