/*
 * Hosts the card H5 page in a WebView, loaded from the SDK's inner H5 address with the saved token
 * appended. The page calls methods on the jsykt bridge. Each call moves to the UI thread and gives
 * JsyktCardEntrance a callback that later calls a named JavaScript function with JSON. While in
 * the foreground, the activity receives NFC tags through foreground dispatch, passes each one to
 * the NFC issuing service and makes that service the active one. The NFC service is started in
 * onCreate and stopped in onDestroy.
 */
package com.obrinor.jsykt.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrinor.jsykt.JsyktCardEntrance;
import com.obrinor.jsykt.bluetooth.BluetoothEntity;
import com.obrinor.jsykt.sdk.JsyktBaseResponse;
import com.obrinor.jsykt.sdk.JsyktCallback;
import com.obrinor.jsykt.tsm.service.JsyktIssueCardHandler;
import com.obrinor.jsykt.tsm.service.JustGoAirIssueServiceHelper;
import com.obrinor.jsykt.tsm.service.nfc.UnionNfcCardAirIssueService;
import com.obrinor.jsykt.utils.JsonUtil;
import com.obrinor.jsykt.utils.LogUtil;
import com.obrinor.jsykt.utils.MemberPref;

/**
 * 一卡通H5界面：打开登录返回的H5地址(带token)，H5通过"jsykt"对象调用SDK的卡片功能，
 * 结果以JSON交给H5给出的回调函数。界面在前台时接收NFC卡片。
 */
public class JsyktWebActivity extends Activity {

    private WebView webView;
    private NfcAdapter nfcAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A WebView created in code is the whole layout.
        webView = new WebView(this);
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        // The bridge needs JavaScript; DOM storage is enabled for the page as well.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps navigation inside this WebView instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // The page reaches JsBridge as window.jsykt, and only its @JavascriptInterface methods are
        // visible there.
        webView.addJavascriptInterface(new JsBridge(), "jsykt");
        String token = MemberPref.getInstance(this).getToken();
        // The token is appended as is; string concatenation turns a missing token into the text
        // null.
        webView.loadUrl(JsyktCardEntrance.mInnerH5URL + "?token=" + token);

        // Null on devices without NFC, in which case onResume and onPause skip dispatch.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Gives the helper a context before any binder lookup can happen.
        JustGoAirIssueServiceHelper.getInstance().setApplicationContext(this);
        JsyktIssueCardHandler.getInstance().startNFCService(this);
        // An activity launched by a tag sees that tag here; later tags arrive through onNewIntent.
        handleNfcIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            // SINGLE_TOP keeps this instance on top, so tags arrive through onNewIntent instead of
            // starting a new activity.
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_MUTABLE lets the system fill the tag extras into the intent when it delivers
            // it.
            PendingIntent pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            // Null filters and tech lists mean every discovered tag is dispatched to this
            // activity.
            nfcAdapter.enableForegroundDispatch(this, pending, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            // Foreground dispatch must be turned off before the activity leaves the foreground.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Tags found while the activity is running arrive here because of SINGLE_TOP.
        handleNfcIntent(intent);
    }

