/*
 * Login-success event that holds the access token passed in, which getNgAccessToken returns
 * unchanged.
 */
package com.valvito.xzcitycard.eventbus;

/**
 * 登录成功发的Event
 */

public class LoginSucEvent {
    private String ngAccessToken;

    public LoginSucEvent(String ngAccessToken) {
        this.ngAccessToken = ngAccessToken;
    }

    public String getNgAccessToken() {
        return ngAccessToken;
    }
}
