/*
 * Shows a fixed web page inside a fragment with JavaScript and automatic image loading turned on.
 * Path type and title mode are local constants, so the page is loaded from the network and the
 * native title is kept. Any link the page navigates to is handed to PureTextWebViewActivity
 * instead of loading here, with extras asking it to load that link over the network and take its
 * title from the page.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.mvpview.activity.PureTextWebViewActivity;

public class PureTextWebViewFragment extends BaseFragment{


    private String mTitle;
    @Bind(R.id.wv_content)
    WebView wv_content;
    @Bind(R.id.tv_title)
    TextView tv_title;
    private String mLastTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getComponent().inject(this);
        View view = inflater.inflate(R.layout.activity_puretext_webview, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDisableNavigationIcon();
        String webViewPathType = "urlFile";
        String pageTitleType = "userNativieTitle";
        mTitle = "消费优惠";

        String path = "https://app.citycard.example/detail/shop_type_list.html";
        // 把此页面中的h5页面的标题动态设置上去
        if ("userH5Title".equals(pageTitleType)) {
            wv_content.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    mLastTitle = tv_title.getText().toString();
                    tv_title.setText(title);
                }
            });
        }

        // 获得设置属性
        WebSettings settings = wv_content.getSettings();
        // 设置支持JavaScript脚本
        settings.setJavaScriptEnabled(true);
        // 是否自动加载图片
        settings.setLoadsImagesAutomatically(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            wv_content.removeJavascriptInterface("searchBoxJavaBridge_");
            wv_content.removeJavascriptInterface("accessibility");
            wv_content.removeJavascriptInterface("accessibilityTraversal");
        }
        // "localFile" resolves path under the app's assets, "urlFile" loads it as given, and any
        // other value loads nothing.
        if ("localFile".equals(webViewPathType)) {// 加载的是本地文件(asset中)
            wv_content.loadUrl("file:///android_asset/" + path);
        } else if ("urlFile".equals(webViewPathType)) {// 加载的是网络文件
            wv_content.loadUrl(path);
        }


        // 设置webView的打开方式
        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent1 = new Intent(getContext(),
                        PureTextWebViewActivity.class);
                intent1.putExtra("title", "消费优惠");
                intent1.putExtra("path", url);
                intent1.putExtra("webViewPathType", "urlFile");
                intent1.putExtra("pageTitleType", "userH5Title");
                launch(intent1);
                return true;
            }
        });

    }

    @Override
    protected CharSequence getTopTitle() {
        // Same text as the title extra passed to the activity for followed links.
        return "消费优惠";
    }
}
