/*
 * Opens BrowserActivity on H5 addresses under Robolectric and takes the JsBridge object that its
 * WebView exposes as "android". The tests call that object's methods directly, as a page script
 * would. Each test then reads the next activity that Robolectric recorded as started. Every opened
 * controller is kept in screens, so closeScreens can pause, stop and destroy it after the test.
 * The map test first registers an app for androidamap links. The NFC test first logs a user in and
 * switches NFC on, and only then opens the card page.
 */
package com.valvito.xzcitycard.net.h5;

import static com.valvito.xzcitycard.module.buscode.view.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import com.obrinor.jsykt.ui.JsyktWebActivity;
import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.account.login.view.SmsLoginActivity;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.module.browser.BrowserIntentKey;
import com.valvito.xzcitycard.module.buscode.view.BuscodeActivity;
import com.valvito.xzcitycard.net.http.StandIn;
import com.valvito.xzcitycard.net.http.bean.resp.UserInfoData;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.ArrayList;
import java.util.List;

/** The calls an H5 page makes on window.android that open native screens. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    /**
     * Controllers of the browsers opened by the current test; JUnit makes a new instance for each
     * test, so the list starts empty each time.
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
            // The calls go in lifecycle order, pause then stop then destroy, following the setup
            // each controller received in open.
            c.pause().stop().destroy();
        }
    }


    /**
     * The layout holds the X5 WebView, whose getView here is a platform WebView. That view's
     * shadow records the objects added with addJavascriptInterface, so the bridge is found under
     * the name the pages call.
     */
    private static JsBridge bridge(BrowserActivity activity) {
        com.tencent.smtt.sdk.WebView x5 = activity.findViewById(R.id.wv);
        return (JsBridge) shadowOf((android.webkit.WebView) x5.getView()).getJavascriptInterface("android");
    }

    /**
     * Takes and removes the oldest started intent Robolectric recorded, so consecutive calls check
     * screens in the order they were started; it throws NullPointerException if nothing was
     * started or the intent has no component.
     */
    private static String next(BrowserActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pageCallsOpenLoginWorkCodeAndMapNavigation() {
        BrowserActivity activity = open(new Intent().putExtra(BrowserIntentKey.URL, Const.H5_SERVER + "/nOpencodeInfo"));
        JsBridge bridge = bridge(activity);

        bridge.toLogin("");
        assertEquals(SmsLoginActivity.class.getName(), next(activity));

        bridge.jumpWorkCode("");
        Intent workCode = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuscodeActivity.class.getName(), workCode.getComponent().getClassName());
        // The test expects codeType 1, and the default of 0 tells a missing extra apart from it.
        assertEquals(1, workCode.getIntExtra("codeType", 0));

        // a map app that opens "androidamap" links
        ComponentName amap = new ComponentName("com.autonavi.minimap", "com.autonavi.map.activity.NewMapActivity");
        // Robolectric's package manager starts with no apps, so an activity with a VIEW filter for
        // the androidamap scheme is registered here; an androidamap link then resolves to it.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).addActivityIfNotPresent(amap);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("androidamap");
        shadowOf(pm).addIntentFilterForActivity(amap, filter);
        bridge.showMap("{\"loc_latitude\":34.26,\"loc_longitude\":117.18,\"loc_name\":\"市民卡服务大厅\"}");
        // Clicks position 0 of the list in the dialog that showMap raised, with a null view; this
        // choice starts the route intent read below.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        String route = shadowOf(activity).getNextStartedActivity().getDataString();
        // The destination name is compared in its percent-encoded form, and only the start of the
        // link is checked; the assert message prints the whole link if it differs.
        assertTrue(route, route.startsWith("androidamap://route?sourceApplication=xzcitycard&dlat=34.26&dlon=117.18&dname=%E5%B8%82"));
    }

    @Test
    public void gotoNfcOpensTheTransitCardPart() throws Exception {
        String userId = StandIn.smsLogin("13800000074").getUserId();
        UserInfoData info = new UserInfoData();
        info.setUserId(userId);
        // Stores userInfo with the logged-in id, next to the tokens that smsLogin already saved.
        SecureSharedPreferences.putSerObject("userInfo", info);
        // NFC is switched on at three levels: the system feature, the hardware flag and the
        // default adapter's enabled state.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        BrowserActivity activity = open(new Intent().putExtra(BrowserIntentKey.URL, Const.WebPageUrl.CARD));

        bridge(activity).gotoNFC("");
        // A one-slot array lets the lambda keep the intent it polls for; until repeats the check,
        // so the screen may be started after gotoNFC returns.
        Intent[] started = new Intent[1];
        until("transit-card page", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(JsyktWebActivity.class.getName(), started[0].getComponent().getClassName());
    }
}
