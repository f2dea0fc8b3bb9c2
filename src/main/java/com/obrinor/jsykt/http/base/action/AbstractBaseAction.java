/*
 * Base for requests that ObrinorSDKController runs: a subclass supplies the entity to send and the
 * callback that parses and receives the result.
 */
package com.obrinor.jsykt.http.base.action;

import com.obrinor.jsykt.http.base.ObrinorSDKController;
import com.obrinor.jsykt.http.base.config.HttpMethod;

/**
 * 网络请求Action基类：给出请求内容和结果回调，由ObrinorSDKController执行
 */
public abstract class AbstractBaseAction<R> {

    public abstract ObrinorSDKController.RequestEntity getRequestEntity();

    public abstract ObrinorSDKController.RequestCallback<R> getRequestCallback();

    /**
     * POST unless a subclass overrides it; GET requests carry no body.
     */
    public HttpMethod httpMethod() {
        return HttpMethod.POST;
    }
}
