/*
 * Request body asking for an SMS verification code to be sent to one mobile number.
 */
package com.valvito.xzcitycard.net.http.bean.req;

import java.io.Serializable;

/**
 * <p>Summary: 发送短信验证码</p>
 */
public class SendSmsReq implements Serializable {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
