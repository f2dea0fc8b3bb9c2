/*
 * Request body that binds a third-party account by openId and thirdType to a mobile number. Unlike
 * ThirdPartyBindPhoneNumReq, it carries no SMS code.
 */
package com.valvito.xzcitycard.net.http.bean.req;

import java.io.Serializable;

/**
 * <p>Summary: 绑定第三方账号</p>
 */
public class ThirdPartyBindReq implements Serializable {
    private String mobile;
    private String openId;
    /**
     * Free-form String. This class does not restrict its values.
     */
    private String thirdType;
    private String deviceId;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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
