/*
 * Extends RespBase with a single AccBindStatusData payload in data, which is null until setData is
 * called.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

/**
 * <p>Summary: 获取第三方账户绑定状态应答</p>
 */
public class AccBindStatusResp extends RespBase{
    private AccBindStatusData data; //绑定状态

    public AccBindStatusData getData() {
        return data;
    }

    public void setData(AccBindStatusData data) {
        this.data = data;
    }
}
