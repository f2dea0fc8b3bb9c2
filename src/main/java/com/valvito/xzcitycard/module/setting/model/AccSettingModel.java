/*
 * Handles two requests for the account settings screen. uploadFile sends a local file as a
 * multipart form through its own AsyncHttpClient and returns the parsed UploadFileResp.
 * uploadAvatarInfo saves a given photo URL to the user profile through RequestHttpClient. Both
 * report to the one AccSettingApiListener passed to the constructor. errTip, a localized
 * network-error text read once at construction, replaces any failure message the response can't
 * provide.
 */
package com.valvito.xzcitycard.module.setting.model;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.eventbus.LogoutSucEvent;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.req.UpdateUserInfoReq;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.UploadFileResp;
import com.valvito.xzcitycard.util.GsonUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

public class AccSettingModel implements IAccSettingModel {
    public interface AccSettingApiListener{
        void onFileUploadSuc(UploadFileResp resp);
        void onFileUploadFail(String errMsg);

        void onAvatarInfoUploadSuc(RespBase respBase,String photoUrl);
        void onAvatarInfoUploadFail(String errMsg);
    }
    private AccSettingApiListener apiListener;

    /**
     * Filled from the net_err_try_later resource in the constructor and reused for every upload
     * failure that has no usable body.
     */
    private String errTip = "";

    public AccSettingModel(AccSettingApiListener apiListener){
        this.apiListener = apiListener;
        errTip = CustomApp.getInstance().getResources().getString(R.string.net_err_try_later);
    }

    @Override
    public void uploadFile(String path) {
        // A new client is created for each upload, separate from RequestHttpClient, so these
        // timeouts apply to this request only.
        AsyncHttpClient anj = new AsyncHttpClient();
        // 60000 ms gives the read phase and the connect phase 60 seconds each.
        anj.getHttpClient().getParams().setParameter("http.socket.timeout", 60000);
        anj.getHttpClient().getParams().setParameter("http.connection.timeout", 60000);

        RequestParams params = new RequestParams();
        File file;
        try {
            file = new File(path);
            // RequestParams.put throws FileNotFoundException when no file exists at the path. The
            // listener then gets a fixed message and no request is sent.
            params.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            apiListener.onFileUploadFail("文件不存在");
            return;
        }
        params.put("type","3");
        anj.post(CustomApp.getInstance(), HttpApi.FILE_UPLOAD, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // A success status with no body is reported as a failure because there is nothing
                // to parse.
                if (responseBody == null) {
                    apiListener.onFileUploadFail(errTip);
                    return;
                }
                try {
                    // UTF-8 support is required of every Java platform, so the catch branch below
                    // is not expected to run.
                    String content = new String(responseBody, "UTF-8");
                    UploadFileResp fileUploadResp = new Gson().fromJson(content, UploadFileResp.class);
                    apiListener.onFileUploadSuc(fileUploadResp);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    apiListener.onFileUploadFail(errTip);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                if (responseBody == null) {
                    apiListener.onFileUploadFail(errTip);
                } else {
                    String content = null;
                    try {
                        content = new String(responseBody, "UTF-8");
                        // Long bodies are replaced by errTip. For example, a 121-character body
                        // shows errTip, while a 120-character body is passed on as it is.
                        if (content.length() > 120) {
                            content = errTip;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    apiListener.onFileUploadFail(content);
                }
            }

            @Override
            public void onFinish() {

                super.onFinish();
            }
        });

    }

    @Override
    public void uploadAvatarInfo(String photoUrl) {
        UpdateUserInfoReq req =new UpdateUserInfoReq();
        req.setPhotoUrl(photoUrl);
        RequestHttpClient.post(CustomApp.getInstance(), HttpApi.EDIT_USER_INFO, GsonUtil.toJsonStr(req), new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                RespBase respBase = new Gson().fromJson(content, RespBase.class);
                if (respBase.getCode() == 1020 || respBase.getCode() == 9103) {
                    //强制退出
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }
                // photoUrl is returned with the response so the listener knows which URL was saved
                // without storing it elsewhere.
                apiListener.onAvatarInfoUploadSuc(respBase,photoUrl);
            }

            @Override
            public void onFailure(String content, Throwable error) {
                apiListener.onAvatarInfoUploadFail(content);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
