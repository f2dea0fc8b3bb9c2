/*
 * Extends RespBase with one AmountQueryData payload held in data; getData returns null until
 * setData runs.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

/**
 * <p>Summary: 余额查询/聚合码状态查询应答</p>
 */
public class AmountQueryResp extends RespBase{
    private AmountQueryData data;

    public AmountQueryData getData() {
        return data;
    }

    public void setData(AmountQueryData data) {
        this.data = data;
    }
}
