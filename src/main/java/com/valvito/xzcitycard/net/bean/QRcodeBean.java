/*
 * Response type that adds one string data field, the plain QR code content, to what RespBase
 * carries.
 */
package com.valvito.xzcitycard.net.bean;

import com.valvito.xzcitycard.net.http.bean.resp.RespBase;

/**
 * <p>Summary: 普通二维码</p>
 */
public class QRcodeBean extends RespBase {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
