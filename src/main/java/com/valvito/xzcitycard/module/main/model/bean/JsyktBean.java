/*
 * Holds four string entry parameters for the card SDK. They are set one at a time through setters
 * and read back through getters. The class does no checks, and each field is null until it is set.
 * Being Serializable, the bean can travel as a single value, such as an intent extra.
 */
package com.valvito.xzcitycard.module.main.model.bean;

import java.io.Serializable;

/**
 * <p>Summary: 一卡通 SDK 入口参数</p>
 */
public class JsyktBean implements Serializable {
    private String appId;
    private String deviceType;
    private String appVersion;
    private String authCode;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
