/*
 * Tests BrowserActivity by reaching through the X5 WebView to the platform WebView that
 * Robolectric shadows. open builds each screen and keeps its controller, and closeScreens tears
 * all of them down after each test. The tests cover the first load with token, user agent and
 * JavaScript bridge, and the WebViewClient's handling of app-scheme and H5 links. They also cover
 * the file chooser's round trip and the JsBridge face check that opens a Bohai e-card account.
 */
package com.valvito.xzcitycard.module.browser;

import static com.valvito.xzcitycard.module.buscode.view.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.webkit.WebView;

import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.net.h5.JsBridge;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import com.aliyun.aliyunface.api.ZIMFacade;
import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.module.tool.CacheInfoTool;
import com.valvito.xzcitycard.net.http.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    /**
     * Controllers of every screen opened in the current test, so each can be destroyed afterwards.
     */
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
            // Going through pause and stop before destroy runs the full shutdown order.
            c.pause().stop().destroy();
        }
    }


    @Test
    public void loadsPageWithTokenUserAgentAndBridge() {
        // The token is stored before the screen is built, because the first load already carries
        // it.
        SecureSharedPreferences.putString("ngAccessToken", "tok-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra(BrowserIntentKey.URL, Const.WebPageUrl.OPEN_CODE)
                .putExtra(BrowserIntentKey.IS_NEED_ADD_NGACCESSTOKEN, true)
                .putExtra(BrowserIntentKey.CODE_TYPE, 1);
        BrowserActivity activity = open(intent);
        com.tencent.smtt.sdk.WebView x5 = activity.findViewById(R.id.wv);
        // The X5 wrapper's getView gives the platform WebView, whose shadow records loads,
        // interfaces and evaluated scripts.
        ShadowWebView web = shadowOf((WebView) x5.getView());
        String url = web.getLastLoadedUrl();
        // The token and code type from the extras are appended in that order, followed by a
        // timestamp whose value varies, so only the prefix is compared.
        assertTrue(url, url.startsWith(Const.WebPageUrl.OPEN_CODE + "?ngAccessToken=tok-1&codeType=1&timestamp="));
        assertTrue(x5.getSettings().getUserAgentString().endsWith("xzsmkAppAndroid"));
        assertTrue(web.getJavascriptInterface("android") instanceof JsBridge);
        // The page's localStorage also receives the token through evaluated JavaScript.
        assertTrue(web.getLastEvaluatedJavascript().contains("localStorage.setItem('ngAccessToken','tok-1')"));
    }

    @Test
    public void appLinksLeaveThePageAndFileChooserHandsBackThePick() {
        BrowserActivity activity = open(new Intent().putExtra(BrowserIntentKey.URL, Const.H5_SERVER + "/nRecharge"));
        com.tencent.smtt.sdk.WebView x5 = activity.findViewById(R.id.wv);
        WebView web = (WebView) x5.getView();
        ShadowWebView shadow = shadowOf(web);

        // Returning true means the page does not load the alipays link, and an ACTION_VIEW intent
        // with the same URI is started instead.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=1"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("alipays://platformapi/startapp?appId=1", view.getDataString());
        // an H5 link stays in the page, with a timestamp
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, Const.H5_SERVER + "/nProblem");
        // Links under H5_SERVER are loaded in place with a timestamp added.
        assertTrue(shadow.getLastLoadedUrl().startsWith(Const.H5_SERVER + "/nProblem?timestamp="));

        // A one-slot array holds the picked URIs because the lambda cannot assign a local
        // variable.
        final android.net.Uri[][] picked = new android.net.Uri[1][];
        // A minimal FileChooserParams asking to open images; the screen answers by starting a
        // chooser for a result.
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
        // Delivering RESULT_OK with the photo URI must reach the page's callback as a one-element
        // array.
        shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, picked[0][0]);
    }

    /** aliyToFace: certify id from the stand-in, the face check, a frame of its video, then the Bohai e-card. */
    @Test
    public void faceCheckOpensTheBohaiAccount() throws Exception {
        // StandIn.smsLogin logs in so the face check runs as this user, whose NewApi record is
        // watched for bhAccountNo.
        NewApi.User user = NewApi.user(StandIn.smsLogin("13800000075").getUserId());
        BrowserActivity activity = open(new Intent().putExtra(BrowserIntentKey.URL, Const.WebPageUrl.SELECT_BANK));
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.wv)).getView();
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("android");

        // Without a video file the check fails, showing the failure toast and leaving no account
        // number.
        bridge.aliyToFace(""); // no video was recorded: the check fails
        until("failed check", () -> "认证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(user.bhAccountNo);

        // the camera leaves the check's video, whose frame the media layer can read
        File video = ZIMFacade.videoFile(activity);
        // The video path comes from ZIMFacade, and its folder may not exist yet.
        video.getParentFile().mkdirs();
        // A few bytes so the file exists; the frame itself comes from the shadow below.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame is registered at 1,000,000 microseconds, which is 1 s into the 2000 ms clip,
        // and its 320 by 240 size matches the width and height metadata.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        bridge.aliyToFace("");
        // Success shows in two ways: the user gets an account number, and the page moves to the
        // Bohai bind-card URL.
        until("e-card", () -> user.bhAccountNo != null && shadowOf(web).getLastLoadedUrl().startsWith(Const.WebPageUrl.BHRE_BIND_CARD));
        assertEquals("开户成功", ShadowToast.getTextOfLatestToast());
        // The flow records 4 as the bind bank, and saveBindBank(3) then leaves the cache at 3 when
        // the test ends.
        assertEquals(4, CacheInfoTool.pickBindBank());
        CacheInfoTool.saveBindBank(3);
    }
}
