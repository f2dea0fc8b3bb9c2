/*
 * Extends RespBase and wraps one AuthorizeData payload with the two tokens; data is null until
 * set.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

/**
 * <p>Summary:授权应答</p>
 */
public class AuthorizeResp extends RespBase{

    private AuthorizeData data;

    public AuthorizeData getData() {
        return data;
    }

    public void setData(AuthorizeData data) {
        this.data = data;
    }

}
