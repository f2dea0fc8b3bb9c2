/*
 * Extends RespBase with one QueryRealInfoData payload in data; getData returns null until setData
 * is called.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

/**
 * <p>Summary: 查询用户实名信息应答</p>
 */
public class QueryRealInfoResp extends RespBase {
    private QueryRealInfoData data;

    public QueryRealInfoData getData() {
        return data;
    }

    public void setData(QueryRealInfoData data) {
        this.data = data;
    }
}
