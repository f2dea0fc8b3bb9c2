/*
 * Extends RespBase with one QueryBankAcctData payload and implements Serializable, so Java
 * serialization of a non-null payload needs QueryBankAcctData to be serializable too.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;

/**
 * <p>Summary: 查询用户绑定的银行卡应答</p>
 */
public class QueryBankAcctResp extends RespBase implements Serializable{

    private QueryBankAcctData data; //查询用户绑定的银行卡信息



    public QueryBankAcctData getData() {
        return data;
    }

    public void setData(QueryBankAcctData data) {
        this.data = data;
    }
}
