/*
 * Extends RespBase with one WhetherAuthenticateData payload in data; getData returns null until
 * setData has stored one.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

/**
 * <p>Summary: 是否实名认证应答</p>
 */
public class WhetherAuthenticateResp extends RespBase {
    private WhetherAuthenticateData data;

    public WhetherAuthenticateData getData() {
        return data;
    }

    public void setData(WhetherAuthenticateData data) {
        this.data = data;
    }
}
