/*
 * Hosts an in-app web page in a WebView set up from intent extras. initData picks the URL, appends
 * the stored access token and a code type when asked, adds a timestamp and loads it, while
 * initTokenInfo copies the stored token into the page's localStorage whenever the page is on the
 * H5 server. Link clicks send app schemes to outside apps and reload H5 server links with a fresh
 * timestamp. File inputs start a picker or video capture, and the pending callback fields are
 * answered in onActivityResult. EventBus events reload the page, close the screen, or start a
 * face-verification flow whose presenter callbacks open an account and then load the bind-card
 * page.
 */
package com.valvito.xzcitycard.module.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.aliyunface.api.ZIMCallback;
import com.aliyun.aliyunface.api.ZIMFacade;
import com.aliyun.aliyunface.api.ZIMFacadeBuilder;
import com.aliyun.aliyunface.api.ZIMResponse;
import com.gyf.immersionbar.ImmersionBar;
import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.eventbus.BuscodeClickEvent;
import com.valvito.xzcitycard.eventbus.JumpServiceEvent;
import com.valvito.xzcitycard.eventbus.StartAliFaceEvent;
import com.valvito.xzcitycard.eventbus.WxPayEvent;
import com.valvito.xzcitycard.module.aliface.presenter.AliFacePresenter;
import com.valvito.xzcitycard.module.aliface.presenter.IAliFacePresenter;
import com.valvito.xzcitycard.module.aliface.view.IAliFaceView;
import com.valvito.xzcitycard.module.tool.CacheInfoTool;
import com.valvito.xzcitycard.module.tool.UrlTimestampTool;
import com.valvito.xzcitycard.net.bean.WebViewBean;
import com.valvito.xzcitycard.net.h5.JsBridge;
import com.valvito.xzcitycard.net.http.bean.resp.CreateCBHBCardResp;
import com.valvito.xzcitycard.net.http.bean.resp.GetCertifyIDResp;
import com.valvito.xzcitycard.util.DeviceUtil;
import com.valvito.xzcitycard.util.ImageUtil;
import com.valvito.xzcitycard.util.VideoThumbUtil;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;
import com.valvito.xzcitycard.widget.ProgressDlg;
import com.valvito.xzcitycard.widget.Toaster;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 内嵌网页界面
 */
public class BrowserActivity extends Activity implements EasyPermissions.PermissionCallbacks, IAliFaceView {

    private RelativeLayout rlTitleBar;
    private ImageView ivBack;
    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private ProgressBar pbBrowser;
    private WebView webView;

    /**
     * Pending upload callbacks from the page: uploadFile serves the single-Uri openFileChooser
     * path and uploadFiles the onShowFileChooser path; each is cleared once onActivityResult
     * answers it, so the page is never answered twice.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;

    /**
     * Kept so anonymous listeners and presenter callbacks can reach this activity as a context.
     */
    private BrowserActivity activity;
    private boolean videoFlag = false;

