/*
 * Request body for username-and-password login: login name, password and device id. Setters store
 * values unchecked.
 */
package com.valvito.xzcitycard.net.http.bean.req;

import java.io.Serializable;

/**
 * <p>Summary: 用户名密码登录</p>
 */
public class PwdLoginReq implements Serializable {
    /**
     * Nulls are kept as null. No trimming or validation happens in this class.
     */
    private String loginName;
    private String password;
    /**
     * Passed through as supplied by the caller. This class neither generates nor checks it.
     */
    private String deviceId;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
