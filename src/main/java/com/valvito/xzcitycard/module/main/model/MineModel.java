/*
 * Sends the account screen's network requests (user profile, real-name status and two
 * account-cancel calls) and hands each parsed reply to the ApiListener given at construction. Each
 * method builds a request through RequestHttpClient, parses the reply string with Gson into its
 * response type and calls the matching success or fail method; transport errors pass on only the
 * error text. Profile and authentication replies with code 1020 or 9103 first post a
 * LogoutSucEvent and clear stored account data, and they still go to the success callback. A
 * profile fetch also stores code-0 user data in SecureSharedPreferences and then uploads the push
 * registration ID.
 */
package com.valvito.xzcitycard.module.main.model;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.eventbus.LogoutSucEvent;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.req.AddUserDeviceReq;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.UserInfoResp;
import com.valvito.xzcitycard.net.http.bean.resp.WhetherAuthenticateResp;
import com.valvito.xzcitycard.util.GsonUtil;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MineModel implements IMineModel {

    /**
     * Receives every result of this model; it is set once in the constructor.
     */
    private ApiListener apiListener;

    public MineModel(ApiListener apiListener) {
        this.apiListener = apiListener;
    }

    /**
     * Success methods get the parsed reply whatever its code, so implementers must check getCode
     * themselves; fail methods get only the transport error text.
     */
    public interface ApiListener {
        void onGetUserInfoSuc(UserInfoResp resp);
        void onGetUserInfoFail(String err);

        void onReqWhetherAuthenticateSuc(WhetherAuthenticateResp resp);
        void onReqWhetherAuthenticateFail(String err);

        void onAccountApplyCancelSuc(RespBase resp);
        void onAccountApplyCancelFail(String err);

        void onAccountSafeCancelSuc(RespBase resp);
        void onAccountSafeCancelFail(String err);
    }

    @Override
    public void getUserInfo() {

        Log.i("getUserInfo--->", "getUserInfo: ");

        // The map is empty, so the profile request sends no parameters of its own.
        HashMap<String, String> params = new HashMap<>();

        RequestHttpClient.get(HttpApi.GET_USER_INFO, params, new HttpResponseCallback() {
            @Override
            public void onSuccess(String obj) {
                Log.i("---->", "getUserInfo: " + obj);

                UserInfoResp resp = new Gson().fromJson(obj, UserInfoResp.class);
                if (resp.getCode() == 0) {
                    // Only a code-0 reply overwrites the cached profile under the key "userInfo";
                    // other codes leave the earlier copy in place.
                    SecureSharedPreferences.putSerObject("userInfo", resp.getData());
                }
                // The event is posted before the account data is cleared, and the reply still goes
                // on to the success callback below.
                if(resp.getCode() == 1020 || resp.getCode() == 9103) {
                    //  token失效
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }
                // This runs for every parsed reply, including the token codes above, and is always
                // followed by the push ID upload.
                apiListener.onGetUserInfoSuc(resp);
                // 刷新push id
                sendDeviceId();
            }

            @Override
            public void onFailure(String err, Throwable e) {
                apiListener.onGetUserInfoFail(err);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Reports this device's push registration ID to the server with device type 1; all three
     * callbacks are empty, so nothing is done with the outcome.
     */
    private void sendDeviceId() {
        AddUserDeviceReq req = new AddUserDeviceReq();
        req.setDeviceType(1);
        // The registration ID is read from the push SDK using the application instance as context.
        req.setAlia(JPushInterface.getRegistrationID(CustomApp.getInstance()));
        RequestHttpClient.post(CustomApp.getInstance(),
                HttpApi.ADD_USER_DEVICE,
                GsonUtil.toJsonStr(req),
                new HttpResponseCallback() {
                    @Override
                    public void onFailure(String err, Throwable e) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(String obj) {

                    }
                });
    }

    @Override
    public void whetherAuthenticate() {
        // The POST has a null body; unlike getUserInfo, it caches nothing and sends no push ID.
        RequestHttpClient.post(CustomApp.getInstance(), HttpApi.WHETHER_AUTHENTICATE, null, new HttpResponseCallback() {
            @Override
            public void onSuccess(String obj) {
                Log.i("--->", "whetherAuthenticateonSuccess: " + obj);
                WhetherAuthenticateResp resp = new Gson().fromJson(obj, WhetherAuthenticateResp.class);
                if(resp.getCode() == 1020 || resp.getCode() == 9103) {
                    //  token失效
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }
                apiListener.onReqWhetherAuthenticateSuc(resp);
            }

            @Override
            public void onFailure(String err, Throwable e) {
                Log.i("--->", "whetherAuthenticateonFailure: " + err);
                apiListener.onReqWhetherAuthenticateFail(err);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void accountApplyCancel() {
        HashMap<String, String> params = new HashMap<>();
        // Uses the same empty-parameter GET pattern as getUserInfo, but the reply is parsed as a
        // plain RespBase and passed on with no token check, so the listener must interpret the
        // code.
        RequestHttpClient.get(HttpApi.ACCOUNTAPPLYCANCEL_CANCEL, params, new HttpResponseCallback() {
            @Override
            public void onSuccess(String obj) {
                Log.i("---->", "getUserInfo: " + obj);

                RespBase resp = new Gson().fromJson(obj, RespBase.class);

                apiListener.onAccountApplyCancelSuc(resp);
            }

            @Override
            public void onFailure(String err, Throwable e) {
                apiListener.onAccountApplyCancelFail(err);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void accountSafeCancel() {
        // A POST with no body; as in accountApplyCancel, the reply reaches the listener without a
        // token check.
        RequestHttpClient.post(CustomApp.getInstance(), HttpApi.ACCOUNTSAFE_CANCEL, null, new HttpResponseCallback() {
            @Override
            public void onSuccess(String obj) {
                Log.i("--->", "accountSafeCancel: " + obj);
                RespBase resp = new Gson().fromJson(obj, RespBase.class);
                apiListener.onAccountSafeCancelSuc(resp);

            }

            @Override
            public void onFailure(String err, Throwable e) {
                Log.i("--->", "accountSafeCancel: " + err);
                apiListener.onAccountSafeCancelFail(err);
            }

            @Override
            public void onFinish() {

            }
        });
    }


}
