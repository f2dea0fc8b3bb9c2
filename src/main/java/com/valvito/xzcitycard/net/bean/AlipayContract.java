/*
 * A RespBase with one String payload, data, which stays null until setData stores it.
 */
package com.valvito.xzcitycard.net.bean;

import com.valvito.xzcitycard.net.http.bean.resp.RespBase;

/**
 * <p>Summary: 支付宝签约参数</p>
 */
public class AlipayContract extends RespBase {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
