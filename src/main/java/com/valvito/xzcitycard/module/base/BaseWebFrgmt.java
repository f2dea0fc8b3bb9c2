/*
 * Sets up a web view for an H5 page. The settings turn on JavaScript and DOM storage, and a marker
 * is added to the user agent. A bridge object is registered for page scripts. A client sorts each
 * link the page follows: pay, chat and phone schemes go to other apps, links to the H5 host stay
 * in the view, and every other link opens outside. An optional progress bar tracks loading and is
 * hidden when the page finishes.
 */
package com.valvito.xzcitycard.module.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.module.tool.UrlTimestampTool;
import com.valvito.xzcitycard.net.h5.JsBridge;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Base of the NEW tabs that show an H5 page: sets the web view up as the browser screen does
 * (JS bridge "android", DOM storage, app user agent, in-page links, outside app links).
 */
public class BaseWebFrgmt extends Fragment {

    /**
     * @param progressBar shows the loading progress when given, may be null
     */
    protected void initWebView(final Activity activity, WebView webView, final ProgressBar progressBar) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The marker is appended to the existing user agent with no separator, so it becomes the
        // tail of the last token.
        settings.setUserAgentString(settings.getUserAgentString() + "xzsmkAppAndroid");
        // Page scripts reach the bridge as window.android.
        webView.addJavascriptInterface(new JsBridge(activity, webView), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view handle a null URL itself.
                if (url == null) return false;
                // These links always return true and are never loaded in the view, whether or not
                // an app opens them.
                if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("tel:")) {
                    try {
                        // If no app can handle the link, startActivity throws
                        // ActivityNotFoundException; the catch swallows it, so the tap does
                        // nothing.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        // no app handles the link
                    }
                    return true;
                }
                // Links are compared by host only, ignoring case. If the server constant has no
                // host, every link goes to the outside branch.
                String h5Host = Uri.parse(Const.H5_SERVER).getHost();
                if (h5Host != null && h5Host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    // Only URLs that start with the full server string get a timestamp. A link on
                    // the same host but with another scheme or port loads as it is.
                    view.loadUrl(url.startsWith(Const.H5_SERVER) ? UrlTimestampTool.addTimestamp(url) : url);
                } else {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        // no app handles the link
                    }
                }
                // The override always returns true, so the web view never follows a link on its
                // own.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The value 100 is never written; onPageFinished hides the bar instead.
                if (progressBar != null && newProgress < 100) {
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }
}
