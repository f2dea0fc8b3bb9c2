package com.valvito.xzcitycard.utils;

import android.content.Context;
import android.net.Uri;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.valvito.xzcitycard.dialog.TipImageDialog;

/**
 * The library's PubUtils plus the app's tip dialogs and the hand-over of the API's session cookies
 * to the WebView.
 */
public class PubUtils extends com.github.jalriro.tools.PubUtils {

    public static void showTipDialog(Context context, String msg) {
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
    }

    public static void showImageTipDialog(Context context, String msg, TipImageDialog.OnCancelDialogListener listener) {
        TipImageDialog dialog = new TipImageDialog(context, msg);
        dialog.setOnCancelDialogListener(listener);
        dialog.show();
    }

    /**
     * Gives the WebView the cookies the API server set for the url's host.
     */
    public static void synCookies(String url) {
        String host = Uri.parse(url).getHost();
        String cookies = host == null ? null : CookieHandler.getCookieStr(host);
        if (!TextUtils.isEmpty(cookies)) {
            CookieManager cookieManager = CookieManager.getInstance();
            for (String cookie : cookies.split(";")) {
                cookieManager.setCookie(url, cookie.trim());
            }
        }
    }
}
