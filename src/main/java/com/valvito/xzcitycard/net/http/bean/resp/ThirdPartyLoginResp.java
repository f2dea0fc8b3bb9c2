/*
 * Serializable RespBase subclass with one ThirdPartyLoginData payload; serializing a non-null
 * payload requires ThirdPartyLoginData to be serializable too.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;

/**
 * <p>Summary: 第三方登录应答</p>
 */
public class ThirdPartyLoginResp extends RespBase implements Serializable{

    private ThirdPartyLoginData data;

    public ThirdPartyLoginData getData() {
        return data;
    }

    public void setData(ThirdPartyLoginData data) {
        this.data = data;
    }
}
