package com.valvito.xzcitycard.module.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.net.h5.JsBridge;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void loadsPageWithTokenUserAgentAndBridge() {
        SecureSharedPreferences.putString("ngAccessToken", "tok-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra(BrowserIntentKey.URL, Const.WebPageUrl.OPEN_CODE)
                .putExtra(BrowserIntentKey.IS_NEED_ADD_NGACCESSTOKEN, true)
                .putExtra(BrowserIntentKey.CODE_TYPE, 1);
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        com.tencent.smtt.sdk.WebView x5 = activity.findViewById(R.id.wv);
        ShadowWebView web = shadowOf((WebView) x5.getView());
        String url = web.getLastLoadedUrl();
        assertTrue(url, url.startsWith(Const.WebPageUrl.OPEN_CODE + "?ngAccessToken=tok-1&codeType=1&timestamp="));
        assertTrue(x5.getSettings().getUserAgentString().endsWith("xzsmkAppAndroid"));
        assertTrue(web.getJavascriptInterface("android") instanceof JsBridge);
        assertTrue(web.getLastEvaluatedJavascript().contains("localStorage.setItem('ngAccessToken','tok-1')"));
    }

    @Test
    public void appLinksLeaveThePageAndFileChooserHandsBackThePick() {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra(BrowserIntentKey.URL, Const.H5_SERVER + "/nRecharge")).setup().get();
        com.tencent.smtt.sdk.WebView x5 = activity.findViewById(R.id.wv);
        WebView web = (WebView) x5.getView();
        ShadowWebView shadow = shadowOf(web);

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=1"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("alipays://platformapi/startapp?appId=1", view.getDataString());
        // an H5 link stays in the page, with a timestamp
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, Const.H5_SERVER + "/nProblem");
        assertTrue(shadow.getLastLoadedUrl().startsWith(Const.H5_SERVER + "/nProblem?timestamp="));

        final android.net.Uri[][] picked = new android.net.Uri[1][];
        shadow.getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, new android.webkit.WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        android.net.Uri photo = android.net.Uri.parse("content://media/photo/1");
        shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, picked[0][0]);
    }
}
