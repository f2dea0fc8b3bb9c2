/*
 * Extends RespBase with one GetMyAmountData payload in data, which stays null until setData is
 * called.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

/**
 * <p>Summary: 获取我的账户余额应答</p>
 */
public class GetMyAmountResp extends RespBase{
    private GetMyAmountData data;

    public GetMyAmountData getData() {
        return data;
    }

    public void setData(GetMyAmountData data) {
        this.data = data;
    }
}