    /**
     * 收到NFC卡片：之后的卡片操作使用NFC服务
     */
    private void handleNfcIntent(Intent intent) {
        // Intents without a tag, such as an ordinary launch, are ignored.
        if (intent != null && intent.hasExtra(NfcAdapter.EXTRA_TAG)) {
            LogUtil.i("nfc card found");
            // The whole intent is kept so that CardChannel and NFCOperator can read the tag from
            // it.
            UnionNfcCardAirIssueService.setTagIntent(intent);
            // From now on getNfcBinder binds the NFC service, whichever service was chosen before.
            JustGoAirIssueServiceHelper.getInstance().setServiceClazz(JsyktIssueCardHandler.NFC_CARD);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the service started in onCreate.
        JsyktIssueCardHandler.getInstance().stopNFCService();
        // Clears the stored tag so that later operations report no card instead of using a stale
        // one.
        UnionNfcCardAirIssueService.setTagIntent(null);
        webView.destroy();
        super.onDestroy();
    }

    /**
     * 把结果以 callbackName(JSON) 交给H5；失败为 {resultCd: 错误码, resultMsg: 说明}
     */
    private <T> JsyktCallback<T> toJs(final String callbackName) {
        return new JsyktCallback<T>() {
            @Override
            public void onJsyktSuccess(T response) {
                call(callbackName, JsonUtil.toJson(response));
            }

            @Override
            public void onJsyktFail(String errCode, String errMsg) {
                JsyktBaseResponse response = new JsyktBaseResponse();
                response.setResultCd(errCode);
                response.setResultMsg(errMsg);
                call(callbackName, JsonUtil.toJson(response));
            }
        };
    }

    private void call(String callbackName, String json) {
        // Drops results that arrive after the activity has begun finishing, when the page may
        // already be gone.
        if (!isFinishing()) {
            // Builds one call expression, for example onIssue with json {} gives onIssue({}).
            // evaluateJavascript has to run on the UI thread.
            webView.evaluateJavascript(callbackName + "(" + json + ")", null);
        }
    }

    /**
     * H5调用的卡片功能，都转到主线程执行
     */
    private class JsBridge {

        /**
         * Fetched once, when the bridge is created.
         */
        private final JsyktCardEntrance entrance = JsyktCardEntrance.getInstance();
        private final Activity activity = JsyktWebActivity.this;

        @JavascriptInterface
        public void checkIssueConditions(final String info, final String callback) {
            // Bridge methods are called on a WebView background thread, so each call is posted to
            // the UI thread before it reaches the entrance.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // info is the page's JSON text and is passed on without being parsed here.
                    entrance.checkIssueConditions(activity, info, toJs(callback));
                }
            });
        }

        @JavascriptInterface
        public void querySeId(final String info, final String callback) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same pattern: the raw info text and a callback bound to the page's function
                    // name.
                    entrance.querySeId(activity, info, toJs(callback));
                }
            });
        }

        @JavascriptInterface
        public void issueCard(final String info, final String callback) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Enrollment reaches AbsNfcBinder through the entrance; the result returns
                    // through the callback built by toJs.
                    entrance.issueCard(activity, info, toJs(callback));
                }
            });
        }

        @JavascriptInterface
        public void recharge(final String info, final String callback) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Recharge follows the same route as issueCard.
                    entrance.recharge(activity, info, toJs(callback));
                }
            });
        }

        @JavascriptInterface
        public void queryCardInfo(final String info, final String callback) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The card read may fail with a code such as 10201 from the Huawei binder; the
                    // page receives whatever code arrives.
                    entrance.queryCardInfo(activity, info, toJs(callback));
                }
            });
        }

        /** device: {deviceName, deviceAddr} */
        @JavascriptInterface
        public void connectToBluetoothDevice(final String device, final String callback) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The device JSON is turned into BluetoothEntity here, unlike the info strings
                    // of the other calls.
                    entrance.connectToBluetoothDevice(activity, JsonUtil.fromJson(device, BluetoothEntity.class), toJs(callback));
                }
            });
        }

        @JavascriptInterface
        public void bindBluetoothCard(final String device, final String cardNumber, final String callback) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same device parsing as connectToBluetoothDevice; cardNumber goes through as
                    // text.
                    entrance.bindBluetoothCard(activity, JsonUtil.fromJson(device, BluetoothEntity.class), cardNumber, toJs(callback));
                }
            });
        }

        @JavascriptInterface
        public void unbindBluetoothCard(final String cardNumber, final String callback) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the card number and the callback name are needed.
                    entrance.unbindBluetoothCard(activity, cardNumber, toJs(callback));
                }
            });
        }

        @JavascriptInterface
        public void queryBindedBluetoothCard(final String callback) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Takes no input besides the callback name.
                    entrance.queryBindedBluetoothCard(activity, toJs(callback));
                }
            });
        }

        @JavascriptInterface
        public void setDefaultHWCard(final String cityCode, final String callback) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // cityCode is passed through exactly as the page gives it.
                    entrance.setDefaultHWCard(activity, cityCode, toJs(callback));
                }
            });
        }
    }
}
