/*
 * Receives an SDK call's response, or an error code with its message.
 */
package com.obrinor.jsykt.sdk;

/**
 * SDK接口回调，在主线程执行
 */
public interface JsyktCallback<T> {

    void onJsyktSuccess(T response);

    void onJsyktFail(String errCode, String errMsg);
}
