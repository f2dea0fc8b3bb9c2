/*
 * Sends the user's chosen app id list to the edit endpoint as a JSON POST body and relays the
 * outcome to the EditAppApiListener given at construction. A success body is parsed as RespBase.
 * For codes 1020 or 9103, the logout event and account clearing run first, and the listener is
 * still told of success afterwards. Transport failures go to onEditAppFail, and onFinish does
 * nothing.
 */
package com.valvito.xzcitycard.module.personapp.model;

import com.google.gson.Gson;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.eventbus.LogoutSucEvent;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.req.EditAppReq;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.util.GsonUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditMyAppModel implements IEditMyAppModel {

    private EditAppApiListener apiListener;

    public EditMyAppModel(EditAppApiListener apiListener){
        this.apiListener = apiListener;
    }

    @Override
    public void editApplicationList(final List<Integer> appIdList) {
        // The list is wrapped in an EditAppReq and serialized with GsonUtil, so the server
        // receives a JSON object holding the ids rather than a bare array.
        EditAppReq req = new EditAppReq();
        req.setAppIdList(appIdList);

        RequestHttpClient.post(CustomApp.getInstance(), HttpApi.EDIT_APP, GsonUtil.toJsonStr(req), new HttpResponseCallback() {
            @Override
            public void onSuccess(String res) {
                Gson gson = new Gson();
                RespBase respBase = gson.fromJson(res, RespBase.class);

                // These codes do not stop the success callback, so a presenter reacting to
                // onEditAppSuc may find account data already cleared.
                if (respBase.getCode() == 1020 || respBase.getCode() == 9103){
                    // 下线登录通知给其他页面
                    EventBus.getDefault().post(new LogoutSucEvent());

                    // 下线登录清除缓存信息
                    LoginStatusMgr.getInstance().clearAccoutData();
                }

                // This hands back the same list the caller submitted, captured as final, so the
                // receiver can match the response to what was sent.
                apiListener.onEditAppSuc(respBase,appIdList);
            }

            @Override
            public void onFailure(String errMsg, Throwable exception) {
                apiListener.onEditAppFail(errMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Callbacks run from inside the HTTP response handler, one per request: either the success or
     * the failure callback.
     */
    public interface EditAppApiListener{
        void onEditAppSuc(RespBase respBase, List<Integer> appIdList);

        void onEditAppFail(String errMsg);
    }
}
