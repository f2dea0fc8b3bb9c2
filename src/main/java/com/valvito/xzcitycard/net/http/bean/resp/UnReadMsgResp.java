/*
 * Extends RespBase with one UnReadMsgData payload in data, which is null until setData is called.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

/**
 * <p>Summary: 消息未读信息应答</p>
 */
public class UnReadMsgResp extends RespBase {


    private UnReadMsgData data;

    public UnReadMsgData getData() {
        return data;
    }

    public void setData(UnReadMsgData data) {
        this.data = data;
    }


}
