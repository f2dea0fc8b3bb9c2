/*
 * Fetches the latest published app version with a GET request and reports it to the ApiListener
 * passed to the constructor. When the response has code 0 and non-null data, it also stores the
 * version name in the shared static Common.svcVersionName, so other code can read the server's
 * version without repeating the request.
 */
package com.valvito.xzcitycard.module.setting.model;

import android.util.Log;

import com.google.gson.Gson;
import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.resp.AppVersionUpdateResp;

import java.util.HashMap;
import java.util.Map;

public class AppVersionUpdateModel implements IAppVersionUpdateModel {

    public interface ApiListener{
        void onGetAppVersionMsgSuc(AppVersionUpdateResp resp);
        void onGetAppVersionMsgFail(String errMsg);
    }
    private ApiListener apiListener;
    public AppVersionUpdateModel(ApiListener apiListener){
        this.apiListener = apiListener;
    }

    @Override
    public void getAppVersionUpdateMsg() {
        Map<String, String> params = new HashMap<>();
        params.put("systemType", "1");
        RequestHttpClient.get(HttpApi.GET_LATEST_VERSION, params, new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.i("--->", "GET_LATEST_VERSION: " + content);
                AppVersionUpdateResp appVersionUpdateResp = new Gson().fromJson(content, AppVersionUpdateResp.class);
                // The static value is written only for code 0 with data. Any other response leaves
                // the previous value but still reaches onGetAppVersionMsgSuc.
                if(appVersionUpdateResp.getCode() == 0 && appVersionUpdateResp.getData() != null){
                    Common.svcVersionName = appVersionUpdateResp.getData().getVersionName();
                }
                apiListener.onGetAppVersionMsgSuc(appVersionUpdateResp);
            }

            @Override
            public void onFailure(String content, Throwable error) {
                apiListener.onGetAppVersionMsgFail(content);
            }

            @Override
            public void onFinish() {

            }

        });
    }
}
