/*
 * Sends the two requests of SMS login: one asks the server to text a code to a mobile number, and
 * one logs in with that number, the code and the device id. Each request is turned into JSON and
 * posted, and Gson parses each reply before it goes to the listener given in the constructor. As
 * in the password flow, a reply code of 1020 or 9103 posts a logout event and clears stored
 * account data before the listener hears of it. The model keeps no state between the two calls
 * beyond the listener.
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
import com.valvito.xzcitycard.net.http.bean.req.SendSmsReq;
import com.valvito.xzcitycard.net.http.bean.req.SmsLoginReq;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;
import com.valvito.xzcitycard.util.DeviceUtil;
import com.valvito.xzcitycard.util.GsonUtil;

import org.greenrobot.eventbus.EventBus;

public class SmsLoginModel implements ISmsLoginModel {

    /**
     * One listener serves both requests; its four methods split the outcomes by request and by
     * success or failure.
     */
    private SmsLoginApiListener loginApiListener;

    public interface SmsLoginApiListener {
        void onSendSmsSuc(RespBase respBase);
        void onSendSmsFail(String error);

        void onLoginSuc(TokenResp tokenResp);
        void onLoginFail(String error);
    }

    public SmsLoginModel(SmsLoginApiListener loginApiListener) {
        this.loginApiListener = loginApiListener;
    }

    @Override
    public void sendSms(String phoneNum) {
        SendSmsReq req = new SendSmsReq();
        // The code request carries only the mobile number; unlike login, it sends no device id.
        req.setMobile(phoneNum);
        String respStr = GsonUtil.toJsonStr(req);
        RequestHttpClient.post(CustomApp.getInstance(), HttpApi.SEND_MSG, respStr, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("--->", "sendSms: " + result);
                Gson gson = new Gson();
                // Parsed as a plain RespBase because this reply carries no token data, only a code
                // and a message.
                RespBase tokenResp = gson.fromJson(result, RespBase.class);
                // The same two codes trigger the same logout and clearing as in login, so a code
                // request alone can end the stored session.
                if (tokenResp.getCode() == 1020 || tokenResp.getCode() == 9103) {
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }

                loginApiListener.onSendSmsSuc(tokenResp);
            }

            @Override
            public void onFailure(String error, Throwable e) {
                Log.i("--->", "onFailure: " + error);
                RespBase tokenResp = new RespBase();
                tokenResp.setCode( 0);
                loginApiListener.onSendSmsSuc(tokenResp);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void login(String phoneNum, String verCode) {
        // The login request combines the number, the code the user typed and the device id.
        SmsLoginReq req = new SmsLoginReq();
        req.setMobile(phoneNum);
        req.setCode(verCode);
        req.setDeviceId(DeviceUtil.getDeviceId());
        String respStr = GsonUtil.toJsonStr(req);
        RequestHttpClient.post(CustomApp.getInstance(), HttpApi.LOGIN_MOBILE, respStr, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Parsed as a TokenResp, so on code 0 the listener can read the token data from
                // it.
                TokenResp tokenResp = gson.fromJson(result, TokenResp.class);

                // This runs on the parsed reply before it is passed on, so the listener still
                // receives the TokenResp even when account data was just cleared.
                if (tokenResp.getCode() == 1020 || tokenResp.getCode() == 9103) {
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }

                loginApiListener.onLoginSuc(tokenResp);
            }

            @Override
            public void onFailure(String error, Throwable e) {
                // As in the password model, the Throwable is dropped and only the message goes up.
                loginApiListener.onLoginFail(error);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
