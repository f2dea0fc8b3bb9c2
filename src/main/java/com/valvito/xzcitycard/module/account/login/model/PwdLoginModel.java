/*
 * Builds a password login request from the phone number, the password and the device id, turns it
 * into JSON and posts it to the password login endpoint. The HTTP callback parses the reply into a
 * TokenResp and passes it to the listener given in the constructor. Transport failures reach the
 * listener only as an error string. A reply with code 1020 or 9103 first posts a logout event and
 * clears stored account data, and is then still passed on through onLoginSuc.
 */
package com.valvito.xzcitycard.module.account.login.model;

import android.util.Log;

import com.google.gson.Gson;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.eventbus.LogoutSucEvent;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.req.PwdLoginReq;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;
import com.valvito.xzcitycard.util.DeviceUtil;
import com.valvito.xzcitycard.util.GsonUtil;

import org.greenrobot.eventbus.EventBus;

public class PwdLoginModel implements IPwdLoginModel {

    /**
     * Each HTTP callback calls this listener without a null check, so a null listener would fail
     * only when the reply arrives, not at construction.
     */
    private PwdLoginApiListener loginApiListener;

    public interface PwdLoginApiListener {
        void onLoginSuc(TokenResp tokenResp);
        void onLoginFail(String error);
    }

    public PwdLoginModel(PwdLoginApiListener loginApiListener) {
        this.loginApiListener = loginApiListener;
    }

    @Override
    public void loginByPwd(String phoneNum, String pwd) {
        PwdLoginReq loginReq = new PwdLoginReq();
        loginReq.setLoginName(phoneNum);
        loginReq.setPassword(pwd);
        // The device id is sent with every password login, next to the login name and the
        // password.
        loginReq.setDeviceId(DeviceUtil.getDeviceId());

        String reqStr = GsonUtil.toJsonStr(loginReq);

        RequestHttpClient.post(CustomApp.getInstance(), HttpApi.PWD_LOGIN, reqStr, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("--->", "onSuccess");
                // Parsing happens inside the callback, so the listener always gets a TokenResp
                // object and never raw JSON.
                Gson gson = new Gson();
                TokenResp tokenResp = gson.fromJson(result, TokenResp.class);

                // The logout event and the clearing of data come before the listener call, so the
                // view receives this reply after the stored account state is already gone.
                if (tokenResp.getCode() == 1020 || tokenResp.getCode() == 9103) {
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }

                loginApiListener.onLoginSuc(tokenResp);
            }

            @Override
            public void onFailure(String error, Throwable e) {
                // The Throwable is dropped; only the error text reaches the listener.
                loginApiListener.onLoginFail(error);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
