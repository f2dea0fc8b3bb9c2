/*
 * Opens the one-card SDK screen after checking that the device has NFC hardware and that NFC is
 * usable, showing a toast and stopping if either check fails. On success it fills a JsyktBean with
 * app id, device type, the stored user id as auth code and the app version name. It then
 * serializes the bean with Gson and passes the JSON string to the SDK entrance.
 */
package com.valvito.xzcitycard.module.tool;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.valvito.xzcitycard.module.main.model.bean.JsyktBean;
import com.valvito.xzcitycard.net.http.bean.resp.UserInfoData;
import com.valvito.xzcitycard.util.DeviceUtil;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;
import com.valvito.xzcitycard.widget.Toaster;
import com.obrinor.jsykt.JsyktCardEntrance;

/**
 * 一卡通工具类
 */

public class YktTool {
    /**
     * 启动 一卡通界面
     *
     * @param activity 当前界面
     */
    public static void startYktPage(Activity activity) {
        if (activity == null) {
            return;
        }
        // The hardware check runs first so the two toasts can tell a phone without NFC apart from
        // one where NFC is off or unusable.
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
            Toaster.show(activity,"该手机不支持NFC功能");
        } else {
            if (!DeviceUtil.isNfcUseable(activity)) {
                Toaster.show(activity,"NFC功能尚未开启，或该手机不支持NFC功能");
            } else {
                //提交到一卡通sdk
                JsyktBean jsyktBean = new JsyktBean();
                jsyktBean.setAppId("YOUR_JSYKT_APP_ID");
                jsyktBean.setDeviceType("2");

                UserInfoData userInfoData = (UserInfoData) SecureSharedPreferences.getSerObject("userInfo");
                // With no stored user info or a null user id, the auth code is left unset and the
                // launch still continues.
                if (userInfoData != null) {
                    String userId = userInfoData.getUserId();
                    if (userId != null) {
                        jsyktBean.setAuthCode(userId);
                    }
                }

                PackageManager pm = activity.getPackageManager();
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
                    jsyktBean.setAppVersion(packageInfo.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                Gson gson = new Gson();
                String strJson = gson.toJson(jsyktBean);
                Log.i("--->", "gotoYdyxk: strJson " + strJson);
                JsyktCardEntrance.getInstance().startJsyktActivity(activity, strJson);
            }
        }
    }
}
