/*
 * Requests APDU scripts from the TSM backend for a given order and chip. Each public method builds
 * an ordered parameter map, and request sends it to that method's path, decoding the reply as a
 * list of ApduMode for the ActionRequestCallback2. The call is synchronous on the calling thread,
 * so AbsNfcBinder makes it from its worker thread and the script is written before its operation
 * finishes.
 */
package com.obrinor.jsykt.tsm.service.base;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.obrinor.jsykt.http.base.JustGoHttp;
import com.obrinor.jsykt.http.base.ObrinorSDKController;
import com.obrinor.jsykt.http.base.callback.ActionRequestCallback2;
import com.obrinor.jsykt.http.business.request.BaseRequest;
import com.obrinor.jsykt.tsm.entity.general.ApduMode;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * TSM后台接口：按订单申请写入卡片的APDU脚本。在调用线程上同步请求(不可在主线程调用)
 */
public class TsmHttpServiceImpl {

    /**
     * Built once through Gson's TypeToken, so that the reply body is decoded as List<ApduMode>
     * despite generic erasure.
     */
    private static final Type SCRIPT_TYPE = TypeToken.getParameterized(List.class, ApduMode.class).getType();

    private final Context mContext;

    public TsmHttpServiceImpl(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 开卡脚本：在芯片(seid)上安装卡片应用并写入卡号
     */
    public void applyIssueScript(String orderId, String seid, ActionRequestCallback2<List<ApduMode>> callback) {
        // LinkedHashMap keeps the parameters in the order they are put.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("mainOrderId", orderId);
        params.put("seid", seid);
        request("/tsm/applyIssueScript", params, callback);
    }

    /**
     * 圈存(充值)脚本：按订单金额给卡号为cardNumber的卡充值
     */
    public void applyLoadScript(String orderId, String cardNumber, String seid, ActionRequestCallback2<List<ApduMode>> callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("mainOrderId", orderId);
        params.put("cardNumber", cardNumber);
        params.put("seid", seid);
        request("/tsm/applyLoadScript", params, callback);
    }

    private void request(String path, Map<String, String> params, ActionRequestCallback2<List<ApduMode>> callback) {
        BaseRequest<Map<String, String>> request = new BaseRequest<>(mContext, params);
        // executeSync runs the request on this thread; the callback receives the decoded script, a
        // server error or a network failure.
        ObrinorSDKController.getInstance().executeSync(new JustGoHttp.ApiAction<>(path, SCRIPT_TYPE, request, callback));
    }
}
