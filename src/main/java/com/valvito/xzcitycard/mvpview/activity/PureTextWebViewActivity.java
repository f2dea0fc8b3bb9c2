/*
 * Shows a web page in a WebView chosen by intent extras: a path under the app's assets for
 * "localFile", or a full URL for "urlFile". The title comes from the "title" extra or, for
 * "userH5Title", from each loaded page. shouldOverrideUrlLoading asks the Alipay SDK whether an
 * http URL is an H5 pay link. If it is, the payment runs on a worker thread and the returned URL
 * is loaded; otherwise the URL is loaded in place. Each intercepted request syncs cookies through
 * PubUtils, and back steps through the WebView history before leaving the screen.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.utils.PubUtils;

public class PureTextWebViewActivity extends BaseActivity {
    @Bind(R.id.wv_content)
    WebView wv_content;
    @Bind(R.id.tv_title)
    TextView tv_title;
    private String mTitle;
    /**
     * Holds the title shown before the most recent page title change, so onBackPressed can put it
     * back. Only one earlier title is kept.
     */
    private String mLastTitle;
    private boolean isLoadUrl = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = getIntent().getStringExtra("title");
        String path = getIntent().getStringExtra("path");
        // When webViewPathType is missing or matches neither value below, nothing is loaded and
        // the page stays blank.
        String webViewPathType = getIntent().getStringExtra("webViewPathType");
        String pageTitleType = getIntent().getStringExtra("pageTitleType");

        setContentView(R.layout.activity_puretext_webview);

        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.getSettings().setLoadsImagesAutomatically(true);
        wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_content.getSettings().setAllowFileAccess(false);

        // These two setters exist only from API 16 on, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            wv_content.getSettings().setAllowFileAccessFromFileURLs(false);
            wv_content.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        // removeJavascriptInterface exists from API 11 on. These calls take the named bridge
        // objects away from the page's JavaScript.
        if (Build.VERSION.SDK_INT > 10) {
            wv_content.removeJavascriptInterface("searchBoxJavaBridge_");
            wv_content.removeJavascriptInterface("accessibility");
            wv_content.removeJavascriptInterface("accessibilityTraversal");
        }
        if ("localFile".equals(webViewPathType)) {
            wv_content.loadUrl("file:///android_asset/" + path);
        } else if ("urlFile".equals(webViewPathType)) {
            wv_content.loadUrl(path);
        }

        if ("userH5Title".equals(pageTitleType)) {
            wv_content.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // The current text is saved before it is replaced, so one back press can
                    // restore it.
                    mLastTitle = tv_title.getText().toString();
                    tv_title.setText(title);
                }
            });
        }

        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                //支付宝支付
                if (url.startsWith("http") || url.startsWith("https")) {

                    final PayTask task = new PayTask(PureTextWebViewActivity.this);
                    // A non-empty result marks the URL as a pay link carrying order data.
                    String ex = task.fetchOrderInfoFromH5PayUrl(url);
                    if (!TextUtils.isEmpty(ex)) {
                        final String orderInfo = ex;
                        // h5Pay runs on a new thread because it does not return until the payment
                        // finishes.
                        new Thread(new Runnable() {
                            public void run() {

                                H5PayResultModel result = task.h5Pay(new com.alipay.sdk.m.w.a(PureTextWebViewActivity.this, "", ""), orderInfo, true);

                                final String returnUrl = result.getReturnUrl();
                                if (!TextUtils.isEmpty(returnUrl)) {
                                    //重新加载H5的URL
                                    view.post(new Runnable() {
                                        public void run() {
                                            view.loadUrl(returnUrl);
                                        }
                                    });
                                }

                            }
                        }).start();
                    } else {
                        view.loadUrl(url);
                    }
                }
                // Returning true tells the WebView the app has handled the URL itself, so it does
                // not load the URL on its own.
                return true;
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // This API 21 overload reads the URL from the request, then delegates to the
                // string overload of super so both paths behave alike.
                String url = request.getUrl().toString();
                PubUtils.synCookies(url);

                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                PubUtils.synCookies(url);

                return super.shouldInterceptRequest(view, url);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (wv_content.canGoBack()) {
            wv_content.goBack();
            // Restores the title saved before the last page title change.
            tv_title.setText(mLastTitle);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onClickNavigationIcon() {
        // The toolbar's navigation icon behaves like the back key, so it also steps back through
        // the page history first.
        onBackPressed();
    }

    @Override
    protected CharSequence getTopTitle() {
        // Besides choosing the title, this seeds mLastTitle with the intent title, so the first
        // back press restores it. A missing or empty title falls back to the default text.
        String title = "";
        if (!TextUtils.isEmpty(mTitle)) {
            mLastTitle = mTitle;
            title = mTitle;
        } else {
            title = "用户使用协议";
        }
        return title;
    }

}
