/*
 * Shows a card web page in a WebView inside a pull-to-refresh layout, loading it only while
 * LoginStatusMgr reports a logged-in user. The root view is inflated once and reused; the first
 * creation runs initView, which wires the WebView, the status-bar spacer and the refresh listener,
 * and then initData, which loads the page and registers for EventBus. The page URL is the card
 * address, plus an ngAccessToken query parameter when one is stored, passed through
 * UrlTimestampTool.addTimestamp. The same URL is rebuilt when the fragment becomes visible, and
 * 1500 ms after a LoginSucEvent. The main-thread handler holds that delayed reload and is cleared
 * in onDestroy before the WebView is destroyed.
 */
package com.valvito.xzcitycard.module.main.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.eventbus.LoginSucEvent;
import com.valvito.xzcitycard.module.account.login.view.SmsLoginActivity;
import com.valvito.xzcitycard.module.base.BaseWebFrgmt;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.module.tool.UrlTimestampTool;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardFrgmt extends BaseWebFrgmt {
    private WebView webView;
    private Activity activity;
    /**
     * Cached root view, kept across onCreateView calls so the WebView and its loaded page survive
     * view recreation.
     */
    private View view;
    private View viewStatusBar;
    private SwipeRefreshLayout srlLoading;
    /**
     * Bound to the main looper so the delayed reload in loginSucEvent runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds the view; later calls detach the cached view from its old
        // parent, because a view can have only one parent and adding it again would throw.
        if (view == null) {
            view = inflater.inflate(R.layout.frgmt_card, container, false);
            activity = getActivity();
            initView();
            initData();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        return view;
    }

    private void initView() {
        webView = view.findViewById(R.id.wv);
        viewStatusBar = view.findViewById(R.id.toolbar);
        srlLoading = view.findViewById(R.id.srl_loading);
        initWebView(activity, webView, null);
        ViewGroup.LayoutParams layoutParams = viewStatusBar.getLayoutParams();
        ImmersionBar.with(this);
        // The toolbar spacer takes the system status bar height, so the page starts below the
        // status bar.
        layoutParams.height = ImmersionBar.getStatusBarHeight(activity);
        srlLoading.setColorSchemeResources(R.color.red);
        srlLoading.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the bare card URL with a fresh timestamp when logged in;
                // otherwise it stops the spinner and opens SMS login instead.
                if (LoginStatusMgr.getInstance().isLogined()) {
                    webView.loadUrl(UrlTimestampTool.addTimestamp(Const.WebPageUrl.CARD));
                    srlLoading.setRefreshing(false);
                } else {
                    srlLoading.setRefreshing(false);
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        if (LoginStatusMgr.getInstance().isLogined()) {
            String ngAccessToken = SecureSharedPreferences.getString("ngAccessToken");
            String url = Const.WebPageUrl.CARD;
            // The token is appended only when non-empty, so with token "abc" the URL becomes
            // CARD?ngAccessToken=abc before the timestamp is added.
            if (null != ngAccessToken && ngAccessToken.length() > 0) {
                url = Const.WebPageUrl.CARD + "?ngAccessToken=" + ngAccessToken;
            }
            Log.i("--->", "initData:url " + Const.WebPageUrl.CARD);
            url = UrlTimestampTool.addTimestamp(url);
            webView.loadUrl(url);
        }
        // The check avoids EventBus throwing on a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers calls that arrive before onCreateView has found the WebView.
        if (isVisibleToUser && null != webView) {
            if (LoginStatusMgr.getInstance().isLogined()) {
                String ngAccessToken = SecureSharedPreferences.getString("ngAccessToken");
                String url = Const.WebPageUrl.CARD;
                if (null != ngAccessToken && ngAccessToken.length() > 0) {
                    url = Const.WebPageUrl.CARD + "?ngAccessToken=" + ngAccessToken;
                }
                url = UrlTimestampTool.addTimestamp(url);
                Log.i("--->", "setUserVisibleHint:url " + Const.WebPageUrl.CARD);
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.getSettings().setLightTouchEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending callbacks stops a delayed login reload from reaching the WebView after
        // it is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (null != webView) {
            webView.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSucEvent(LoginSucEvent event) {
        Log.i("--->", "loginSucEvent: ");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Here the token comes from the event rather than from stored preferences.
                String url = Const.WebPageUrl.CARD + "?ngAccessToken=" + event.getNgAccessToken();
                Log.i("--->", "loginSucEvent: url " + Const.WebPageUrl.CARD);
                url = UrlTimestampTool.addTimestamp(url);
                webView.loadUrl(url);
            }
        }, 1500);
    }

}
