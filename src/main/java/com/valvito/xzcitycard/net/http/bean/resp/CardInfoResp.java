/*
 * Extends RespBase with one CardInfoData payload in data, left null until setData is called.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

/**
 * <p>Summary: 获取安卓SE卡信息应答</p>
 */
public class CardInfoResp extends RespBase{
    private CardInfoData data;

    public CardInfoData getData() {
        return data;
    }

    public void setData(CardInfoData data) {
        this.data = data;
    }
}
