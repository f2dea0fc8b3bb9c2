/*
 * Request body for registration: login name, mobile, password, the SMS code and the device id.
 * Every field is a String with an unchecked setter.
 */
package com.valvito.xzcitycard.net.http.bean.req;

import java.io.Serializable;

/**
 * <p>Summary: 注册</p>
 */
public class RegisterReq implements Serializable {
    private String loginName;
    /**
     * Stored as given, with no format check.
     */
    private String mobile;
    private String password;
    /**
     * The SMS verification code, kept as a String so leading zeros survive.
     */
    private String code;
    /**
     * Passed through as supplied. This class does not fill it in.
     */
    private String deviceId;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
