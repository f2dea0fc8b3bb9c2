/*
 * Stores a value in the localStorage of a web origin by loading a URL in an off-screen SDK
 * WebView, writing the ngAccessToken key once the page finishes loading, and then destroying the
 * view. getWebView configures the view and starts the load, while registerLocalStorage2URL escapes
 * the value and installs the client that does the write.
 */
package com.valvito.xzcitycard.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewUtils {

    private static WebView getWebView(Activity activity, String url) {
        WebView webView = new WebView(activity);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Remote debugging of web contents follows the app's debuggable flag, so it is on only in
        // debuggable builds.
        WebView.setWebContentsDebuggingEnabled((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent + "jmAppAndroid");
        webView.loadUrl(url);
        return webView;
    }

    public static void registerLocalStorage2URL(final Activity activity, String url, final String value) {

        // 转义后放入单引号字符串字面量，防止脚本注入
        final String escapedValue = value == null ? "null" : value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        final WebView webView = getWebView(activity, url);
        webView.setWebViewClient(new WebViewClient() {
            // stored makes the write happen on the first onPageFinished only; any later finish,
            // such as the one caused by reload, destroys the view.
            private boolean stored;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (stored) {
                    webView.destroy();
                    return;
                }
                stored = true;
                // evaluateJavascript is used from API 19 on, and the view is destroyed in its
                // callback, after the script has run.
                if (Build.VERSION.SDK_INT >= 19) {
                    String script = "window.localStorage.setItem('ngAccessToken','" + escapedValue + "');";
                    webView.evaluateJavascript(script, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String result) {
                            webView.destroy();
                        }
                    });
                } else {
                    // Older versions run the script through a javascript: URL and then reload; the
                    // reload's own onPageFinished reaches the stored branch and destroys the view.
                    webView.loadUrl("javascript:localStorage.setItem('ngAccessToken','" + escapedValue + "');");
                    webView.reload();
                }
                // One-shot helper: the WebView is destroyed once the value is stored.
            }
        });

    }
}
