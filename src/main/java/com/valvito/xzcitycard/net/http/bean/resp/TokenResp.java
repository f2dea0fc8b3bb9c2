/*
 * Pairs RespBase's code and message with a TokenData payload, so one object carries both the
 * status and the tokens.
 */
package com.valvito.xzcitycard.net.http.bean.resp;


/**
 * <p>Summary: 登录、刷新Token应答</p>
 */
public class TokenResp extends RespBase {
    private TokenData data;

    public TokenData getData() {
        return data;
    }

    public void setData(TokenData data) {
        this.data = data;
    }
}
