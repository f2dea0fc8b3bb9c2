/*
 * Request body for login by SMS code: mobile number, the received code and the device id.
 */
package com.valvito.xzcitycard.net.http.bean.req;

import java.io.Serializable;

/**
 * <p>Summary: 验证码登录</p>
 */
public class SmsLoginReq implements Serializable {
    private String mobile;
    /**
     * Kept as a String so a code with leading zeros is not altered.
     */
    private String code;
    private String deviceId;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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
