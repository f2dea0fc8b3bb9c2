/*
 * Request body for authorized login: an auth code obtained from the ali side plus the device id.
 * Setters store values unchecked.
 */
package com.valvito.xzcitycard.net.http.bean;

import java.io.Serializable;

/**
 * <p>Summary: 支付宝授权登录</p>
 */
public class AlipayLoginBean implements Serializable {
    /**
     * Sent as given. Null or empty values are not rejected here.
     */
    private String authCode;
    private String deviceId;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
