/*
 * Response whose data is the authorization info as one String.
 */
package com.valvito.xzcitycard.net.http.bean.resp;


/**
 * <p>Summary: 支付宝授权信息应答</p>
 */
public class GetAlipayAuthResp extends RespBase {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
