package com.valvito.xzcitycard.net.http;

/**
 * 网络请求回调，均在主线程调用：先 onSuccess 或 onFailure，再 onFinish
 */
public interface HttpResponseCallback {
    void onSuccess(String response);

    void onFailure(String errorMsg, Throwable e);

    void onFinish();
}
