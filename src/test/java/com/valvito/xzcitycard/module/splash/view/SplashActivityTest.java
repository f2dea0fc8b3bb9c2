/*
 * Runs the splash screen under Robolectric through its launch paths. These are the privacy dialog
 * on a first launch, the permission request after agreeing, the ad screen and its link, and the
 * main screen. A launch while logged in must refresh the access token, and with NewApi's clock
 * moved forward it must log out instead. Permission answers are given by the test itself.
 * nextStarted both runs the main looper and lets real time pass, so the splash's timers and
 * background requests can both finish.
 */
package com.valvito.xzcitycard.module.splash.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.module.main.view.activity.MainActivity;
import com.valvito.xzcitycard.module.tool.CacheInfoTool;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.http.StandIn;
import com.valvito.xzcitycard.net.http.bean.resp.TokenData;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void resetClock() {
        // NewApi.clockSkewMillis is static, so the skew set by the last test is undone here.
        NewApi.clockSkewMillis = 0;
    }

    /** The next screen of the app the activity starts, waiting at most 15 s (the app's clock keeps pace with real time). */
    static Intent nextStarted(Activity a) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            // idleFor moves the main looper's clock on by 50 ms and runs what became due. The
            // sleep that follows gives background requests real time to answer. The bound is 300
            // rounds of 50 ms of sleep, which is 15 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {   // not the permission request
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no screen started by " + a.getClass().getSimpleName());
    }

    @Test
    public void firstLaunchDisagreeCloses() {
        // The first-launch flag makes the splash show the privacy dialog, and its exit button must
        // finish the splash.
        CacheInfoTool.saveIsFirstLaunch(true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_exit).performClick();
        assertTrue(splash.isFinishing());
    }

    /** A first launch by a user who is not logged in, with the privacy terms agreed to. */
    private static SplashActivity agreedOnFirstLaunch(String phone) throws Exception {
        StandIn.smsLogin(phone);
        // After the login the refresh token is cleared again, so the splash goes the logged-out
        // way.
        SecureSharedPreferences.putString("ngRefreshToken", null);   // not logged in
        CacheInfoTool.saveIsFirstLaunch(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        return splash;
    }

    @Test
    public void firstLaunchAgreeAsksPermissionsShowsTheAdThenMain() throws Exception {
        SplashActivity splash = agreedOnFirstLaunch("13800000401");

        // Robolectric only records the permission request, so the test grants every requested
        // permission to the application and then calls onRequestPermissionsResult with all of them
        // granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(android.Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // the app's clock stands still until the ad picture is in (on a busy machine its download can
        // take longer than the splash's fixed 2 s wait, and the ad is then skipped, as it should be)
        java.lang.reflect.Field adResp = SplashActivity.class.getDeclaredField("adResp");
        adResp.setAccessible(true);
        for (int i = 0; i < 300 && adResp.get(splash) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // the stand-in has a launch page: its ad screen comes first, and a tap opens its link
        Intent ad = nextStarted(splash);
        assertEquals(SplashAdActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("https://h5.citycard.example/nOpencodeInfo", ad.getStringExtra("url"));
        // The ad screen is built from the very intent the splash sent, and a tap on its picture
        // must open BrowserActivity with the same url.
        Activity adScreen = Robolectric.buildActivity(SplashAdActivity.class, ad).setup().get();
        adScreen.findViewById(R.id.iv_pic).performClick();
        Intent link = shadowOf(adScreen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(ad.getStringExtra("url"), link.getStringExtra("url"));

        // the ad screen's end leads to the main screen, and the next launch has no dialog
        shadowOf(splash).receiveResult(ad, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(CacheInfoTool.pickIsFirstLaunch());
        // A new splash must show no dialog, so the latest dialog has to stay the same object as
        // before it was built.
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void partlyGrantedPermissionsGoOnOnce() throws Exception {
        SplashActivity splash = agreedOnFirstLaunch("13800000403");

        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // READ_PHONE_STATE is answered as denied and every other permission as granted. Only the
        // granted ones are also granted to the application.
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (android.Manifest.permission.READ_PHONE_STATE.equals(asked.requestedPermissions[i])) {
                results[i] = PackageManager.PERMISSION_DENIED;
            } else {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions[i]);
                results[i] = PackageManager.PERMISSION_GRANTED;
            }
        }
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        assertNotNull(nextStarted(splash));
        // After one screen has started, another 3 s of looper time must start nothing more, so the
        // partial grant leads on only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loggedInLaunchRefreshesTheTokenAndAnExpiredOneLogsOut() throws Exception {
        CacheInfoTool.saveIsFirstLaunch(false);
        TokenData tokens = StandIn.smsLogin("13800000402");
        // The first-launch flag is off and the login's tokens are stored, so the splash goes
        // straight to the token refresh. It must store a new access token and stay logged in.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertNotNull(next);
        assertTrue(LoginStatusMgr.getInstance().isLogined());
        assertNotEquals(tokens.getNgAccessToken(), SecureSharedPreferences.getString("ngAccessToken"));

        // With NewApi's clock 31 days on, the second launch's refresh is refused. The splash still
        // starts a screen, but the app is logged out.
        NewApi.clockSkewMillis = 31L * 24 * 60 * 60 * 1000;
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        nextStarted(splash);
        assertFalse(LoginStatusMgr.getInstance().isLogined());
    }
}
