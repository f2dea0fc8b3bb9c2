/*
 * Request body that binds a phone number to a third-party account. It combines the SMS-verified
 * mobile and code with the openId and thirdType identifying that account, plus the device id.
 */
package com.valvito.xzcitycard.net.http.bean.req;

import java.io.Serializable;

/**
 * <p>Summary: 第三方账号绑定手机号</p>
 */
public class ThirdPartyBindPhoneNumReq implements Serializable {
    private String mobile;
    /**
     * SMS code for the mobile above. It differs from ThirdPartyBindReq, which has no code field.
     */
    private String code;
    private String openId;
    /**
     * Free-form String. The allowed values are not defined or checked in this class.
     */
    private String thirdType;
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

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getThirdType() {
        return thirdType;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
