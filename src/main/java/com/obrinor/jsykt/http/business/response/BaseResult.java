/*
 * Envelope every response is parsed into; ApiAction fills T with the callback's data type, e.g.
 * BaseResult<ThirdLoginResult>.
 */
package com.obrinor.jsykt.http.business.response;

/**
 * 接口返回：responseCode 0000 为成功，data 为数据
 */
public class BaseResult<T> {

    private String responseCode;
    private String responseDesc;
    private T data;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDesc() {
        return responseDesc;
    }

    public T getData() {
        return data;
    }
}
