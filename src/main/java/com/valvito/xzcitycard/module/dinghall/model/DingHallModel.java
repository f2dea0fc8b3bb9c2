/*
 * Sends the stored user's mobile number to the encrypt-mobile endpoint and hands the parsed reply
 * back through a listener. encryptMobile reads a UserInfoData object from SecureSharedPreferences,
 * wraps its mobile in a JSON body and posts it with the application context. The success callback
 * parses the response with Gson into EncryptMobileResp, while the failure callback forwards only
 * the error code. The ApiListener given to the constructor receives both outcomes.
 */
package com.valvito.xzcitycard.module.dinghall.model;

import android.util.Log;

import com.google.gson.Gson;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.resp.EncryptMobileResp;
import com.valvito.xzcitycard.net.http.bean.resp.UserInfoData;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class DingHallModel implements IDingHallModel {
    private ApiListener apiListener;

    public DingHallModel(ApiListener apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void encryptMobile() {
        // params stays null when no user info or mobile is stored, or when building the JSON
        // throws; the post is still sent in those cases.
        String params = null;
        UserInfoData userInfo = (UserInfoData)SecureSharedPreferences.getSerObject("userInfo");
        if(userInfo != null){
            String mobile = userInfo.getMobile();
            if(mobile != null){
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("mobile", mobile);
                    params = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        RequestHttpClient.post(CustomApp.getInstance(), HttpApi.ENCRYPT_MOBILE, params, new HttpResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i("--->", "onSuccess: " + response);
                        EncryptMobileResp encryptMobileResp = new Gson().fromJson(response, EncryptMobileResp.class);
                        apiListener.onEncryptMobileSuc(encryptMobileResp);
                    }

                    @Override
                    public void onFailure(String errCode, Throwable error) {
                        // The Throwable is dropped, so the listener sees only errCode.
                        apiListener.onEncryptMobileFail(errCode);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public interface ApiListener{
        void onEncryptMobileSuc(EncryptMobileResp resp);
        void onEncryptMobileFail(String errCode);
    }
}
