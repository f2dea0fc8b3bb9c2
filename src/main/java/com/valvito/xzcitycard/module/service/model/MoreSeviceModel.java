/*
 * Fetches an amount over HTTP and hands the parsed result to a listener. Only the channel goes
 * into the request. The position is never sent; it rides along in the callback so the caller can
 * match the reply to its item.
 */
package com.valvito.xzcitycard.module.service.model;

import android.util.Log;

import com.google.gson.Gson;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.resp.AmountQueryResp;

import java.util.HashMap;
import java.util.Map;

public class MoreSeviceModel implements IMoreServiceModel {

    private ApiListener apiListener;

    public MoreSeviceModel(ApiListener apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void queryAmount(int position, int channel) {
        Map params = new HashMap();
        // The channel is sent as text, so 3 becomes "3".
        params.put("channel", channel + "");
        RequestHttpClient.get(HttpApi.AMOUNT_QUERY, params, new HttpResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("--->", "queryAmount: " + response);
                // The body is parsed as JSON with Gson before the listener sees it.
                AmountQueryResp resp = new Gson().fromJson(response, AmountQueryResp.class);
                // The position is the one captured from the enclosing queryAmount call by the
                // anonymous callback.
                apiListener.onQueryAmountSuc(position, resp);
            }

            @Override
            public void onFailure(String failureMsg, Throwable throwable) {
                Log.i("--->", "weather onFailure: " + failureMsg);
                apiListener.onQueryAmountFail(failureMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public interface ApiListener {
        void onQueryAmountSuc(int position, AmountQueryResp resp);

        void onQueryAmountFail(String msg);
    }

}
