/*
 * Saves a new nickname by posting an UpdateUserInfoReq, with only the nickname set, to the same
 * profile-edit endpoint that AccSettingModel uses for the photo URL. The parsed RespBase or the
 * failure content goes to the NickSettingApiListener passed in. Codes 1020 and 9103 trigger the
 * same logout handling as the other setting models before onNickModifySuc runs.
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
import com.valvito.xzcitycard.net.http.bean.req.UpdateUserInfoReq;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.util.GsonUtil;

import org.greenrobot.eventbus.EventBus;

public class NickSettingModel implements INickSettingModel {
    public interface NickSettingApiListener{
        void onNickModifySuc(RespBase respBase);
        void onNickModifyFail(String errMsg);
    }
    private NickSettingApiListener apiListener;
    public NickSettingModel(NickSettingApiListener apiListener){
        this.apiListener = apiListener;
    }

    @Override
    public void modifyNick(String nickName) {
        UpdateUserInfoReq req =new UpdateUserInfoReq();
        // Only nickname is set here, while the avatar update sets only photoUrl on the same
        // request type.
        req.setNickname(nickName);
        RequestHttpClient.post(CustomApp.getInstance(), HttpApi.EDIT_USER_INFO, GsonUtil.toJsonStr(req), new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.i("--->", "onSuccess: " + content);

                RespBase respBase = new Gson().fromJson(content, RespBase.class);
                if (respBase.getCode() == 1020 || respBase.getCode() == 9103) {
                    //强制退出
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }
                // Called for any parsed response, error codes included, so the listener has to
                // read the code itself.
                apiListener.onNickModifySuc(respBase);
            }

            @Override
            public void onFailure(String content, Throwable error) {
                apiListener.onNickModifyFail(content);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
