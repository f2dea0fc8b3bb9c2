/*
 * Handles the payment-choice steps: fetching the Alipay contract, requesting one offline ride
 * code, querying the no-secret payment status and cancelling Alipay. Each reply is parsed with
 * Gson and passed to the PayCallback given at construction. Only the contract fetch reports
 * failures (openAlipayFail); the other three log the failure or drop it. A ride-code reply with
 * code 1020 or 9103 posts a LogoutSucEvent and clears account data before the callback.
 */
package com.valvito.xzcitycard.module.buscode.model;

import android.util.Log;

import com.google.gson.Gson;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.eventbus.LogoutSucEvent;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.bean.AlipayContract;
import com.valvito.xzcitycard.net.bean.CancelAlipayBean;
import com.valvito.xzcitycard.net.bean.QueryPayStatus;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.resp.GetBuscodeResp;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoosePayModel implements IChoosePayModel {




    /**
     * Receiver for all replies; it is set once in the constructor.
     */
    private PayCallback payCallback;
    public ChoosePayModel(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * Fetches the Alipay contract over a GET with no parameters; a null body produces no callback.
     */
    @Override
    public void getAlipay() {
        RequestHttpClient.get(HttpApi.ALIPAY_CONTRACT, null, new HttpResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (responseBody != null) {
                    Log.i("openAlipaySuccess", responseBody);
                    AlipayContract signAliapyBean = new Gson().fromJson(responseBody, AlipayContract.class);

                    payCallback.openAlipaySuccess(signAliapyBean);
                }
            }

            @Override
            public void onFailure(String event, Throwable throwable) {
                payCallback.openAlipayFail(event);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Despite its name, this posts to the offline ride-code endpoint with the token, codeType and
     * a request for one code.
     */
    @Override
    public void showQRcode(int codeType) {
        Log.i("--->", "reqBuscodeList: d");
        String ngAccessToken = SecureSharedPreferences.getString("ngAccessToken");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("ngAccessToken", ngAccessToken);
            jsonObject.put("offlineRideCodeNum", "1");
            jsonObject.put("codeType", codeType+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestHttpClient.post(CustomApp.getInstance(), HttpApi.GET_OFFLINE_RIDE_CODE, jsonObject.toString(), new HttpResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {

                GetBuscodeResp buscodeResp = new Gson().fromJson(responseBody, GetBuscodeResp.class);
                // Gson returns null for an empty body, and in that case the method returns early
                // with no callback.
                if (buscodeResp == null) {
                    return;
                }
                Log.i("showQRcode", responseBody);
                // Logout is triggered before the reply is forwarded.
                if (buscodeResp.getCode() == 1020 || buscodeResp.getCode() == 9103){
                    //退出登录
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }

                if (payCallback!=null){
                    payCallback.showQRcodeSuccess(buscodeResp);
                }
            }

            // A failure is only logged, and payCallback is not told.
            @Override
            public void onFailure(String event, Throwable throwable) {
                Log.i("--->", "onFailure: "+event);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends a GET with no parameters and forwards the parsed QueryPayStatus; a failure reports
     * nothing.
     */
    @Override
    public void queryNoSecretStatus() {
        RequestHttpClient.get(HttpApi.QUERY_STATUS, null, new HttpResponseCallback() {

            @Override
            public void onSuccess(String responseBody) {
                Log.i("queryNoSecretStatus", responseBody);
                QueryPayStatus queryPayStatus = new Gson().fromJson(responseBody, QueryPayStatus.class);

                payCallback.queryNoSecretStatus(queryPayStatus);
            }

            @Override
            public void onFailure(String event, Throwable throwable) {
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends a GET with no parameters and forwards the parsed CancelAlipayBean; a failure reports
     * nothing.
     */
    @Override
    public void cancelAlipay() {
        RequestHttpClient.get(HttpApi.CANCEL_ALIPAY, null, new HttpResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Log.i("cancelAlipay", responseBody);
                CancelAlipayBean lagoutBean = new Gson().fromJson(responseBody, CancelAlipayBean.class);
                payCallback.cancelAliapySuccess(lagoutBean);
            }

            @Override
            public void onFailure(String event, Throwable throwable) {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * There are no failure methods for the ride-code, status or cancel requests.
     */
    public interface PayCallback{
        void openAlipaySuccess(AlipayContract alipayContract);
        void openAlipayFail(String event);
        void showQRcodeSuccess(GetBuscodeResp buscodeResp);
        void queryNoSecretStatus(QueryPayStatus queryPayStatus);
        void cancelAliapySuccess(CancelAlipayBean cancelAlipayBean);



    }
}
