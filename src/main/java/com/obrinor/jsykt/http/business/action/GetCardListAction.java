/*
 * Declares the card-list request. It is a POST to the relative path /app/readCardList, and the
 * base action parses the JSON reply into a BaseResult that wraps GetAllCardInfoResult, using the
 * generic type returned here.
 */
package com.obrinor.jsykt.http.business.action;

import com.google.gson.reflect.TypeToken;
import com.obrinor.jsykt.http.base.callback.ActionRequestCallback2;
import com.obrinor.jsykt.http.base.config.HttpMethod;
import com.obrinor.jsykt.http.business.request.BaseRequest;
import com.obrinor.jsykt.http.business.response.BaseResult;
import com.obrinor.jsykt.http.business.response.GetAllCardInfoResult;

import java.lang.reflect.Type;

/**
 * 获取卡片列表Action
 */
public class GetCardListAction extends ObrinorJustGoAction<Object, GetAllCardInfoResult> {

    public GetCardListAction(BaseRequest<Object> param, ActionRequestCallback2<GetAllCardInfoResult> callback) {
        super(param, callback);
    }

    @Override
    public HttpMethod httpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected Type getBaseResultGenericType() {
        // The anonymous TypeToken subclass keeps the full generic type at runtime. This lets the
        // base class deserialize the data field as GetAllCardInfoResult and not as an erased type.
        return new TypeToken<BaseResult<GetAllCardInfoResult>>() {
        }.getType();
    }

    @Override
    protected String requestUrl() {
        return "/app/readCardList";
    }

}
