/*
 * Holds the user id and the ngAccessToken/ngRefreshToken pair that TokenResp carries as its data.
 * All three are strings with no format checks, and each is null until its setter runs.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;

/**
 * <p>Summary: Token信息</p>
 */
public class TokenData implements Serializable {
    private String userId;
    private String ngAccessToken;
    private String ngRefreshToken;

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
