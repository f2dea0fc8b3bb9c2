/*
 * Response whose data is the encrypted mobile number as one String.
 */
package com.valvito.xzcitycard.net.http.bean.resp;


/**
 * <p>Summary: 加密手机号应答</p>
 */
public class EncryptMobileResp extends RespBase {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
