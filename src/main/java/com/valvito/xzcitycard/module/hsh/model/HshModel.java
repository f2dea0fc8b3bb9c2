/*
 * Posts two requests authenticated by the ngAccessToken stored in SecureSharedPreferences, and
 * reports each outcome through the ApiListener supplied at construction. authorize parses the
 * reply into AuthorizeResp, while queryIsAuthorize parses it into the generic RespBase. Both send
 * the token as the ng_access_token parameter and forward only the error code on failure.
 */
package com.valvito.xzcitycard.module.hsh.model;

import android.util.Log;

import com.google.gson.Gson;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.resp.AuthorizeResp;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class HshModel implements IHshModel{
    private ApiListener apiListener;

    public HshModel(ApiListener apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void authorize() {
        Map<String, String> params = new HashMap<>();
        // The token is read at call time, so a value stored after construction is still used.
        params.put("ng_access_token", SecureSharedPreferences.getString("ngAccessToken"));
        RequestHttpClient.post(HttpApi.AUTHORIZE, params, new HttpResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("--->", "onSuccess: " + response);
                AuthorizeResp authorizeResp = new Gson().fromJson(response, AuthorizeResp.class);
                apiListener.onAuthorizeSuc(authorizeResp);
            }

            @Override
            public void onFailure(String errCode, Throwable error) {
                // The Throwable is dropped, so callers see only errCode.
                apiListener.onAuthorizeFail(errCode);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void queryIsAuthorize() {
        Map<String, String> params = new HashMap<>();
        params.put("ng_access_token", SecureSharedPreferences.getString("ngAccessToken"));
        RequestHttpClient.post(HttpApi.QUERY_IS_AUTHORIZE, params, new HttpResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("--->", "onSuccess: " + response);
                // Parsed into RespBase rather than a dedicated type, so only the fields RespBase
                // declares are read.
                RespBase respBase = new Gson().fromJson(response, RespBase.class);
                apiListener.onQueryIsAuthorizeSuc(respBase);
            }

            @Override
            public void onFailure(String errCode, Throwable error) {
                apiListener.onQueryIsAuthorizeFail(errCode);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Receives one success and one failure callback per request type, called from the HTTP client
     * callbacks above.
     */
    public interface ApiListener{
        void onAuthorizeSuc(AuthorizeResp resp);
        void onAuthorizeFail(String errCode);

        void onQueryIsAuthorizeSuc(RespBase resp);
        void onQueryIsAuthorizeFail(String errCode);
    }
}
