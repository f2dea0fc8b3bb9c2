/*
 * Fetches ride-code data for the bus-code screen, from the server and from a local cache, and
 * passes each result to the one ApiCallback given at construction. Most request methods read the
 * access token from SecureSharedPreferences, send a JSON body or query through RequestHttpClient,
 * parse the reply with Gson and forward the bean to the matching callback method. For the
 * service-state, code-list and amount replies, a code of 1020 or 9103 posts a LogoutSucEvent and
 * clears account data before the callback runs. State is shared through preferences under
 * "rideCodeServiceState" and "busCodeList", and through the static Common.busCodeStatus.
 * pickCodeFromCache takes codes from the front of the cached list and calls reqBuscodeList(2) to
 * request more.
 */
package com.valvito.xzcitycard.module.buscode.model;

import android.util.Log;

import com.google.gson.Gson;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.eventbus.LogoutSucEvent;
import com.valvito.xzcitycard.module.buscode.model.tool.BuscodeTool;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.bean.AccountStatusBean;
import com.valvito.xzcitycard.net.bean.AlipayContract;
import com.valvito.xzcitycard.net.bean.QRcodeBean;
import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.bean.QueryPayStatus;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.resp.GetBuscodeResp;
import com.valvito.xzcitycard.net.http.bean.resp.GetMyAmountResp;
import com.valvito.xzcitycard.net.http.bean.resp.RideCodeServiceStateResp;
import com.valvito.xzcitycard.util.LogUtil;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscodeModel implements IBuscodeModel{
    /**
     * Receiver for the parsed replies; it is set once in the constructor and never replaced.
     */
    private BuscodeModel.ApiCallback apiCallback;


    public BuscodeModel(BuscodeModel.ApiCallback apiCallback) {
        this.apiCallback = apiCallback;
    }

    /**
     * Asks the server whether the ride-code service is on for codeType, which is sent as a string.
     * The answer is kept in the "rideCodeServiceState" flag: code 0 stores true and any other code
     * stores false. The flag therefore follows the last reply that reached onSuccess.
     */
    @Override
    public void reqBuscodeServiceState(int codeType) {

        String ngAccessToken = SecureSharedPreferences.getString("ngAccessToken");
        JSONObject jsonObject = new JSONObject();

        // A JSONException from put is only printed, and the request is still sent with whatever
        // fields were set.
        try {
            jsonObject.put("ngAccessToken", ngAccessToken);
            jsonObject.put("codeType", codeType + "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestHttpClient.post(CustomApp.getInstance(), HttpApi.GET_RIDE_CODE_SERVICE_STATE, jsonObject.toString(), new HttpResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Log.i("--->", "getRideCodeServiceState: "+responseBody);

                RideCodeServiceStateResp rideCodeServiceStateResp = new Gson().fromJson(responseBody, RideCodeServiceStateResp.class);
                // Example: code 0 stores true; code 1020 stores false and also triggers the logout
                // below.
                if (rideCodeServiceStateResp.getCode() ==0 ){
                    SecureSharedPreferences.putBoolean("rideCodeServiceState", true);
                }else{
                    SecureSharedPreferences.putBoolean("rideCodeServiceState", false);

                }

                // Logout is posted and account data cleared before the callback, so the receiver
                // gets this reply after the logout has already started.
                if (rideCodeServiceStateResp.getCode() == 1020 || rideCodeServiceStateResp.getCode() == 9103){
                    //退出登录
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }




                if (apiCallback!=null){
                    apiCallback.onReqBuscodeServiceStateSuc(rideCodeServiceStateResp);
                }

            }

            // A failed request does not touch "rideCodeServiceState", so the earlier value stays
            // in place.
            @Override
            public void onFailure(String event, Throwable throwable) {
                if (apiCallback!=null){
                    apiCallback.onReqBuscodeServiceStateFail(event);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Requests offline ride codes for codeType and always asks for exactly one
     * ("offlineRideCodeNum" is "1"). The returned codes are handed to onReqBuscodeSuc and are not
     * stored by this method.
     */
    public  void reqBuscodeList(int codeType){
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
                 LogUtil.logi("--->", "reqBuscodeList: "+responseBody);

                GetBuscodeResp buscodeResp = new Gson().fromJson(responseBody, GetBuscodeResp.class);
                // The same logout handling runs before the reply is forwarded, whatever else the
                // reply contains.
                if (buscodeResp.getCode() == 1020 || buscodeResp.getCode() == 9103){
                    //退出登录
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }

                if (apiCallback!=null){
                    apiCallback.onReqBuscodeSuc(buscodeResp);
                }

            }

            @Override
            public void onFailure(String event, Throwable throwable) {
                Log.i("--->", "onFailure: "+event);
                if (apiCallback!=null){
                    apiCallback.onReqBuscodeFail(event);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }















    /**
     * Takes the first cached code from "busCodeList" and writes the shortened list back, so a
     * later call does not return the same entry. When fewer than two codes remain, it requests
     * more through reqBuscodeList(2). Example: 3 cached codes leave 2 stored and no request; 2
     * cached codes leave 1 stored and a request is sent. An absent or empty list reports null and
     * sends no refill request.
     */
    @Override
    public void pickCodeFromCache() {
  /*
                缓存公交码的获取
                */

        List<String> cacheStaticCodeList = (ArrayList) SecureSharedPreferences.getSerObject("busCodeList");
        if (cacheStaticCodeList != null && cacheStaticCodeList.size() > 0) {
            Log.i("--->", "cacheStaticCodeList.size(): " + cacheStaticCodeList.size());
            String fstStaticInstBuscode = cacheStaticCodeList.get(0);
            Log.i("---->", "before fstStaticInstBuscode: " + fstStaticInstBuscode);
            cacheStaticCodeList.remove(0);
            // The list is saved before decoding, so the code counts as used even if the decode or
            // the callback below fails.
            SecureSharedPreferences.putSerObject("busCodeList", cacheStaticCodeList);
            Log.i("--->", "after size(): " + cacheStaticCodeList.size());
            // The refill uses the fixed codeType 2, and this call still returns the code it
            // already took.
            if (cacheStaticCodeList.size() < 2) {

              reqBuscodeList(2);
            }


            // Callers receive the output of BuscodeTool.decode, not the stored string.
            fstStaticInstBuscode = BuscodeTool.decode(fstStaticInstBuscode);
            LogUtil.logi("---->", "after : " + fstStaticInstBuscode);
            if (apiCallback != null) {
                apiCallback.onPickCacheBuscodeCompleted(fstStaticInstBuscode);

            }
        } else {
            // A null value tells the receiver that the cache had nothing to give.
            if (apiCallback != null) {
                apiCallback.onPickCacheBuscodeCompleted(null);
            }

        }

    }

    /**
     * Sends a GET with codeType as a query parameter; no token is added here. After the logout
     * check, the parsed reply is forwarded whatever its code, and code 0 gets no extra handling.
     */
    @Override
    public void getMyAmount(int codeType) {
        Map<String, String> params = new HashMap<>();
        params.put("codeType", codeType+"");
        Log.i("--->", "getMyAmount: codeType "+codeType);
        RequestHttpClient.get(HttpApi.GET_MY_AMOUNT, params, new HttpResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Log.i("----->", "getMyAmount: resp "+responseBody);
                GetMyAmountResp getMyAmountResp = new Gson().fromJson(responseBody, GetMyAmountResp.class);
                if (getMyAmountResp.getCode()==0){
                }
                if (getMyAmountResp.getCode() == 1020 || getMyAmountResp.getCode() == 9103){
                    //退出登录

                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }
                if (apiCallback!=null){
                    apiCallback.onGetMyAmountSuc(getMyAmountResp);
                }


            }

            @Override
            public void onFailure(String event, Throwable throwable) {

                if (apiCallback!=null){
                    apiCallback.onGetMyAmountFail(event);
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends a GET with no parameters. A null body is skipped, so in that case neither callback
     * runs.
     */
    @Override
    public void getAccountStatus() {
        RequestHttpClient.get(HttpApi.QUERY_ACCOUNT_STATUS, null, new HttpResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (responseBody != null) {
                    Log.i("AccountStatusSuccess", responseBody);
                    AccountStatusBean corVerifyBean = new Gson().fromJson(responseBody, AccountStatusBean.class);

                    if (apiCallback != null)
                        apiCallback.onGetAccountStatusSuc(corVerifyBean);
                }
            }

            @Override
            public void onFailure(String event, Throwable throwable) {
                apiCallback.onGetAccountStatusFail(event);

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Posts codeType and the token to the QR-code endpoint and always asks for one code through
     * "offlineRideCodeNum". A null body produces no callback.
     */
    @Override
    public void showQRcode(Integer codeType, Integer codeNum) {
        String ngAccessToken = SecureSharedPreferences.getString("ngAccessToken");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("codeType", codeType + "");
            jsonObject.put("ngAccessToken", ngAccessToken);
            jsonObject.put("offlineRideCodeNum", "1");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHttpClient.post(CustomApp.getInstance(), HttpApi.SHOW_QRCODE, jsonObject.toString(), new HttpResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                if (responseBody != null) {
                    Log.i("QRcodeSuccess", responseBody);
                    QRcodeBean qrcodeBean = new Gson().fromJson(responseBody, QRcodeBean.class);

                    apiCallback.showQRcodeSuc(qrcodeBean);
                }
            }

            @Override
            public void onFailure(String event, Throwable throwable) {
                apiCallback.showQRcodeFail(event);

            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Fetches the Alipay contract and forwards the parsed AlipayContract; a null body produces no
     * callback.
     */
    @Override
    public void getAlipayContract() {
        RequestHttpClient.get(HttpApi.ALIPAY_CONTRACT, null, new HttpResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {



                if (responseBody != null) {
                    Log.i("openAlipaySuccess", responseBody);
                    AlipayContract alipayContract = new Gson().fromJson(responseBody, AlipayContract.class);
                    apiCallback.onAlipayContract(alipayContract);
                }
            }

            @Override
            public void onFailure(String event, Throwable throwable) {
                apiCallback.onGetAccountStatusFail(event);

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends a POST with no body. It copies the bus-code status into the static
     * Common.busCodeStatus before notifying the receiver, so code that reads Common sees the
     * status from the latest reply. A null bean or missing data returns with no callback, and a
     * failed request reports nothing.
     */
    @Override
    public void queryCardNo() {
        RequestHttpClient.post(HttpApi.QUERY_CARD_INFO, null, new HttpResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Log.i("queryCardNo", "reqCardInfo: " + responseBody);
                QueryCardInfo cardInfo = new Gson().fromJson(responseBody, QueryCardInfo.class);
                if (cardInfo == null){
                    return;
                }
                if (cardInfo.getData()==null){
                    return;
                }

                // Shared static state: it is overwritten on each reply that carries data.
                Common.busCodeStatus = cardInfo.getData().getBusCodeStatus();

                apiCallback.onQueryCardInfo(cardInfo);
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
     * Sends a GET with no parameters and forwards the parsed QueryPayStatus; a failed request
     * reports nothing.
     */
    @Override
    public void queryNoSecretStatus() {
        RequestHttpClient.get(HttpApi.QUERY_STATUS, null, new HttpResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Log.i("queryNoSecretStatus", responseBody);
                QueryPayStatus alipayContract = new Gson().fromJson(responseBody, QueryPayStatus.class);
                apiCallback.queryNoSecretStatusSuc(alipayContract);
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
     * One method for each result. Success methods receive the parsed bean even when its code is an
     * error, so receivers check the code themselves. Failure methods receive the event string from
     * onFailure.
     */
    public interface ApiCallback {
        void onReqBuscodeServiceStateSuc(RideCodeServiceStateResp rideCodeServiceStateResp);
        void onReqBuscodeServiceStateFail(String event);


        void onReqBuscodeSuc(GetBuscodeResp buscodeResp);
        void onReqBuscodeFail(String event);


        /**
         * The argument is the decoded code, or null when the cache was empty.
         */
        void onPickCacheBuscodeCompleted(String fstInstBuscode);

        void onGetMyAmountSuc(GetMyAmountResp getMyAmountResp);
        void onGetMyAmountFail(String event);


        void onGetAccountStatusSuc(AccountStatusBean accountStatusBean);
        void onGetAccountStatusFail(String event);

        void showQRcodeSuc(QRcodeBean qrcodeBean);
        void showQRcodeFail(String event);

        void onAlipayContract(AlipayContract contract);
        void onQueryCardInfo(QueryCardInfo info);
        void queryNoSecretStatusSuc(QueryPayStatus alipayContract);
    }
}
