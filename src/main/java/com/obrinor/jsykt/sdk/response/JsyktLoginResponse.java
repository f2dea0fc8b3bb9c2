/*
 * SDK login result that adds the issued token to the common result code and message.
 */
package com.obrinor.jsykt.sdk.response;

import com.obrinor.jsykt.sdk.JsyktBaseResponse;

/**
 * 登录结果
 */
public class JsyktLoginResponse extends JsyktBaseResponse {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
