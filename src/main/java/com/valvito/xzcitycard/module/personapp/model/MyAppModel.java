/*
 * Fetches the personal app catalogue, the account balance and the electronic citizen card info
 * over HTTP, and passes each result to the single AllAppApiListener given at construction. The
 * three requests are independent, and each answers asynchronously through its own callbacks. The
 * catalogue response is split into up to three category lists. Codes 1020 or 9103 additionally
 * post a LogoutSucEvent and clear cached account data. A card info success also writes the bus
 * code status into the shared static Common.busCodeStatus before the listener is called.
 */
package com.valvito.xzcitycard.module.personapp.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.eventbus.LogoutSucEvent;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.resp.BalanceResq;
import com.valvito.xzcitycard.net.http.bean.resp.PersonalApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAppModel implements IMyAppModel {


    /**
     * This listener receives every callback from all three requests.
     */
    private AllAppApiListener apiListener;

    public MyAppModel(AllAppApiListener apiListener){
        this.apiListener = apiListener;
    }

    @Override
    public void reqAllApp() {
        Map<String, String> params = new HashMap<>();
        // This fixed query parameter is sent unchanged on every catalogue request.
        params.put("code", "320301");

        RequestHttpClient.get(HttpApi.GET_ALL_APP, params, new HttpResponseCallback() {
            @Override
            public void onSuccess(String res) {
                try {
                    JSONObject jsonObj = new JSONObject(res);
                    int code = jsonObj.getInt("code");

                    // Only code 0 fills the lists. Any other code is reported through
                    // onGetAllAppFail.
                    if (code == 0){
                        JSONObject dataObj = jsonObj.getJSONObject("data");
                        List<PersonalApp> trafficServiceList;
                        List<PersonalApp> cardServiceList;
                        List<PersonalApp> convenienceList;

                        // Each category key is optional and matched literally. A missing key skips
                        // that callback, so one successful response can produce anywhere from zero
                        // to three list callbacks, always in the order traffic, card service,
                        // convenience.
                        if (dataObj.has("交通出行")){
                            JSONArray jsonArray = dataObj.getJSONArray("交通出行");

                            Gson gson = new Gson();
                            // A TypeToken is needed because the generic List<PersonalApp> type is
                            // erased at runtime, and a plain List.class would give Gson no element
                            // type.
                            trafficServiceList = gson.fromJson(jsonArray.toString(), new TypeToken<List<PersonalApp>>(){}.getType());

                            apiListener.onGetTrafficAppSuc(trafficServiceList);
                        }

                        if (dataObj.has("市民卡服务")){
                            JSONArray jsonArray = dataObj.getJSONArray("市民卡服务");

                            Gson gson = new Gson();
                            cardServiceList = gson.fromJson(jsonArray.toString(), new TypeToken<List<PersonalApp>>(){}.getType());

                            apiListener.onGetCardServiceAppSuc(cardServiceList);
                        }

                        if (dataObj.has("便民服务")){
                            JSONArray jsonArray = dataObj.getJSONArray("便民服务");

                            Gson gson = new Gson();
                            convenienceList = gson.fromJson(jsonArray.toString(), new TypeToken<List<PersonalApp>>(){}.getType());

                            apiListener.onGetConvenienceListSuc(convenienceList);
                        }
                    } else {
                        // The server's "msg" is used when present; otherwise the code itself
                        // becomes the message. For example, code 1020 with no "msg" reports
                        // "1020".
                        apiListener.onGetAllAppFail(jsonObj.optString("msg", String.valueOf(code)));
                    }

                    // This check sits outside the code == 0 branch, so a logout code first
                    // triggers onGetAllAppFail and only then posts the logout event and clears
                    // account data.
                    if (code == 1020 || code == 9103){
                        // 下线登录通知给其他页面
                        EventBus.getDefault().post(new LogoutSucEvent());

                        // 下线登录清除缓存信息
                        LoginStatusMgr.getInstance().clearAccoutData();
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or a missing "code" or "data" field, is printed and
                    // reported through onGetAllAppFail.
                    e.printStackTrace();
                    apiListener.onGetAllAppFail(e.getMessage());
                }

            }

            @Override
            public void onFailure(String errMsg, Throwable exception) {
                apiListener.onGetAllAppFail(errMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    @Override
    public void queryBalance() {
        // The map is empty, so the request carries no parameters of its own.
        HashMap<String, String> params = new HashMap<>();

        RequestHttpClient.post(HttpApi.QUERY_BALANCE, params, new HttpResponseCallback() {
            @Override
            public void onSuccess(String res) {
                Log.i("--->", "queryBalance: "+res);
                Gson gson = new Gson();
                // The whole body is mapped onto BalanceResq with no code check, so any
                // interpretation of the server's result code is left to the listener.
                BalanceResq resq = gson.fromJson(res, BalanceResq.class);

                if (apiListener != null){
                    apiListener.onQueryBalanceSuc(resq);
                }
            }

            @Override
            public void onFailure(String errMsg, Throwable exception) {
                Log.i("--->", "onFailure: "+errMsg);
                if (apiListener != null){
                    apiListener.onQueryBalanceFail(errMsg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void queryElecCitizenCardInfo() {

        // No parameter map is passed for this request.
        RequestHttpClient.post(HttpApi.QUERY_CARD_INFO, null, new HttpResponseCallback() {
            @Override
            public void onSuccess(String res) {
                Log.i("queryElecCitizen", "reqCardInfo: "+res);
                Gson gson = new Gson();
                QueryCardInfo resp = gson.fromJson(res, QueryCardInfo.class);
                // A null parse result, or a response with no data, ends the callback silently, and
                // the listener hears nothing.
                if (resp == null){
                    return;
                }

                if (resp.getData() == null){
                    return;
                }

                // This shared static is written before the listener call, so code running inside
                // onQueryCardSuc already sees the new status.
                Common.busCodeStatus = resp.getData().getBusCodeStatus();

                apiListener.onQueryCardSuc(resp);

            }

            // Failures of this request produce no listener callback.
            @Override
            public void onFailure(String errMsg, Throwable exception) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Success callbacks deliver parsed beans or lists, and failure callbacks deliver a message
     * string. No failure callback exists for the card info request.
     */
    public interface AllAppApiListener{

        void onGetTrafficAppSuc(List<PersonalApp> list);

        void onGetCardServiceAppSuc(List<PersonalApp> list);

        void onGetConvenienceListSuc(List<PersonalApp> list);

        void onGetAllAppFail(String errMsg);

        void onQueryBalanceSuc(BalanceResq resq);

        void onQueryBalanceFail(String errMsg);

        void onQueryCardSuc(QueryCardInfo resp);
    }
}
