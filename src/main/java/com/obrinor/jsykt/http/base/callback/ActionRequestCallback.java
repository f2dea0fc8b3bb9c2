package com.obrinor.jsykt.http.base.callback;

/**
 * 网络请求回调
 */
public interface ActionRequestCallback<T> {

    /** 服务器返回成功(0000)，参数为返回的data */
    void onSuccess(T result);

    /** 服务器返回错误码，参数为错误描述 */
    void onServerReturnError(String errMessage);

    /** 网络请求失败 */
    void onFailure(String errMessage, Exception e);
}
