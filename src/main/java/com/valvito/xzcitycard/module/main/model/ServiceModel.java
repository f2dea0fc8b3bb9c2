/*
 * Fetches card data for the service screen and routes results to an ApiListener given at
 * construction. reqCardInfo posts the requested code type and treats a parse error as a failure.
 * On code 1020 or 9103 it posts a LogoutSucEvent and clears account data, and it still reports
 * success. queryCardNo posts with no parameters and rejects replies that lack the object or its
 * data. Otherwise it records the bus-code status in the shared Common.busCodeStatus before
 * reporting success.
 */
package com.valvito.xzcitycard.module.main.model;

import android.util.Log;

import com.google.gson.Gson;
import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.eventbus.LogoutSucEvent;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.resp.CardInfoResp;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ServiceModel implements IServiceModel {
    private ApiListener apiListener;

    public interface ApiListener {
        void onReqCardInfoSuc(CardInfoResp resp);
        void onReqCardInfoFail(String err);

        void onGetQueryCardNoSuc(QueryCardInfo queryCardInfo);
        void onGetQueryCardNoFail(String err);
    }

    public ServiceModel(ApiListener apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void reqCardInfo(int codeType) {

        Map<String, String> params = new HashMap<>();
        // The int is sent as a string form value; for example, codeType 3 becomes "3".
        params.put("codeType", "" + codeType);

        RequestHttpClient.post(HttpApi.GET_CARD_BY_ID, params, new HttpResponseCallback() {
            @Override
            public void onSuccess(String obj) {
                Log.i("--->", "reqCardInfo: " + obj);
                CardInfoResp cardInfoResp;
                try {
                    // An empty reply makes Gson return null, so getCode throws and is caught
                    // below, which ends in the same null-message failure.
                    cardInfoResp = new Gson().fromJson(obj, CardInfoResp.class);
                    // The try covers only parsing and the token check; the listener call
                    // runs after it.
                    if (cardInfoResp.getCode() == 1020 || cardInfoResp.getCode() == 9103) {
                        //  token失效
                        EventBus.getDefault().post(new LogoutSucEvent());
                        LoginStatusMgr.getInstance().clearAccoutData();
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed reports failure with a null message, so
                    // listeners must handle a null err; the return stops the success call after
                    // the try from running.
                    apiListener.onReqCardInfoFail(null);
                    return;
                }
                apiListener.onReqCardInfoSuc(cardInfoResp);
            }

            @Override
            public void onFailure(String err, Throwable e) {
                Log.i("--->", "reqCardInfo: " + err);
                apiListener.onReqCardInfoFail(err);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    @Override
    public void queryCardNo() {
        // No parameters are sent, and unlike reqCardInfo the reply is parsed outside any try
        // block.
        RequestHttpClient.post(HttpApi.QUERY_CARD_INFO, null, new HttpResponseCallback() {
            @Override
            public void onSuccess(String obj) {
                Log.i("queryCardNo", "reqCardInfo: " + obj);
                // Unlike reqCardInfo, this method does not check the token-expiry codes.
                QueryCardInfo queryCardInfo = new Gson().fromJson(obj, QueryCardInfo.class);
                // A null reply or null data is reported as a failure, and
                // Common.busCodeStatus keeps its previous value.
                if(queryCardInfo == null){
                    apiListener.onGetQueryCardNoFail("empty response");
                    return;
                }
                if(queryCardInfo.getData() == null){
                    apiListener.onGetQueryCardNoFail("empty response data");
                    return;
                }
                // This field is written only for a complete reply, so other readers of Common see
                // the last successful value.
                Common.busCodeStatus = queryCardInfo.getData().getBusCodeStatus();
                apiListener.onGetQueryCardNoSuc(queryCardInfo);
            }

            @Override
            public void onFailure(String err, Throwable e) {
                apiListener.onGetQueryCardNoFail(err);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
