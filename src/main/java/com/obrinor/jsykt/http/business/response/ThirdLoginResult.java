/*
 * Response data of the login call, holding the issued token.
 */
package com.obrinor.jsykt.http.business.response;

/**
 * 第三方登录结果
 */
public class ThirdLoginResult {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
