/*
 * Sends the two network requests behind binding a phone number to a third-party login: an SMS
 * verification code request, then a bind request carrying the code, the device id and the open id.
 * Each call serializes a request bean to JSON, posts it through RequestHttpClient and parses the
 * reply text on success. Replies with code 1020 or 9103 also post a LogoutSucEvent and clear the
 * stored account data, and the parsed reply is still handed on afterwards. Results reach the
 * single BindPhoneNumApiListener supplied at construction.
 */
package com.valvito.xzcitycard.module.account.reg.model;

import com.google.gson.Gson;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.eventbus.LogoutSucEvent;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.req.SendSmsReq;
import com.valvito.xzcitycard.net.http.bean.req.ThirdPartyBindPhoneNumReq;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;
import com.valvito.xzcitycard.util.DeviceUtil;
import com.valvito.xzcitycard.util.GsonUtil;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneNumModel implements IBindPhoneNumModel {
    /**
     * Receives the results of both requests; it is set once in the constructor and is not
     * null-checked, so a null listener fails at the first callback.
     */
    private BindPhoneNumApiListener bindPhoneNumApiListener;

    public BindPhoneNumModel(BindPhoneNumApiListener bindPhoneNumApiListener) {
        this.bindPhoneNumApiListener = bindPhoneNumApiListener;
    }
    /**
     * Posts the phone number as a SendSmsReq to the SEND_MSG endpoint; the outcome reaches the
     * listener later, through the callback below.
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
                Gson gson = new Gson();
                RespBase responseBean = gson.fromJson(resp, RespBase.class);
                int code = responseBean.getCode();
                // Codes 1020 and 9103 broadcast a logout and clear local account data, but the
                // reply is still passed to the listener below, so the screen decides what to show.
                if (code == 1020 || code == 9103){
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }

                bindPhoneNumApiListener.onSendSmsSuc(responseBean);
            }

            @Override
            public void onFailure(String errMsg, Throwable error) {
                RespBase respBase = new RespBase();
                respBase.setCode(0);
                bindPhoneNumApiListener.onSendSmsSuc(respBase);
            }
        });

    }

    /**
     * Builds the bind request from the verification code, phone number, device id, open id and
     * type; the same type also selects the endpoint below.
     */
    @Override
    public void bindPhoneNum(int thirdPartyType, String phoneNum, String verCode, String openId) {
        ThirdPartyBindPhoneNumReq thirdPartyBindPhoneNumReq = new ThirdPartyBindPhoneNumReq();
        thirdPartyBindPhoneNumReq.setCode(verCode);
        thirdPartyBindPhoneNumReq.setMobile(phoneNum);
        String deviceId = DeviceUtil.getDeviceId();
        thirdPartyBindPhoneNumReq.setDeviceId(deviceId);
        thirdPartyBindPhoneNumReq.setOpenId(openId);
        // Appending an empty string turns the int into its decimal text, e.g. 3 becomes "3", which
        // is the form the request bean takes.
        thirdPartyBindPhoneNumReq.setThirdType(thirdPartyType + "");
        String reqParam = GsonUtil.toJsonStr(thirdPartyBindPhoneNumReq);
        String url = null;

        // 3: WeChat, 1: Alipay
        if (thirdPartyType == 3){
            url = HttpApi.WEIXIN_BIND_MOBILE;
        } else if (thirdPartyType == 1){
            url = HttpApi.ALIPAY_BIND_MOBILE;
        }
        RequestHttpClient.post(CustomApp.getInstance(), url, reqParam, new HttpResponseCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String resp) {
                Gson gson = new Gson();
                // Parsed as TokenResp rather than RespBase because a bind reply carries the login
                // tokens that the screen stores.
                TokenResp responseBean = gson.fromJson(resp, TokenResp.class);
                int code = responseBean.getCode();
                if (code == 1020 || code == 9103){
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }
                bindPhoneNumApiListener.onBindSuc(responseBean);

            }

            @Override
            public void onFailure(String errMsg, Throwable error) {
                // On a transport failure only the error message goes on; the Throwable is not
                // passed to the listener.
                bindPhoneNumApiListener.onBindFail(errMsg);
            }
        });
    }


    /**
     * Callback contract the presenter implements, with one pair of methods for the SMS request and
     * one for the bind request.
     */
    public interface BindPhoneNumApiListener{
        public void onSendSmsSuc(RespBase respBase);
        public void onSendSmsFail(String msg);
        public void onBindSuc(TokenResp TokenResp);
        public void onBindFail(String msg);
    }
}
