/*
 * Logout request bean with one refresh token string, which stays null unless setNgRefreshToken is
 * called.
 */
package com.valvito.xzcitycard.net.http.bean.req;

/**
 * <p>Summary: 登出</p>
 */
public class LogoutReq {
    private String ngRefreshToken;

    public String getNgRefreshToken() {
        return ngRefreshToken;
    }

    public void setNgRefreshToken(String ngRefreshToken) {
        this.ngRefreshToken = ngRefreshToken;
    }
}
