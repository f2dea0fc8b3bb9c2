/*
 * Carries out the settings screen's account and cache actions: sign-out and account deletion are
 * sent to the server through RequestHttpClient, while measuring and clearing the image cache run
 * on a new background thread each time via GlideCacheHelper. Every outcome goes to the one
 * LogoutApiListener given to the constructor. When the server accepts a sign-out or deletion,
 * local account data is wiped through LoginStatusMgr before the listener is told.
 */
package com.valvito.xzcitycard.module.setting.model;

import android.util.Log;

import com.google.gson.Gson;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.req.LogoutReq;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.util.GlideCacheHelper;
import com.valvito.xzcitycard.util.GsonUtil;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import java.util.HashMap;

public class SettingModel implements ISettingModel {

    private LogoutApiListener logoutApiListener;

    public SettingModel(LogoutApiListener logoutApiListener) {

        this.logoutApiListener = logoutApiListener;
    }

    @Override
    public void logout() {

        LogoutReq req = new LogoutReq();
        // The refresh token kept in secure preferences under "ngRefreshToken" is the only field
        // set on the request body.
        req.setNgRefreshToken(SecureSharedPreferences.getString("ngRefreshToken"));

        RequestHttpClient.post(CustomApp.getInstance(), HttpApi.LOGOUT, GsonUtil.toJsonStr(req), new HttpResponseCallback() {

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String response) {

                Gson gson = new Gson();
                RespBase resp = gson.fromJson(response, RespBase.class);
                // 0: success, 1020: account data is no longer valid on the server
                if (resp.getCode() == 0 || resp.getCode() == 1020) {
                    // 退出登录
                    LoginStatusMgr.getInstance().clearAccoutData();
                }
                // The listener gets the parsed response for every code, not only 0 or 1020, so the
                // view must check resp.getCode() itself to tell a refused sign-out from a
                // completed one.
                logoutApiListener.onLogoutSuc(resp);


            }

            @Override
            public void onFailure(String content, Throwable error) {
                // Only the content string is passed on; the Throwable is dropped.
                logoutApiListener.onLogoutFail(content);

            }
        });
    }

    @Override
    public void countCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                String cacheSize = GlideCacheHelper.getInstance().getCacheSize(CustomApp.getInstance());

                Log.i("--->", "run: cacheSize " + cacheSize);

                // A cache measured as exactly "0.0KB" becomes an empty string; any other text,
                // including null, is passed on unchanged.
                if (cacheSize != null && cacheSize.equals("0.0KB")) {

                    cacheSize = "";
                }

                // Called on the worker thread, so a listener that touches views has to switch to
                // the UI thread itself.
                logoutApiListener.onCountCache(cacheSize);


            }
        }).start();
    }

    @Override
    public void clearCache() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                GlideCacheHelper.getInstance().clearImageAllCache(CustomApp.getInstance());

                logoutApiListener.onClearCacheCompleted();
            }
        }).start();


    }

    @Override
    public void deleteAccount() {

        HashMap<String, String> params = new HashMap<>();

        RequestHttpClient.delete(CustomApp.getInstance(), HttpApi.DEL_ACC, params, new HttpResponseCallback() {

            @Override
            public void onSuccess(String content) {

                Log.i("--->", "deleteAccount: " + content);
                Gson gson = new Gson();
                RespBase resp = gson.fromJson(content, RespBase.class);
                // Unlike sign-out, only code 0 clears local account data here; 1020 leaves it in
                // place.
                if (resp.getCode() == 0) {
                    // 注销成功
                    LoginStatusMgr.getInstance().clearAccoutData();
                }
                // Account deletion reuses the sign-out callbacks, so the listener cannot tell from
                // the callback alone which action finished.
                logoutApiListener.onLogoutSuc(resp);
            }

            @Override
            public void onFailure(String content, Throwable error) {
                logoutApiListener.onLogoutFail(content);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public interface LogoutApiListener {

        void onLogoutSuc(RespBase resp);

        void onLogoutFail(String errorMsg);

        void onCountCache(String cacheSize);

        void onClearCacheCompleted();
    }


}
