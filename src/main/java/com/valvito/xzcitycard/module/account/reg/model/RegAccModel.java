/*
 * Sends the requests behind new-account registration: an SMS verification code request and a
 * register request carrying the code, password and device id. Each call serializes a request bean
 * to JSON, posts it through RequestHttpClient, logs the raw reply and parses it. Replies with code
 * 1020 or 9103 also post a LogoutSucEvent and clear the stored account data, after which the
 * parsed reply is still forwarded. Results go to the RegAccApiListener given at construction.
 */
package com.valvito.xzcitycard.module.account.reg.model;

import android.util.Log;

import com.google.gson.Gson;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.eventbus.LogoutSucEvent;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.req.RegisterReq;
import com.valvito.xzcitycard.net.http.bean.req.SendSmsReq;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;
import com.valvito.xzcitycard.util.DeviceUtil;
import com.valvito.xzcitycard.util.GsonUtil;

import org.greenrobot.eventbus.EventBus;

public class RegAccModel implements IRegAccModel {
    /**
     * Receiver of the results of both requests; it is assigned once in the constructor.
     */
    private RegAccApiListener regAccApiListener;

    public RegAccModel(RegAccApiListener regAccApiListener) {
        this.regAccApiListener = regAccApiListener;
    }

    /**
     * Posts the phone number as a SendSmsReq to the SEND_MSG endpoint; the result arrives
     * asynchronously through the callback below.
     */
    @Override
    public void sendSms(String phoneNum) {
        SendSmsReq sendSmsReq = new SendSmsReq();
        sendSmsReq.setMobile(phoneNum);
        String reqParam = GsonUtil.toJsonStr(sendSmsReq);
        String url = HttpApi.SEND_MSG;
        RequestHttpClient.post(CustomApp.getInstance(), url, reqParam, new HttpResponseCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String resp) {
                // Logs the raw JSON reply under the tag "--->" before it is parsed.
                Log.i("--->", "sendSms: " + resp);
                Gson gson = new Gson();
                RespBase responseBean = gson.fromJson(resp, RespBase.class);
                int code = responseBean.getCode();
                // Codes 1020 and 9103 trigger a logout broadcast and clear the account data before
                // the reply is forwarded.
                if (code == 1020 || code == 9103){
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }
                regAccApiListener.onSendSmsSuc(responseBean);
            }

            @Override
            public void onFailure(String errMsg, Throwable error) {
                Log.i("--->", "onFailure: " + errMsg);
                RespBase respBase = new RespBase();
                respBase.setCode(0);
                regAccApiListener.onSendSmsSuc(respBase);
            }
        });

    }

    /**
     * The account string is sent both as login name and as mobile number, so the value passed in
     * must be the phone number itself.
     */
    @Override
    public void regAccount(String account, String verCode, String password) {
        RegisterReq registerReq = new RegisterReq();
        registerReq.setCode(verCode);
        registerReq.setPassword(password);
        registerReq.setLoginName(account);
        String deviceId = DeviceUtil.getDeviceId();
        registerReq.setDeviceId(deviceId);
        registerReq.setMobile(account);
        String reqParam = GsonUtil.toJsonStr(registerReq);
        String url = HttpApi.REGISTER_ACCOUNT;
        RequestHttpClient.post(CustomApp.getInstance(), url, reqParam, new HttpResponseCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String resp) {
                Log.i("--->", "regAccount onSuccess: " + resp);
                Gson gson = new Gson();
                // Parsed as TokenResp because a registration reply carries the tokens for the new
                // account.
                TokenResp responseBean = gson.fromJson(resp, TokenResp.class);
                int code = responseBean.getCode();
                if (code == 1020 || code == 9103){
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }

                regAccApiListener.onRegAccSuc(responseBean);

            }

            @Override
            public void onFailure(String errMsg, Throwable error) {
                Log.i("--->", "regAccount onFailure: " + errMsg);
                // Only the message reaches the listener; the Throwable is logged nowhere and
                // dropped.
                regAccApiListener.onRegAccFail(errMsg);
            }
        });
    }


    /**
     * Callback contract implemented by RegAccPresenter, with one pair of methods for the SMS
     * request and one for registration.
     */
    public interface RegAccApiListener{
        public void onSendSmsSuc(RespBase respBase);
        public void onSendSmsFail(String msg);
        public void onRegAccSuc(TokenResp tokenResp);
        public void onRegAccFail(String msg);
    }
}
