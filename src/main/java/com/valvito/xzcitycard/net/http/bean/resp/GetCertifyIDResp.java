/*
 * Response whose data is the face-recognition certify id as one String.
 */
package com.valvito.xzcitycard.net.http.bean.resp;


/**
 * <p>Summary: 人脸识别初始化应答</p>
 */
public class GetCertifyIDResp extends RespBase {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
