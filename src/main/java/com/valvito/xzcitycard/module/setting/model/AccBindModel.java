/*
 * Runs the third-party account requests for the settings screen: querying which accounts are
 * bound, fetching the Alipay auth string, binding Weixin or Alipay, and unbinding either. Each
 * request is one HTTP post through RequestHttpClient. Its outcome goes to the single
 * AccBindApiListener given to the constructor, as a Suc callback with the parsed response or a
 * Fail callback with the raw failure content. In every method except getAlipayAuthInfo, a response
 * with code 1020 or 9103 posts a LogoutSucEvent and clears stored account data, and the Suc
 * callback still receives that response, so listeners must check the code themselves. The listener
 * is the only state kept between calls.
 */
package com.valvito.xzcitycard.module.setting.model;

import android.util.Log;

import com.google.gson.Gson;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.eventbus.LogoutSucEvent;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.AlipayLoginBean;
import com.valvito.xzcitycard.net.http.bean.req.ThirdPartyBindReq;
import com.valvito.xzcitycard.net.http.bean.resp.AccBindStatusResp;
import com.valvito.xzcitycard.net.http.bean.resp.GetAlipayAuthResp;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.ThirdPartyLoginResp;
import com.valvito.xzcitycard.net.http.bean.resp.UserInfoData;
import com.valvito.xzcitycard.util.DeviceUtil;
import com.valvito.xzcitycard.util.GsonUtil;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AccBindModel implements IAccBindModel {
    /**
     * Each operation has a Suc and Fail pair. Fail messages are the failure content from the HTTP
     * layer, or a fixed text when bindWeixin finds no stored user info.
     */
    public interface AccBindApiListener {
        void onQueryBindStatusSuc(AccBindStatusResp resp);

        void onQueryBindStatusFail(String errMsg);

        void onUnbindWeixinSuc(RespBase resp);

        void onUnbindWeixinFail(String errMsg);

        void onUnbindAlipaySuc(RespBase resp);

        void onUnbindAlipayFail(String errMsg);

        void onBindWeixinSuc(RespBase resp);

        void onBindWeixinFail(String errMsg);

        void onBindAlipaySuc(ThirdPartyLoginResp resp);

        void onBindAlipayFail(String errMsg);

        void onGetAlipayAuthInfoSuc(GetAlipayAuthResp resp);

        void onGetAlipayAuthInfoFail(String errMsg);
    }

    private AccBindApiListener apiListener;

    public AccBindModel(AccBindApiListener apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void queryBindStatus() {
        // The body is an empty string, so no parameters are sent with this query.
        RequestHttpClient.post(CustomApp.getInstance(), HttpApi.ACC_THIRD_PARTY_BIND_STATUS, "", new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.i("--->", "content: " + content);
                AccBindStatusResp accBindStatusResp = new Gson().fromJson(content, AccBindStatusResp.class);
                // This check runs before the listener call, so for a 1020 or 9103 response the
                // account data is already cleared when onQueryBindStatusSuc runs.
                if (accBindStatusResp.getCode() == 1020 || accBindStatusResp.getCode() == 9103) {
                    //强制退出
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }
                apiListener.onQueryBindStatusSuc(accBindStatusResp);
            }

            @Override
            public void onFailure(String content, Throwable error) {
                Log.i("--->", "onFailure: " + content);
                apiListener.onQueryBindStatusFail(content);
            }

            @Override
            public void onFinish() {

            }

        });
    }

    @Override
    public void getAlipayAuthInfo() {
        // The auth info string for AuthTask.authV2 is signed by the server.
        RequestHttpClient.post(CustomApp.getInstance(), HttpApi.GET_ALIPAY_AUTHINFO, "", new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                // Unlike the other requests here, the response gets no logout-code check and goes
                // to the listener as parsed.
                apiListener.onGetAlipayAuthInfoSuc(new Gson().fromJson(content, GetAlipayAuthResp.class));
            }

            @Override
            public void onFailure(String content, Throwable error) {
                apiListener.onGetAlipayAuthInfoFail(content);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void bindWeixin(String openId) {
        // Without stored user info there is no mobile to send. The bind then reports its Fail
        // callback without sending a request.
        UserInfoData infoData = (UserInfoData) SecureSharedPreferences.getSerObject("userInfo");
        if (infoData == null) {
            apiListener.onBindWeixinFail("获取用户信息失败");
            return;
        }

        // The mobile number comes from the user info saved under the key "userInfo", not from a
        // caller parameter.
        String mobile = infoData.getMobile();

        ThirdPartyBindReq req = new ThirdPartyBindReq();
        req.setDeviceId(DeviceUtil.getDeviceId());
        req.setMobile(mobile);
        // "3" is the same thirdType value that unbindWeixin sends.
        req.setThirdType("3");
        req.setOpenId(openId);
        // The body is the JSON form of req, carrying the device id, mobile, thirdType and openId.
        RequestHttpClient.post(CustomApp.getInstance(), HttpApi.BIND_WEIXIN, GsonUtil.toJsonStr(req), new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.i("--->", "bindWeixin: " + content);
                RespBase respBase = new Gson().fromJson(content, RespBase.class);
                if (respBase.getCode() == 1020 || respBase.getCode() == 9103) {
                    //强制退出
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }
                apiListener.onBindWeixinSuc(respBase);
            }

            @Override
            public void onFailure(String content, Throwable error) {
                Log.i("--->", "onFailure: " + content);
                apiListener.onBindWeixinFail(content);
            }

            @Override
            public void onFinish() {

            }

        });

    }

    @Override
    public void bindAlipay(AlipayLoginBean bean) {
        // The caller's bean is serialized by GsonUtil as it is; unlike bindWeixin, this method
        // adds no device id or mobile.
        RequestHttpClient.post(CustomApp.getInstance(), HttpApi.BIND_ALIPAY, GsonUtil.toJsonStr(bean), new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.i("bindAlipay--->", "onSuccess: " + content);
                // The response is parsed as ThirdPartyLoginResp, the type onBindAlipaySuc takes,
                // not as RespBase.
                ThirdPartyLoginResp resp = new Gson().fromJson(content, ThirdPartyLoginResp.class);
                if (resp.getCode() == 1020 || resp.getCode() == 9103) {
                    //强制退出
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }
                apiListener.onBindAlipaySuc(resp);
            }

            @Override
            public void onFailure(String content, Throwable error) {
                Log.i("bindAlipay--->", "onFailure: " + content);
                apiListener.onBindAlipayFail(content);
            }

            @Override
            public void onFinish() {

            }

        });
    }

    @Override
    public void unbindWeixin() {
        // Sent as a parameter map through the post overload that takes no context, unlike the
        // JSON-string posts above.
        Map<String, String> params = new HashMap<>();
        params.put("thirdType", "3");

        // This posts to the same endpoint as unbindAlipay; the two requests differ only in
        // thirdType, "3" here and "1" there.
        RequestHttpClient.post(HttpApi.UNBIND_ALIPAY, params, new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.i("reqAnnouncement --->", "content: " + content);
                RespBase respBase = new Gson().fromJson(content, RespBase.class);
                if (respBase.getCode() == 1020 || respBase.getCode() == 9103) {
                    //强制退出
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }

                // Called after the logout handling, with the response whatever its code.
                apiListener.onUnbindWeixinSuc(respBase);
            }

            @Override
            public void onFailure(String content, Throwable error) {
                Log.i("reqAnnouncement --->", "onFailure: " + content);
                apiListener.onUnbindWeixinFail(content);
            }

            @Override
            public void onFinish() {

            }

        });
    }

    @Override
    public void unbindAlipay() {
        Map<String, String> params = new HashMap<>();
        // "1" is the value that separates this request from the Weixin unbind, which sends "3" to
        // the same endpoint.
        params.put("thirdType", "1");

        RequestHttpClient.post(HttpApi.UNBIND_ALIPAY, params, new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.i("reqAnnouncement --->", "content: " + content);
                RespBase respBase = new Gson().fromJson(content, RespBase.class);
                if (respBase.getCode() == 1020 || respBase.getCode() == 9103) {
                    //强制退出
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }

                apiListener.onUnbindAlipaySuc(respBase);
            }

            @Override
            public void onFailure(String content, Throwable error) {
                Log.i("reqAnnouncement --->", "onFailure: " + content);
                apiListener.onUnbindAlipayFail(content);
            }

            @Override
            public void onFinish() {

            }

        });
    }
}
