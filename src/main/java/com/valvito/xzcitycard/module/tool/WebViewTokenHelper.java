/*
 * Writes the access token into the WebView localStorage of a fixed list of H5 addresses so pages
 * loaded there can read it. regToken stores the activity and token in the shared instance, then
 * performs every registration on the UI thread and drops the activity reference once all addresses
 * are done.
 */
package com.valvito.xzcitycard.module.tool;

import android.app.Activity;

import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.util.WebViewUtils;

/**
 * WebView存储Token帮助类
 */

public class WebViewTokenHelper {

    private static WebViewTokenHelper instance = new WebViewTokenHelper();
    private Activity activity;
    private String ngAccessToken;

    private WebViewTokenHelper() {
    }

    public static WebViewTokenHelper getInstance() {
        return instance;
    }

    /**
     * 将Token注册到各H5地址的localStorage里，供H5使用
     *
     * @param ngAccessToken 服务器返回的交互Token
     */
    public void regToken(final Activity activity, final String ngAccessToken) {
        // A finishing activity is skipped entirely, so no token is registered and the stored
        // fields keep their previous values.
        if (activity.isFinishing()) {
            return;
        }
        instance.activity = activity;
        instance.ngAccessToken = ngAccessToken;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewUtils.registerLocalStorage2URL(activity, "https://h5.citycard.example/livingPayment", ngAccessToken);
                WebViewUtils.registerLocalStorage2URL(activity, Const.H5_SERVER + "/", ngAccessToken);
                WebViewUtils.registerLocalStorage2URL(activity, "https://h5.citycard.example/", ngAccessToken);
                WebViewUtils.registerLocalStorage2URL(activity, "http://203.0.113.10/selectBank", ngAccessToken);
                WebViewUtils.registerLocalStorage2URL(activity, "http://203.0.113.10/bhRebindCard", ngAccessToken);
                WebViewUtils.registerLocalStorage2URL(activity, "http://203.0.113.10/", ngAccessToken);
                // Clearing the activity only after the last registration releases the reference
                // the singleton held; the token field keeps its value.
                instance.activity = null;
            }
        });
    }
}
