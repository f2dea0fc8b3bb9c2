/*
 * Shows the page at the "url" extra, with the "title" extra as the action bar title. The left
 * button closes the screen.
 */
package com.melsadex.xuzhou.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;

/**
 * 网页：extras 中 url 为地址，title 为标题
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_web_view);
        Bundle bundle = getIntent().getExtras();
        setActionTitle(bundle.getString("title"));
        setBtnLeft(this);
        WebView webView = (WebView) findViewById(R.id.web_view);
        // JavaScript is enabled, and a plain WebViewClient keeps followed links loading inside
        // this WebView instead of handing them to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(bundle.getString("url"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        }
    }
}
