/*
 * Result of a third-party login. It holds an openId alongside the same userId and
 * ngAccessToken/ngRefreshToken trio that TokenData holds, so those three fields can be copied
 * across one for one.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;

/**
 * <p>Summary: 第三方登录</p>
 */
public class ThirdPartyLoginData implements Serializable {
    /**
     * This is the only field that TokenData does not have.
     */
    private String openId;
    private String userId;
    private String ngAccessToken;
    private String ngRefreshToken;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNgAccessToken() {
        return ngAccessToken;
    }

    public void setNgAccessToken(String ngAccessToken) {
        this.ngAccessToken = ngAccessToken;
    }

    public String getNgRefreshToken() {
        return ngRefreshToken;
    }

    public void setNgRefreshToken(String ngRefreshToken) {
        this.ngRefreshToken = ngRefreshToken;
    }
}
