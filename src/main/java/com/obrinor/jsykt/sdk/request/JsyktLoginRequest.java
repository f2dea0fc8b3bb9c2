/*
 * Caller's login input: app id, authorization code, device type and app version. All are strings
 * with getters only, so they are filled by deserializing JSON.
 */
package com.obrinor.jsykt.sdk.request;

/**
 * 登录请求(JSON)
 */
public class JsyktLoginRequest {

    private String appId;
    private String authCode;
    private String deviceType;
    private String appVersion;

    public String getAppId() {
        return appId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
