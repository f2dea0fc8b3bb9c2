/*
 * Sends two JSON POST requests through RequestHttpClient: one wraps metaInfo to fetch a certify
 * ID, the other wraps an image string under "imgBase" to create a card. Successful bodies are
 * parsed with Gson into response beans, and failures pass the raw response text to the
 * IApiListener given to the constructor. When that listener is null, results are dropped.
 */
package com.valvito.xzcitycard.module.aliface.model;

import android.util.Log;

import com.google.gson.Gson;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.resp.CreateCBHBCardResp;
import com.valvito.xzcitycard.net.http.bean.resp.GetCertifyIDResp;

import org.json.JSONException;
import org.json.JSONObject;

/** 阿里云人脸接口实现 */
public class AliFaceModel implements IAliFaceModel {
    /**
     * May be null; every callback checks it before use.
     */
    private IApiListener iApiListener;

    public interface IApiListener {
        void onGetCertifyIdSuc(GetCertifyIDResp getCertifyIDResp);
        void onGetCertifyIdFaceFail(String data);
        void onCreateCBHBCardSuc(CreateCBHBCardResp createCBHBCardResp);
        void onCreateCBHBCardFail(String data);
    }

    public AliFaceModel(IApiListener iApiListener) {
        this.iApiListener = iApiListener;
    }

    @Override
    public void getCertifyId(String metaInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            // If put fails, the error is only logged and the request is still sent without the
            // field.
            jsonObject.put("metaInfo", metaInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        RequestHttpClient.post(CustomApp.getInstance(), HttpApi.GET_CERTIFY_ID, params, new HttpResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("----->", "getCertifyId: resp " + response);
                // The parsed body is handed on without checking its result code, so the listener
                // must inspect it.
                GetCertifyIDResp getCertifyIDResp = new Gson().fromJson(response, GetCertifyIDResp.class);
                if (iApiListener != null) {
                    iApiListener.onGetCertifyIdSuc(getCertifyIDResp);
                }
            }

            @Override
            public void onFailure(String response, Throwable e) {
                if (iApiListener != null) {
                    iApiListener.onGetCertifyIdFaceFail(response);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void createCBHBCard(String img) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imgBase", img);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        // Only this request passes the extra trailing argument of 20 to RequestHttpClient.post.
        RequestHttpClient.post(CustomApp.getInstance(), HttpApi.CREATE_CBHB_CARD, params, new HttpResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("----->", "createCBHBCard: resp " + response);
                CreateCBHBCardResp createCBHBCardResp = new Gson().fromJson(response, CreateCBHBCardResp.class);
                if (iApiListener != null) {
                    iApiListener.onCreateCBHBCardSuc(createCBHBCardResp);
                }
            }

            @Override
            public void onFailure(String response, Throwable e) {
                if (iApiListener != null) {
                    iApiListener.onCreateCBHBCardFail(response);
                }
            }

            @Override
            public void onFinish() {

            }
        }, 20);
    }
}
