/*
 * Sends two POST requests, each carrying the stored access token under the key ng_access_token,
 * and passes their outcomes to one ApiListener. authorize() parses the reply as an AuthorizeResp
 * and queryIsAuthorize() as a plain RespBase. On failure only the error message is passed on and
 * the Throwable is dropped. Each call builds its own parameter map and callback, so the two share
 * no state but the listener.
 */
package com.valvito.xzcitycard.module.setting.model;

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

public class HshModel implements IHshModel {

    /**
     * Receives the results of both requests; it is set once in the constructor and never replaced.
     */
    private ApiListener apiListener;

    public HshModel(ApiListener apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void authorize() {
        Map<String, String> params = new HashMap<>();
        // The token is read on each call rather than cached, so a token stored after construction
        // is still sent.
        params.put("ng_access_token", SecureSharedPreferences.getString("ngAccessToken"));
        RequestHttpClient.post(HttpApi.AUTHORIZE, params, new HttpResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("--->", "onSuccess: "+response);
                // Gson returns null for a null or empty body, so the listener may then receive
                // null instead of an object.
                AuthorizeResp authorizeResp = new Gson().fromJson(response, AuthorizeResp.class);
                apiListener.onAuthorizeSuc(authorizeResp);
            }

            @Override
            public void onFailure(String errorMsg, Throwable t) {
                apiListener.onAuthorizeFail(errorMsg);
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
                Log.i("--->", "onSuccess: "+response);
                RespBase respBase = new Gson().fromJson(response, RespBase.class);
                apiListener.onQueryIsAuthorizeSuc(respBase);
            }

            @Override
            public void onFailure(String errorMsg, Throwable t) {
                apiListener.onQueryIsAuthorizeFail(errorMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Holds one success and one failure method per request; the Suc methods get parsed bodies, the
     * Fail methods only the error text.
     */
    public interface ApiListener {
        void onAuthorizeSuc(AuthorizeResp authorizeResp);
        void onAuthorizeFail(String errorMsg);
        void onQueryIsAuthorizeSuc(RespBase respBase);
        void onQueryIsAuthorizeFail(String errorMsg);
    }
}
