/*
 * Shows a shop page in an embedded web view under the title 商城. Each time the view is created it
 * configures the web view, resets the navigation counter and loads the start page. A web view
 * client then keeps the first two intercepted navigations inside this view. Every later one is
 * opened in a separate page activity, with the title and address passed as extras.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.mvpview.activity.PureTextWebViewActivity;

public class MallFragment extends BaseFragment {
    @Bind(R.id.wv_content)
    WebView wv_content;
    @Bind(R.id.tv_title)
    TextView tv_title;
    boolean isFrist = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDisableNavigationIcon();
        // JavaScript and automatic image loading are turned on so the page can run its scripts and
        // show images.
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.getSettings().setLoadsImagesAutomatically(true);
        // setAllowUniversalAccessFromFileURLs exists only from API 16.
        if (Build.VERSION.SDK_INT >= 16) {
            wv_content.getSettings().setAllowUniversalAccessFromFileURLs(true);
        }
        // removeJavascriptInterface is only available above API 10; these named interfaces are
        // removed from the view.
        if (Build.VERSION.SDK_INT > 10) {
            wv_content.removeJavascriptInterface("searchBoxJavaBridge_");
            wv_content.removeJavascriptInterface("accessibility");
            wv_content.removeJavascriptInterface("accessibilityTraversal");
        }
        isFrist = false;
        // Resets the counter so a recreated view again keeps its first two navigations inline.
        count = 0;
        wv_content.loadUrl("https://mall.example/home");
        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The first loads stay in this view; later navigations open in a separate page
                count++;
                boolean result = true;
                // Example: the first two calls make count 1 and 2 and return false, so the view
                // loads them itself; from the third call on, the URL goes to the new activity and
                // true stops this view from loading it.
                if (count > 2) {
                    Intent i = new Intent(getContext(), PureTextWebViewActivity.class);
                    i.putExtra("title", "商城");
                    i.putExtra("path", url);
                    i.putExtra("webViewPathType", "urlFile");
                    i.putExtra("pageTitleType", "userH5Title");
                    launch(i);
                } else {
                    isFrist = true;
                    result = false;
                }
                return result;
            }
        });

    }

    @Override
    protected CharSequence getTopTitle() {
        return "商城";
    }

    private String mTitle;
    private String mLastTitle;
    private long thisTime = -1;
    private long lastTime = -1;
    private static long time = 2000;
    /**
     * Counts link loads since the fragment's view was last created.
     */
    private int count = 0;
}
