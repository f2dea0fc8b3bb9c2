/*
 * Adds a server-error callback that carries a code; the message-only form forwards to it with code
 * -1.
 */
package com.obrinor.jsykt.http.base.callback;

/**
 * 网络请求回调，服务器错误时同时给出错误码
 */
public abstract class ActionRequestCallback2<T> implements ActionRequestCallback<T> {

    public abstract void onServerReturnError(int code, String errMessage);

    @Override
    public void onServerReturnError(String errMessage) {
        onServerReturnError(-1, errMessage);
    }
}
