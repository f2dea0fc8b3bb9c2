/*
 * Base class for the SDK's HTTP actions: it builds the request entity, signs the typed request and
 * turns the JSON reply into calls on the caller's callback. getRequestEntity first signs mParam,
 * then picks a multipart form body when files are present and a JSON string body otherwise, and
 * prefixes requestUrl() with the configured server URL. getRequestCallback parses each reply with
 * the subclass's getBaseResultGenericType. It sends code "0000" to onSuccess, other codes to
 * onServerReturnError, and null results or transport errors to onFailure. Subclasses supply the
 * URL path and the result type, and may override the file media type.
 */
package com.obrinor.jsykt.http.business.action;

import com.obrinor.jsykt.http.ObrinorSDKInitializer;
import com.obrinor.jsykt.http.base.ObrinorSDKController;
import com.obrinor.jsykt.http.base.action.AbstractBaseAction;
import com.obrinor.jsykt.http.base.callback.ActionRequestCallback;
import com.obrinor.jsykt.http.base.callback.ActionRequestCallback2;
import com.obrinor.jsykt.http.base.entity.request.FileParam;
import com.obrinor.jsykt.http.base.entity.request.HttpParam;
import com.obrinor.jsykt.http.business.request.BaseRequest;
import com.obrinor.jsykt.http.business.response.BaseResult;
import com.obrinor.jsykt.http.business.sign.EncryptionTool;
import com.obrinor.jsykt.utils.JsonUtil;
import com.obrinor.jsykt.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 闪游城通Action基类
 */
public abstract class ObrinorJustGoAction<P, T> extends AbstractBaseAction<BaseResult<T>> {

    /**
     * Files for a form upload; when this list is non-null and non-empty, getRequestEntity switches
     * to form mode.
     */
    protected List<FileParam> files;
    protected BaseRequest<P> mParam;
    protected ActionRequestCallback<T> mRequestCallback;
    /**
     * Every constructor creates this entity with isLoading false, and it is then reused, so each
     * getRequestEntity call overwrites its httpParam and requestUrl.
     */
    protected ObrinorSDKController.RequestEntity mRequestEntity;
    //请求参数
    protected Map<String, String> paramMap;



    public ObrinorJustGoAction(BaseRequest<P> param, ActionRequestCallback2<T> callback) {
        mRequestEntity = new ObrinorSDKController.RequestEntity();
        mRequestEntity.isLoading = false;
        mParam = param;
        mRequestCallback = callback;
    }

    /**
     * With this constructor mParam stays null, so no signature is computed and, in JSON mode, the
     * params are null.
     */
    public ObrinorJustGoAction(Map<String, String> paramMap, List<FileParam> files,
                               ActionRequestCallback2<T> callback) {
        mRequestEntity = new ObrinorSDKController.RequestEntity();
        mRequestEntity.isLoading = false;
        this.paramMap = paramMap;
        this.files = files;
        mRequestCallback = callback;
    }

    public ObrinorJustGoAction(BaseRequest<P> param, Map<String, String> paramMap, List<FileParam> files,
                               ActionRequestCallback2<T> callback) {
        mRequestEntity = new ObrinorSDKController.RequestEntity();
        mRequestEntity.isLoading = false;
        mParam = param;
        this.paramMap = paramMap;
        this.files = files;
        mRequestCallback = callback;
    }

    @Override
    public ObrinorSDKController.RequestEntity getRequestEntity() {
        HttpParam httpParam = new HttpParam();
        httpParam.setMediaType(MediaType.parse("application/json;charset=utf-8"));

        // The log is written before signMsg is set, so it shows the request without its signature.
        LogUtil.e("getRequestEntity : " + JsonUtil.toJson(mParam));
        //签名 验签用
        if (mParam != null) {
            // Signing comes before both body branches so that signMsg is already in the object
            // when it is serialized to JSON or passed as form params.
            String signMsg = EncryptionTool.getSignMsg(mParam);
            mParam.setSignMsg(signMsg);
        }
        if (files != null && !files.isEmpty()) {
            // In form mode HttpParam receives the request object itself, not its JSON string,
            // together with the files and their media type.
            httpParam.setParams(mParam);
            httpParam.setFileMediaType(MediaType.parse(getFileMediaType()));
            //1:form表单访问
            httpParam.setType(1);
            httpParam.setFileParamList(files);
        } else {
            //2:数据格式访问
            httpParam.setType(2);
            // A null request gives null params rather than serializing null.
            String paramStr = mParam == null ? null : JsonUtil.toJson(mParam);
            httpParam.setParams(paramStr);
        }
        // The server base URL and the subclass path are joined with no separator; for example, a
        // base URL without a trailing slash plus "/app/readCardList" forms the full address.
        mRequestEntity.httpParam = httpParam;

        // 设置请求访问前地址
        mRequestEntity.requestUrl = getObrinorSDKInitializer().getServerUrl() + requestUrl();

        return mRequestEntity;

    }

    @Override
    public ObrinorSDKController.RequestCallback<BaseResult<T>> getRequestCallback() {
        return new ObrinorSDKController.RequestCallback<BaseResult<T>>() {

            @SuppressWarnings("unchecked")
            @Override
            protected BaseResult<T> parseToObject(String jsonResult) {
                // The cast relies on getBaseResultGenericType describing BaseResult<T>; a
                // mismatched type is not caught here.
                return (BaseResult<T>) JsonUtil.fromJson(jsonResult, getBaseResultGenericType());
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onHttpSuccess(BaseResult<T> result) {
                // A null parse result is reported to onFailure with a null message and a null
                // exception.
                if (result == null) {
                    onHttpFailure(null, null);
                    return;
                }
                // Only the exact code "0000" counts as success, and the callback then receives
                // just the data part, which may itself be null.
                if (result.getResponseCode() != null && result.getResponseCode().equals("0000")) {
                    //回调
                    if (mRequestCallback != null) {
                        mRequestCallback.onSuccess(result.getData());
                    }

                } else {
                    String.valueOf(result.getResponseCode()).matches("0004|0001");
                    //服务器返回错误信息
                    if (mRequestCallback != null) {
                        // ActionRequestCallback2 receives the code parsed as an int, so a
                        // non-numeric code throws NumberFormatException here. Other callbacks, or
                        // a response with no code, get only the description.
                        if (mRequestCallback instanceof ActionRequestCallback2
                                && result.getResponseCode() != null) {
                            ((ActionRequestCallback2<T>) mRequestCallback)
                                    .onServerReturnError(Integer.parseInt(result.getResponseCode()),
                                            result.getResponseDesc());
                        } else {
                            mRequestCallback.onServerReturnError(result.getResponseDesc());
                        }
                    }
                }
            }

            @Override
            public void onHttpFailure(String message, Exception ex) {
                if (mRequestCallback != null) {
                    mRequestCallback.onFailure(message, ex);
                }
            }
        };
    }

    /**
     * Defaults to the shared DEFAULT initializer; overriding it changes the server base URL used
     * by getRequestEntity.
     */
    protected ObrinorSDKInitializer getObrinorSDKInitializer() {
        return ObrinorSDKInitializer.DEFAULT;
    }

    /**
     * 获取返回BaseResult的泛型
     *
     * @return
     */
    protected abstract Type getBaseResultGenericType();


    protected abstract String requestUrl();

    /**
     * 表单提交文件的媒体类型，默认image/*
     *
     * @return
     */
    protected String getFileMediaType() {
        // Used only in form mode, as the media type for the file parts.
        return "image/*";
    }

}
