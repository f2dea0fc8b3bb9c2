/*
 * SDK result carrying the chip's CPLC as a string, along with the common result fields.
 */
package com.obrinor.jsykt.sdk.response;

import com.obrinor.jsykt.sdk.JsyktBaseResponse;

/**
 * 芯片标识查询结果
 */
public class JsyktQuerySeidResponse extends JsyktBaseResponse {

    private String cplc;

    public String getCplc() {
        return cplc;
    }

    public void setCplc(String cplc) {
        this.cplc = cplc;
    }
}
