/*
 * Sends a password change, built from the old and new passwords, as a JSON body and reports the
 * parsed RespBase or the failure content to the PwdModifyApiListener given at construction. A
 * response with code 1020 or 9103 first posts LogoutSucEvent and clears stored account data, and
 * onModifySuc still receives that response. The caller therefore decides from the code whether the
 * change took effect.
 */
package com.valvito.xzcitycard.module.setting.model;

import com.google.gson.Gson;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.eventbus.LogoutSucEvent;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.req.ModifyLoginPwdReq;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.util.GsonUtil;

import org.greenrobot.eventbus.EventBus;

public class ModifyPwdModel implements IModifyPwdModel {

 

    public interface PwdModifyApiListener{
        void onModifySuc(RespBase resp);
        void onModifyFail(String errMsg);
    }
    private PwdModifyApiListener apiListener;
    public ModifyPwdModel(PwdModifyApiListener apiListener){
        this.apiListener = apiListener;
    }

    @Override
    public void modifyPwd(String oldPwd, String newPwd) {


        ModifyLoginPwdReq req = new ModifyLoginPwdReq();
        req.setOldPassword(oldPwd);
        req.setNewPassword(newPwd);

        // No user id is added here; the body holds only the two passwords.
        RequestHttpClient.post(CustomApp.getInstance(), HttpApi.UPDATE_PSW_BY_ACCESS_TOKEN, GsonUtil.toJsonStr(req), new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                RespBase respBase = new Gson().fromJson(content, RespBase.class);
                if (respBase.getCode() == 1020 || respBase.getCode() == 9103) {
                    //强制退出
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }
                // Reached for every parsed response, error codes included; only failures that
                // RequestHttpClient reports through onFailure go to onModifyFail.
                apiListener.onModifySuc(respBase);
            }

            @Override
            public void onFailure(String content, Throwable error) {
                apiListener.onModifyFail(content);
            }

            @Override
            public void onFinish() {

            }
        });


    }
}
