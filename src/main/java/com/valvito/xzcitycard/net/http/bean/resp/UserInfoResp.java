/*
 * Pairs RespBase's code and message with a UserInfoData payload, read through getData.
 */
package com.valvito.xzcitycard.net.http.bean.resp;


/**
 * <p>Summary: 用户信息应答</p>
 */
public class UserInfoResp extends RespBase {
    private UserInfoData data;

    public UserInfoData getData() {
        return data;
    }

    public void setData(UserInfoData data) {
        this.data = data;
    }
}