    /**
     * Created fresh by startAliFace; the verify callback uses it to request the card, so it stays
     * null until a StartAliFaceEvent arrives.
     */
    private IAliFacePresenter iAliFacePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        // The layout must be set before initView looks up views, and initView must run before
        // initData, which uses the progress bar, title bar and WebView.
        setContentView(R.layout.activity_web_browser);
        initView();
        initData();
    }

    /**
     * setListener and initWebView use the fields filled by findView, so findView must come first.
     */
    private void initView() {
        findView();
        setListener();
        initWebView();
    }

    private void findView() {
        rlTitleBar = findViewById(R.id.rl_title_bar);
        ivBack = findViewById(R.id.iv_back);
        ivClose = findViewById(R.id.iv_close);
        tvTitle = findViewById(R.id.tv_title);
        tvSubTitle = findViewById(R.id.tv_sub);
        pbBrowser = findViewById(R.id.pb_browser);
        webView = findViewById(R.id.wv);
    }

    private void setListener() {
        // Back steps through the WebView history first and closes the screen only when no history
        // is left.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(webView.canGoBack()){
                    webView.goBack();
                }else {
                    finish();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The subtitle opens a second instance of this activity on the account explanation page,
        // with the default mode and extras.
        tvSubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra(BrowserIntentKey.URL, Const.WebPageUrl.ACCOUNT_EXPLAIN);
                startActivity(intent);
            }
        });
    }

    private void initWebView() {
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);//显示放大缩小
        webView.getSettings().setDisplayZoomControls(true);//显示缩放按钮
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setDomStorageEnabled(true);
        // JavaScript must be on for the bridge; pages reach JsBridge as window.android.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(this, webView), "android");
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);

        // The marker is appended to the engine's existing user agent, so pages can detect this app
        // while still seeing the default agent.
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setUserAgentString(ua + "xzsmkAppAndroid");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("url--->", "" + url);
                if (url == null) return false;
                try {
                    // These schemes are handed to an outside app; if none can handle the link,
                    // startActivity throws and the catch shows a toast instead.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("tel:") || url.startsWith("jianshu://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }

                    // Pages on the payment host are reloaded with a fixed Referer header in place
                    // of the default one.
                    if(url.startsWith("https://wx.tenpay.com")){
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "https://merchant.example");
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }

                } catch (Exception e) {
                    Toaster.show(activity, "未安装可处理该链接的应用");
                    return true;
                }

                // Only links on the H5 server pass through addTimestamp; links on other hosts load
                // unchanged, but both are loaded explicitly here.
                url = url.startsWith(Const.H5_SERVER) ? UrlTimestampTool.addTimestamp(url) : url;
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                // The token is injected again after each load, so pages reached by navigation get
                // it, not only the first page; initTokenInfo itself skips pages that are not on
                // the H5 server.
                initTokenInfo();

                pbBrowser.setVisibility(View.GONE);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A value of 100 is never written; the bar is hidden in onPageFinished instead.
                if (newProgress < 100) {
                    pbBrowser.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Injecting again when the title arrives gives the page the token before loading
                // has finished.
                initTokenInfo();
                if (title != null) {
                    tvTitle.setText(title);
                    resetTitileViewLayout(title);
                }
            }

            // Entry point without the capture argument: video accept types start the recorder and
            // anything else starts the generic picker, and the result returns through
            // onActivityResult.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                uploadFile = valueCallback;
                if (acceptType.contains("video")) {
                    recordVideo();
                } else {
                    openFileChooseProcess();
                }

            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadFile = valueCallback;
                if (acceptType.contains("video")) {
                    recordVideo();
                } else {
                    openFileChooseProcess();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadFiles = filePathCallback;
                String[] types = fileChooserParams.getAcceptTypes();
                if (types[0].contains("video")) {
                    recordVideo();
                } else {
                    openFileChooseProcess();
                }

                // Returning true commits this activity to answering filePathCallback, which
                // onActivityResult does on success or cancel.
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback callback) {
                // Location is granted only when the requesting origin's host equals the H5
                // server's host, so a page on any other host is denied; the false third argument
                // means the choice is not remembered.
                String h5Host = Uri.parse(Const.H5_SERVER).getHost();
                boolean allow = h5Host != null && s != null && h5Host.equals(Uri.parse(s).getHost());
                callback.invoke(s, allow, false);
                super.onGeolocationPermissionsShowPrompt(s, callback);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not saved by the WebView; the URL is handed to an outside
                // browsable activity.
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        // Back pressed while the WebView has focus steps through its history; returning false when
        // there is no history lets the key reach the activity's onKeyDown.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                    }
                }

                return false;
            }
        });
    }

    /**
     * Estimates the title width as 16 dp per character plus 176 dp for the bar's other content and
     * compares it with the cached screen width in dp. For example, a 12-character title gives
     * 12*16+176 = 368, which exceeds a 360 dp screen, so the title gets a left margin of 88 dp in
     * pixels plus 16 instead of being centred.
     */
    private void resetTitileViewLayout(String title){
        if (title == null) return;
        if (title.length() == 0) return;

        int len = title.length() * 16;
        // The screen width is measured once and cached in Common; zero means it has not been
        // measured yet.
        if (Common.screenWidthDp == 0) {
            float currScreenWidth = DeviceUtil.getScreenWidthDp(this);
            Common.screenWidthDp = currScreenWidth;
        }
        float screenWidth = Common.screenWidthDp;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();

        layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

        len += 176;
        if(len > screenWidth){
            layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 88, getResources().getDisplayMetrics()) + 16;
            // CENTER_IN_PARENT is removed so the left margin positions the title horizontally,
            // while the title stays vertically centred.
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }else{
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        tvTitle.setLayoutParams(layoutParams);
    }

    /**
     * Styles the status and navigation bars white, switches to dark icons automatically at the 0.2
     * threshold, and treats R.id.toolbar as the title bar.
     */
    private void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar, false)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(false)
                .autoDarkModeEnable(true)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
    }

    private void initData() {
        Intent intent = getIntent();

        // The bar shows by default; the maximum of 100 matches the WebView's progress percentages.
        boolean isShowProgress = intent.getBooleanExtra(BrowserIntentKey.IS_SHOW_PROGRESS, true);
        if(isShowProgress){
            pbBrowser.setVisibility(View.VISIBLE);
        }else{
            pbBrowser.setVisibility(View.GONE);
        }
        pbBrowser.setMax(100);

        // Full-screen mode skips the bar styling; an unknown mode matches no case, so neither bar
        // styling nor a title-bar visibility change is applied.
        int showMode = intent.getIntExtra(BrowserIntentKey.BROWSER_MODE, ShowMode.BROWSER_MODE_SHOW_TITLE_BAR);
        switch (showMode) {
            case ShowMode.BROWSER_MODE_SHOW_TITLE_BAR:
                initImmersionBar();
                rlTitleBar.setVisibility(View.VISIBLE);
                break;

            case ShowMode.BROWSER_MODE_HIDE_TITLE_BAR:
                initImmersionBar();
                rlTitleBar.setVisibility(View.GONE);
                break;

            case ShowMode.BROWSER_MODE_FULL_SCREEN:
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
                break;
        }

        String url;
        // A serialized WebViewBean under the key "webviewBean" takes precedence over the plain URL
        // extra.
        if (intent.hasExtra("webviewBean")) {
            WebViewBean webViewBean = (WebViewBean) getIntent().getSerializableExtra("webviewBean");
            url = webViewBean.getUrlStr();
        } else {
            url = intent.getStringExtra(BrowserIntentKey.URL);
        }
        Log.i("--->", "监控界面加载的url为: " + url);

        // Called before the first load, mainly to read the stored token for appending below.
        String ngAccessToken = initTokenInfo();
        // The token is appended only when the extra is present and true; a missing extra counts as
        // false, despite the true default passed to getBooleanExtra.
        boolean isNeedAddNgAccessToken = getIntent().hasExtra(BrowserIntentKey.IS_NEED_ADD_NGACCESSTOKEN) ? getIntent().getBooleanExtra(BrowserIntentKey.IS_NEED_ADD_NGACCESSTOKEN, true) : false;
        if (isNeedAddNgAccessToken){
            // Notice pages whose URL contains /appnotice?id never get the token. Otherwise
            // page?x=1 becomes page?x=1&ngAccessToken=T and page becomes page?ngAccessToken=T.
            if(ngAccessToken != null && !url.contains("/appnotice?id")){
                if(url.contains("?")){
                    url = url + "&ngAccessToken=" + ngAccessToken;
                }else {
                    url = url + "?ngAccessToken=" + ngAccessToken;
                }
            }
        }

        // The code type is appended only for the open-code page and only when the caller supplied
        // it, with the same choice between ? and & as for the token.
        if (url.contains(Const.WebPageUrl.OPEN_CODE)) {
            Log.i("--->", "initData: 1");
            if(getIntent().hasExtra(BrowserIntentKey.CODE_TYPE)){
                Log.i("--->", "initData: 2");

                int codeType = getIntent().getIntExtra(BrowserIntentKey.CODE_TYPE, 0);
                if(url.contains("?")){
                    url = url + "&codeType=" + codeType;
                }else {
                    url = url + "?codeType=" + codeType;
                }
            }
        }
        // Any token in the logged URL is masked.
        Log.i("--->", "监控界面加载的new url为: " + (ngAccessToken != null ? url.replace(ngAccessToken, "***") : url));
        String newUrl = UrlTimestampTool.addTimestamp(url);
        webView.loadUrl(newUrl);

        // This event is posted before this activity registers, so it reaches only other
        // subscribers.
        if(newUrl.contains(Const.WebPageUrl.SELECT_BANK)){
            EventBus.getDefault().post(new BuscodeClickEvent());
        }

        // The check is needed because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Handles back when the WebView does not have focus, with the same history-first rule as the
     * back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On return, JavaScript is re-enabled and the token re-injected, so a token stored while
        // the screen was away reaches the current H5 page.
        webView.getSettings().setJavaScriptEnabled(true);
        initTokenInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();

        webView.getSettings().setLightTouchEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the activity unregistered, so no later event handler
        // reaches a destroyed WebView.
        super.onDestroy();

        if (webView != null) {
            webView.destroy();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the stored token and writes it into the page's localStorage under ngAccessToken, but
     * only when the token exists and the current URL starts with the H5 server address; it uses
     * evaluateJavascript on KitKat and later and a javascript: URL before that. The token is
     * returned whether or not it was injected, so initData can append it to the URL.
     */
    private String initTokenInfo(){
        String ngAccessToken = SecureSharedPreferences.getString("ngAccessToken");
        Log.i("--->", "initTokenInfo: ngAccessToken present " + (ngAccessToken != null));
        String currentUrl = webView.getUrl();
        if (ngAccessToken != null && currentUrl != null && currentUrl.startsWith(Const.H5_SERVER)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(String.format("window.localStorage.setItem('ngAccessToken','%s');", ngAccessToken), null);
            } else {
                webView.loadUrl(String.format("javascript:localStorage.setItem('ngAccessToken','%s');", ngAccessToken));
            }
        }

        return ngAccessToken;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(WxPayEvent wxPayEvent) {
        String refreshUrl = wxPayEvent.getResultUrl();
        Log.i("url--->", "onWxPayEvent: " + refreshUrl);
        if (!TextUtils.isEmpty(refreshUrl)) {
            String newUrl = UrlTimestampTool.addTimestamp(refreshUrl);
            webView.loadUrl(newUrl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpServiceEvent(JumpServiceEvent jumpServiceEvent) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartAliFaceEvent(StartAliFaceEvent startAliFaceEvent) {
        startAliFace();
    }

    /**
     * The SDK is installed before its meta info is read; the presenter sends that meta info to get
     * a certify id, and the answer arrives in onGetCertifyIdSuc or onGetCertifyIdFaceFail.
     */
    private void startAliFace() {
        ZIMFacade.install(activity);
        iAliFacePresenter = new AliFacePresenter(this);
        String metaInfo = ZIMFacade.getMetaInfos(activity);
        iAliFacePresenter.getCertifyId(metaInfo);
    }

    @Override
    public void onGetCertifyIdSuc(GetCertifyIDResp getCertifyIDResp) {
        // Code 0 means a certify id was issued; any other code shows the server's message.
        if (getCertifyIDResp.getCode() == 0) {
            String certifyId = getCertifyIDResp.getData();
            Log.i("--->", "onGetCertifyIdSuc: " + certifyId);
            ZIMFacade zimFacade = ZIMFacadeBuilder.create(activity);
            HashMap<String, String> extParams = new HashMap<String, String>();
            // Asks the SDK to record video, so the callback has a file to take a thumbnail from.
            extParams.put("ext_params_key_use_video", "true");
            zimFacade.verify(certifyId, true, extParams, new ZIMCallback() {
                @Override
                public boolean response(ZIMResponse response) {
                    // Only response code 1000 counts as success. A thumbnail of the recorded video
                    // is encoded as Base64 and sent to create the card while a progress dialog
                    // shows.
                    if (response != null && 1000 == response.code) {
                        String videoFilePath = response.videoFilePath;
                        Log.i("--->", "response: " + videoFilePath);
                        Bitmap bmp = VideoThumbUtil.getVideoThumb2(videoFilePath);
                        Log.i("--->", "response:bmp " + bmp);
                        String base64 = ImageUtil.bitmapToBase64(bmp);
                        Log.i("--->", "response:base64 " + base64);

                        ProgressDlg.getInstance(activity).show("请您耐心等待，不要离开当前页面...", true);
                        iAliFacePresenter.createCBHBCard(base64);
                    } else {
                        Toaster.show(activity, "认证失败");
                    }
                    return true;
                }
            });
        } else {
            Toaster.show(activity, getCertifyIDResp.getMsg());
        }
    }

    @Override
    public void onGetCertifyIdFaceFail(String errMsg) {
        Toaster.show(activity, errMsg);
    }

    @Override
    public void onCreateCBHBCardSuc(CreateCBHBCardResp createCBHBCardResp) {
        // The dialog opened in the verify callback is closed on both success and failure.
        ProgressDlg.getInstance(activity).dismiss();
        if (createCBHBCardResp.getCode() == 0) {
            Toaster.show(activity, R.string.open_acc_suc);
            // On success the bind-bank state is cached as 4 and the page moves to the bind-card
            // page.
            CacheInfoTool.saveBindBank(4);
            String newUrl = UrlTimestampTool.addTimestamp(Const.WebPageUrl.BHRE_BIND_CARD);
            webView.loadUrl(newUrl);
        } else {
            Toaster.show(activity, createCBHBCardResp.getMsg());
        }
    }

    @Override
    public void onCreateCBHBCardFail(String errMsg) {
        ProgressDlg.getInstance(activity).dismiss();
        Toaster.show(activity, errMsg);
    }

    /**
     * Any file type may be picked; request code 0 is matched in onActivityResult.
     */
    private void openFileChooseProcess() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "选择"), 0);
    }

    private void recordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 is the high setting and the limit is 10 seconds; request code 1101 is matched
        // in onActivityResult.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//0~1
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(intent, 1101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes answer whichever callback is pending with the returned Uri and then
        // clear it; an OK result with null data runs neither branch and keeps the pending
        // callback.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 0) {
                if (uploadFile != null) {
                    uploadFile.onReceiveValue(data.getData());
                    uploadFile = null;
                }

                if (uploadFiles != null) {
                    Uri[] resultUris = {data.getData()};
                    uploadFiles.onReceiveValue(resultUris);
                    uploadFiles = null;
                }
            }

            if (requestCode == 1101) {
                if (uploadFile != null) {
                    uploadFile.onReceiveValue(data.getData());
                    uploadFile = null;
                }

                if (uploadFiles != null) {
                    Uri[] resultUris = {data.getData()};
                    uploadFiles.onReceiveValue(resultUris);
                    uploadFiles = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            //用户点选取消，才会执行
            if (uploadFile != null) {
                // Answering null tells the page that no file was chosen, which lets its file input
                // finish.
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }

            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A non-default font scale triggers getResources, which resets the scale to 1.
        if(newConfig.fontScale != 1){//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Forces font scale 1 on every resources lookup, so the system font size setting does not
     * change this screen's text; for example, a scale of 1.3 is rewritten to 1 before the
     * resources are returned.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            if (res.getConfiguration().fontScale != 1) {//非默认值
                Configuration newConfig = res.getConfiguration();
                newConfig.fontScale = 1;//设置默认
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
        return res;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
