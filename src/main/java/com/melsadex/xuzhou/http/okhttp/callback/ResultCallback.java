/*
 * Base for request callbacks: a subclass fixes T, and the constructor reads that type argument by
 * reflection so that a caller can tell what the reply should become. The onBefore, onAfter and
 * inProgress hooks do nothing unless they are overridden, while onError, onResponse and postSerMsg
 * must be supplied.
 */
package com.melsadex.xuzhou.http.okhttp.callback;

import com.google.gson.internal.$Gson$Types;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求回调，全部在主线程调用。返回的类型由泛型参数决定：String 时交出原文，
 * 否则由 JSON 转换；服务器返回失败状态时调用 postSerMsg。
 */
public abstract class ResultCallback<T> {
    public Type mType;

    public ResultCallback() {
        mType = getSuperclassTypeParameter(getClass());
    }

    /**
     * Reads only the first type argument of the direct superclass, so new
     * ResultCallback<GetUserInfoResp>(){} gives GetUserInfoResp. A subclass of such a subclass has
     * a superclass with no type argument, so it falls back to BaseResp.
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            return BaseResp.class;
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // canonicalize gives Gson's own Type form of the argument.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public void inProgress(float progress) {
    }

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);

    /**
     * 服务器返回失败状态，baseResp.getMsg() 是服务器的提示
     */
    public abstract void postSerMsg(BaseResp baseResp);
}
