package com.valvito.xzcitycard.module.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.net.h5.JsBridge;
import com.valvito.xzcitycard.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * androidPay from an H5 page: the order goes to Alipay's PayTask or WeChat's PayReq. Alipay answers
 * unpaid here; the test plays WeChat answering "paid", which reloads the page's result URL.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserPayTest {
    private final List<ActivityController<BrowserActivity>> screens = new ArrayList<>();

    /** Opens the browser; it is destroyed after the test, as it stays an EventBus subscriber till then. */
    private BrowserActivity open(Intent intent) {
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<BrowserActivity> c : screens) {
            c.pause().stop().destroy();
        }
    }

    private static final String RESULT_URL = Const.WebPageUrl.N_RESULT + "?orderNo=A1";

    private BrowserActivity openPayPage() {
        return open(new Intent().putExtra(BrowserIntentKey.URL, Const.WebPageUrl.GOTO_PAY));
    }

    private static WebView web(BrowserActivity activity) {
        return (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.wv)).getView();
    }

    @Test
    public void alipayUnpaidStaysOnThePage() throws Exception {
        BrowserActivity activity = openPayPage();
        JsBridge bridge = (JsBridge) shadowOf(web(activity)).getJavascriptInterface("android");
        bridge.androidPay("{\"payType\":1,\"resultUrl\":\"" + RESULT_URL + "\",\"payOrderStr\":{\"extend\":\"app_id=2021&biz_content=A1&sign=s\"}}");
        // Alipay runs on the bridge's own thread and answers on the main thread
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(web(activity)).getLastLoadedUrl().startsWith(Const.WebPageUrl.GOTO_PAY));
    }

    @Test
    public void wechatPaidReloadsTheResultPage() {
        BrowserActivity activity = openPayPage();
        JsBridge bridge = (JsBridge) shadowOf(web(activity)).getJavascriptInterface("android");
        // WeChat is not installed here: the request goes nowhere and the page stays
        bridge.androidPay("{\"payType\":2,\"resultUrl\":\"" + RESULT_URL + "\",\"payOrderStr\":{\"wxAppId\":\"YOUR_WX_APP_ID\",\"prepayId\":\"wx1\",\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"backage\":\"Sign=WXPay\",\"sign\":\"s\"}}");
        assertTrue(shadowOf(web(activity)).getLastLoadedUrl().startsWith(Const.WebPageUrl.GOTO_PAY));

        // WeChat answers the pay request in WXPayEntryActivity, handing back the request's extData
        PayResp resp = new PayResp();
        resp.errCode = 0;
        resp.prepayId = "wx1";
        resp.extData = RESULT_URL;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putInt("_mmessage_sdkVersion", 1);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        extras.putByteArray("_mmessage_checksum", b.a(null, 1, "com.tencent.mm"));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)).setup().get();

        assertTrue(entry.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(web(activity)).getLastLoadedUrl().startsWith(RESULT_URL + "&timestamp="));
    }
}
