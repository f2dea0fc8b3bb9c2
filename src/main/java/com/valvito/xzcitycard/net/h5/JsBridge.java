/*
 * Exposes native actions to H5 pages in the WebView: each @JavascriptInterface method takes a
 * string from JavaScript and then does one of several things, such as finishing the hosting
 * activity, starting another activity, posting an EventBus event, returning a device value or
 * starting a payment. Most navigation methods first return quietly if the activity is null or
 * already finishing. Payment JSON is parsed with Gson into a WebPayBean and routed to the Alipay
 * or WeChat SDK. The Alipay path runs on a worker thread and passes its result back through
 * aliHandler, which loads the bean's result URL into the same WebView.
 */
package com.valvito.xzcitycard.net.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.eventbus.StartAliFaceEvent;
import com.valvito.xzcitycard.eventbus.SwitchCardTabEvent;
import com.valvito.xzcitycard.module.account.login.view.SmsLoginActivity;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.module.buscode.view.BuscodeActivity;
import com.valvito.xzcitycard.module.pay.ali.AuthResult;
import com.valvito.xzcitycard.module.pay.ali.PayResult;
import com.valvito.xzcitycard.module.service.view.HuaiHaiServiceActivity;
import com.valvito.xzcitycard.module.service.view.ServiceActivity;
import com.valvito.xzcitycard.module.tool.CacheInfoTool;
import com.valvito.xzcitycard.module.tool.YktTool;
import com.valvito.xzcitycard.net.bean.MapBean;
import com.valvito.xzcitycard.net.bean.WebPayBean;
import com.valvito.xzcitycard.util.DeviceUtil;
import com.valvito.xzcitycard.util.MacUtil;
import com.valvito.xzcitycard.util.MapUtil;
import com.valvito.xzcitycard.util.PermissionUtil;
import com.valvito.xzcitycard.widget.Toaster;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class JsBridge {

    ///原生层实现的H5调用经
    private Activity activity;
    /**
     * Target of loadUrl when an Alipay payment reports success.
     */
    private WebView webView;

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    ///退出当前页
    @JavascriptInterface
    public void exitWebBrowserPage(String data) {
        // The data argument is ignored; any call closes the hosting page.
        activity.finish();
    }

    ///退出当前页
    @JavascriptInterface
    public void jumpToBuscodePage(String data) {
        // A null activity, or one already finishing, makes the call a no-op, so a late call from a
        // closing page neither finishes twice nor starts anything.
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        // Only closes the current page; no bus code activity is started here.
        activity.finish();
        Log.i("--->","jumpToBuscodePage: ");
    }

    ///跳转到打工码
    @JavascriptInterface
    public void jumpWorkCode(String data) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, BuscodeActivity.class);
        // codeType is the int 1 here, while jumpMoreService puts the raw JavaScript string under
        // the same key and bhServePage puts the int 0, so BuscodeActivity and the service pages
        // may receive different extra types.
        intent.putExtra("codeType", 1);
        activity.startActivity(intent);
    }

    ///在新的浏览页中打开H5页面
    @JavascriptInterface
    public void gotoNextPage(String path) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, BrowserActivity.class);
        // path is appended to Const.H5_SERVER with no separator added, so "card/index.html" gives
        // H5_SERVER followed directly by that text; any slash between them must come from one of
        // the two parts.
        intent.putExtra("url", Const.H5_SERVER + path);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void toLogin(String data) {
        Log.i("--->","toLogin: ");
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, SmsLoginActivity.class);
        activity.startActivity(intent);
    }



    ///退出当前页
    @JavascriptInterface
    public void popVC(String data) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        activity.finish();
    }

    @JavascriptInterface
    public void callPhone(String phone) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        // DIAL only opens the dialer with the number filled in, so no call permission is needed;
        // phone follows "tel:" unchanged.
        intent.setAction("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    ///调起原生支付
    @JavascriptInterface
    public void androidPay(String json) {
        Log.i("--->","androidPay: "+json);
        // payType 1 goes to Alipay and 2 to WeChat; any other value does nothing and sends no
        // reply to the page.
        WebPayBean webPayBean = new Gson().fromJson(json, WebPayBean.class);
        if (webPayBean.getPayType() == 1) {
            startAlipay(webPayBean);
        } else if (webPayBean.getPayType() == 2) {
            startWexinpay(webPayBean);
        }
    }

    ///获取设备唯一id
    @JavascriptInterface
    public String getClientUUID() {
        // Returned synchronously to the calling script as a string.
        return DeviceUtil.getDeviceId();
    }

    @JavascriptInterface
    public void switchToCardTabPage(String data) {
        // Posts index 1, while jumpToCard and jumpService post 2; what each index selects is
        // decided by the event's subscriber.
        EventBus.getDefault().post(new SwitchCardTabEvent(1));
    }

    @JavascriptInterface
    public void showMap(String json) {
        MapBean bean = new Gson().fromJson(json, MapBean.class);
        // Latitude, longitude and place name come from the page's JSON and are handed to MapUtil
        // together with the activity.
        MapUtil.showMapNavChoose(activity, bean.getLoc_latitude(), bean.getLoc_longitude(), bean.getLoc_name());
    }

    private void startAlipay(final WebPayBean webPayBean) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the user leaves the Alipay flow, which is why this runs on
                // its own thread; true asks the SDK to show its loading view.
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(webPayBean.getPayOrderStr().getExtend(), true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                Bundle bundle = new Bundle();
                // The bean travels in the message bundle so the handler can read its result URL;
                // this requires WebPayBean to be Serializable.
                bundle.putSerializable("webPayBean", webPayBean);
                msg.setData(bundle);
                aliHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Message codes read by aliHandler; startAlipay sends SDK_PAY_FLAG, and SDK_AUTH_FLAG selects
     * the authorization branch.
     */
    private final int SDK_PAY_FLAG = 1;
    private final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler aliHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        String orderId = msg.getData().getString("orderId");
                        WebPayBean webPayBean = (WebPayBean) msg.getData().getSerializable("webPayBean");
                        webView.loadUrl(webPayBean.getResultUrl());
                    } else {
                        Toaster.show(activity, "未支付");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toaster.show(activity, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        Toaster.show(activity, "授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void startWexinpay(WebPayBean webPayBean) {
        WebPayBean.PayOrderStrBean payOrderStrBean = webPayBean.getPayOrderStr();
        PayReq request = new PayReq();
        request.appId = payOrderStrBean.getWxAppId();
        request.partnerId = payOrderStrBean.getWxPartnerId();
        request.prepayId = payOrderStrBean.getPrepayId();
        request.nonceStr = payOrderStrBean.getNonceStr();
        request.timeStamp = payOrderStrBean.getTimeStamp();
        request.packageValue = payOrderStrBean.getBackage();
        request.sign = payOrderStrBean.getSign();
        // The result URL rides along in extData with the payment request, since this method itself
        // gets no reply from the SDK.
        request.extData = webPayBean.getResultUrl();
        // The same app id goes to createWXAPI and registerApp, and registration comes before
        // sendReq so the SDK accepts the request.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        api.sendReq(request);
    }

    @JavascriptInterface
    public void log(String message) {
        // Every message is logged under the tag jsBridge with a fixed "$json:" prefix.
        Log.i("jsBridge", "$json:" + message);
    }

    ///跳转到原生一卡通界面
    @JavascriptInterface
    public void gotoNFC(String data) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        // YktTool chooses and starts the card page from this activity.
        YktTool.startYktPage(activity);
    }

    ///退出当前页
    @JavascriptInterface
    public void jumpToMainVC(String data) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        activity.finish();
    }

    ///二维码跳转到服务页面
    @JavascriptInterface
    public void jumpToBuscodeVC(String type) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        // Example: type "1" with bank type 3 opens HuaiHaiServiceActivity and keeps this page
        // open; type "2", null or any other value finishes the page instead.
        if (type!=null&& type.equals("1")){
            int bankType = CacheInfoTool.pickBindBank();
            if (bankType==3){
                Intent intent=new Intent(activity, HuaiHaiServiceActivity.class);
                activity.startActivity(intent);
            }else if (bankType==4){
                Intent intent=new Intent(activity, ServiceActivity.class);
                activity.startActivity(intent);
            }
        }else if (type!=null&&type.equals("2")){
            ///退出当前页面
            activity.finish();
        }else {
            activity.finish();
        }

    }

    ///退出当前页
    @JavascriptInterface
    public void exitWebBrowserVC(String data) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        activity.finish();
    }

    ///跳转到服务页
    @JavascriptInterface
    public void jumpService(String data) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        EventBus.getDefault().post(new SwitchCardTabEvent(2));
        activity.finish();
    }

    ///跳转到服务页
    @JavascriptInterface
    public void jumpMoreService(String codeType) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        // Bank type 3 opens HuaiHaiServiceActivity and 4 opens ServiceActivity, each with the raw
        // codeType string; for any other value nothing starts, yet the page still finishes.
        int bankType = CacheInfoTool.pickBindBank();
        if (bankType==3){
            Intent intent=new Intent(activity, HuaiHaiServiceActivity.class);
            intent.putExtra("codeType", codeType);
            activity.startActivity(intent);
        }else if (bankType==4){
            Intent intent=new Intent(activity, ServiceActivity.class);
            intent.putExtra("codeType", codeType);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    ///跳转到市民卡专页
    @JavascriptInterface
    public void jumpToCitizenCard(String data) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        // Same bank-type choice as jumpMoreService but without extras; the page finishes whether
        // or not a service page was started.
        int bankType = CacheInfoTool.pickBindBank();
        if (bankType==3){
            Intent intent=new Intent(activity, HuaiHaiServiceActivity.class);
            activity.startActivity(intent);
        }else if (bankType==4){
            Intent intent=new Intent(activity, ServiceActivity.class);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    ///跳转到卡tab页
    @JavascriptInterface
    public void jumpToCard(String data) {
        // Same event as jumpService, but the current page stays open.
        EventBus.getDefault().post(new SwitchCardTabEvent(2));
    }

    // 申请相机权限
    private void checkAppPermission() {
        // Repeats the caller's version check. If the camera permission is missing, EasyPermissions
        // shows the rationale and requests it with code 20007; the grant result goes to the
        // activity, not to this bridge or to JavaScript.
        if (Build.VERSION.SDK_INT >= 23
                && !EasyPermissions.hasPermissions(activity, PermissionUtil.PERMISSION_CAMERA)) {
            EasyPermissions.requestPermissions(activity, "该功能正常运行需要获取手机视频拍照权限", 20007, PermissionUtil.PERMISSION_CAMERA);
        }
    }

    ///检查相机权限
    @JavascriptInterface
    public void checkCameraPermi(String data) {
        // On versions below 23 nothing is requested.
        if (Build.VERSION.SDK_INT >= 23) {
            checkAppPermission();
        }
    }

    ///获取mac地址
    @JavascriptInterface
    public String getAndroidMac(String data) {
        // Overload so the page can call getAndroidMac with or without an argument; both return the
        // same MacUtil value.
        return MacUtil.getMac();
    }

    ///获取mac地址
    @JavascriptInterface
    public String getAndroidMac() {
        return MacUtil.getMac();
    }

    ///跳转使用原生的人脸识别
    @JavascriptInterface
    public void aliyToFace(String data) {
        // The page gets no reply here; whatever subscribes to StartAliFaceEvent carries on from
        // this point.
        EventBus.getDefault().post(new StartAliFaceEvent());
    }


    ///功能页面
    @JavascriptInterface
    public void bhServePage(String data) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        int bankType = CacheInfoTool.pickBindBank();
        if (bankType==3){
            Intent intent=new Intent(activity, HuaiHaiServiceActivity.class);
            // Unlike jumpMoreService, codeType is the int 0 here.
            intent.putExtra("codeType", 0);
            activity.startActivity(intent);
        }else if (bankType==4){
            Intent intent=new Intent(activity, ServiceActivity.class);
            intent.putExtra("codeType", 0);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    //跳转到市民卡开户页面
    @JavascriptInterface
    public void JumpToCitizenCardOpenPager() {

    }


}
