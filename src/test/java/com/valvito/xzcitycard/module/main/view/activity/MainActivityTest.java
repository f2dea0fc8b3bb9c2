/*
 * Drives MainActivity under Robolectric through its five-tab pager, the home page content, its app
 * cells, the mine page, location and version updates, steering NewApi's server state between
 * steps. waitFor idles the main looper in 50 ms steps and sleeps the same real time between them,
 * because network answers come in real time while the looper's clock only moves when idled.
 * nextStarted builds on waitFor to take the next started intent, while page, tab and appCell find
 * views inside a fragment, the tab bar or the home app list. The @After hook clears FileProvider's
 * static root cache between tests.
 */
package com.valvito.xzcitycard.module.main.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.king.zxing.CameraScan;
import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.eventbus.LoginSucEvent;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.module.guide.GuideActivity;
import com.valvito.xzcitycard.module.main.view.fragment.CardFrgmt;
import com.valvito.xzcitycard.module.main.view.fragment.HomepageFrgmt;
import com.valvito.xzcitycard.module.main.view.fragment.MineFrgmt;
import com.valvito.xzcitycard.module.main.view.fragment.ServiceFrgmt;
import com.valvito.xzcitycard.module.qr.QrCaptureActivity;
import com.valvito.xzcitycard.module.setting.view.SettingActivity;
import com.valvito.xzcitycard.module.tool.CacheInfoTool;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.http.StandIn;
import com.valvito.xzcitycard.net.http.bean.resp.TokenData;
import com.valvito.xzcitycard.service.VersionUpdateService;
import com.valvito.xzcitycard.util.DeviceUtil;
import com.valvito.xzcitycard.util.PermissionUtil;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;
import com.valvito.xzcitycard.widget.dialog.AdDialog;
import com.valvito.xzcitycard.widget.dialog.HshDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by start, or built directly in tests that don't log in first.
     */
    private MainActivity main;
    /**
     * Tokens of the login made by start; tests read its userId and access token.
     */
    private TokenData login;

    /** Lets the app run (its clock keeping pace with real time, which the network takes) until done holds, at most 15 s. */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // 300 rounds of 50 ms give the 15 s limit.
        for (int i = 0; i < 300; i++) {
            // idleFor moves the looper's clock forward so delayed posts run, and the sleep after
            // it keeps that clock in step with real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not reached: " + what);
    }

    public static Intent nextStarted(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        // A lambda can only capture effectively final locals, so the intent goes into a
        // one-element array, and it must be kept on the first non-null read because
        // getNextStartedActivity removes what it returns.
        waitFor("a screen started", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** FileProvider keeps each authority's roots in a static map: this test's app directories are dropped with it. */
    @After
    public void forgetFileRoots() throws Exception {
        // sCache is private, so reflection is needed to reach it and clear it.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private void start(String mobile) throws InterruptedException {
        // The homepage ad's last-shown date is reset before every start, so a date left by an
        // earlier test cannot change what the home page shows.
        CacheInfoTool.saveHomepageAdLastestShowDate("");
        login = StandIn.smsLogin(mobile);
        // The login happens before the activity is built, so the tabs load with a logged-in user.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View page(Class<? extends Fragment> type, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // The first fragment of the given type is searched, starting from its root view.
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private View tab(int id) {
        // The tab buttons are siblings of rl_home, so the search covers rl_home's parent, the tab
        // bar.
        return ((View) main.findViewById(R.id.rl_home).getParent()).findViewById(id);
    }

    private static int count(View recycler) {
        RecyclerView.Adapter<?> a = ((RecyclerView) recycler).getAdapter();
        // A list with no adapter yet counts as 0, so the waits keep polling instead of throwing.
        return a == null ? 0 : a.getItemCount();
    }

    private View appCell(String name) {
        RecyclerView rv = (RecyclerView) page(HomepageFrgmt.class, R.id.rv_app);
        // The list is measured and laid out at 1080×2000 so that its child cells exist, and only
        // cells that fit in that height are searched.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View cell = rv.getChildAt(i);
            if (name.equals(((TextView) cell.findViewById(R.id.tv_title)).getText().toString())) {
                // The view returned is the cell's rl_container, which is what the tests click.
                return cell.findViewById(R.id.rl_container);
            }
        }
        throw new AssertionError("no app " + name);
    }

    @Test
    public void fiveTabsOpen() throws Exception {
        start("13800000410");
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        // Each pair is a tab id and the pager index it must select; home comes last, so the pager
        // ends on page 0, and index 2 is not among them.
        int[][] tabs = {{R.id.rl_card, 1}, {R.id.rl_service, 3}, {R.id.rl_mine, 4}, {R.id.rl_home, 0}};
        for (int[] t : tabs) {
            tab(t[0]).performClick();
            assertEquals(t[1], pager.getCurrentItem());
            assertTrue(tab(t[0]).isSelected());
        }
        // the service tab lists the apps by group
        waitFor("service apps", () -> count(page(ServiceFrgmt.class, R.id.rv_traffic)) > 0
                && count(page(ServiceFrgmt.class, R.id.rv_convenience_service)) > 0);
        // the card tab shows the card page with the user's token
        String card = ((com.tencent.smtt.sdk.WebView) page(CardFrgmt.class, R.id.wv)).getUrl();
        // The card URL must carry the stored access token as its ngAccessToken parameter.
        assertTrue(card, card.startsWith(Const.WebPageUrl.CARD + "?ngAccessToken=" + SecureSharedPreferences.getString("ngAccessToken")));
        // the ride code tab needs a verified name first: the verification page opens
        tab(R.id.rl_bus_code).performClick();
        Intent auth = nextStarted(main);
        assertEquals(BrowserActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals(Const.WebPageUrl.AUTH, auth.getStringExtra("url"));
    }

    @Test
    public void cardTabLoadsTheCardPageAfterALaterLogin() throws Exception {
        // Built with no login, so the card tab starts without a token.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(LoginStatusMgr.getInstance().isLogined());
        tab(R.id.rl_card).performClick();
        com.tencent.smtt.sdk.WebView card = (com.tencent.smtt.sdk.WebView) page(CardFrgmt.class, R.id.wv);
        login = StandIn.smsLogin("13800000419");
        // Posting LoginSucEvent by hand is what tells the card tab, already created, that a login
        // has happened.
        EventBus.getDefault().post(new LoginSucEvent(login.getNgAccessToken()));
        waitFor("card page", () -> String.valueOf(card.getUrl()).startsWith(Const.WebPageUrl.CARD + "?ngAccessToken=" + login.getNgAccessToken()));
    }

    @Test
    public void homeShowsAppsNewsBannersAdUnreadWeatherAndBalance() throws Exception {
        start("13800000411");
        // A single wait covers all of the home content: six app cells, the news, the banner, the
        // announcement, the unread flag, a temperature and the pop-up AdDialog.
        waitFor("home content", () -> count(page(HomepageFrgmt.class, R.id.rv_app)) == 6
                && count(page(HomepageFrgmt.class, R.id.rv_news)) > 0
                && page(HomepageFrgmt.class, R.id.fl_top_banner).getVisibility() == View.VISIBLE
                && page(HomepageFrgmt.class, R.id.ll_announcement).getVisibility() == View.VISIBLE
                && page(HomepageFrgmt.class, R.id.iv_new_msg_flag).getVisibility() == View.VISIBLE
                && ((TextView) page(HomepageFrgmt.class, R.id.tv_temperature)).length() > 0
                && ShadowDialog.getLatestDialog() instanceof AdDialog);

        // the pop-up ad: a tap is recorded on the server and opens its link
        Dialog ad = ShadowDialog.getLatestDialog();
        ad.findViewById(R.id.iv_ad).performClick();
        // The tap is checked on the server side: the user's clicks in NewApi must contain 2.
        waitFor("click recorded", () -> NewApi.user(login.getUserId()).clicks.contains("2"));
        assertEquals("https://h5.citycard.example/nOpencodeInfo", nextStarted(main).getStringExtra("url"));

        // card balance: the account is open, so the consumption page opens
        page(HomepageFrgmt.class, R.id.rl_kyecx).performClick();
        Intent balance = nextStarted(main);
        // Only the prefix is compared, because the consumption URL has more appended.
        assertTrue(balance.getStringExtra("url").startsWith(Const.WebPageUrl.CONSUMER_QUERIES));
    }

    @Test
    public void diningAppOpensItsLinkWithTheEncryptedMobile() throws Exception {
        start("13800000412");
        waitFor("apps and user info", () -> count(page(HomepageFrgmt.class, R.id.rv_app)) == 6
                && SecureSharedPreferences.getSerObject("userInfo") != null);
        appCell("食堂订餐").performClick();
        Intent page = nextStarted(main);
        String url = page.getStringExtra("url");
        assertTrue(url, url.startsWith("https://h5.citycard.example/dinghall?mobile=") && url.length() > 44);
        assertFalse(url.contains("13800000412"));
        // The default of true makes a missing extra fail, so the extra has to be present and
        // false.
        assertFalse(page.getBooleanExtra("isNeedAddNgAccessToken", true));
    }

    @Test
    public void taxiAppScansACodeAndOpensThePaymentPage() throws Exception {
        // Camera permission is granted before start, and the tap then opens QrCaptureActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.PERMISSION_CAMERA);
        start("13800000416");
        waitFor("apps", () -> count(page(HomepageFrgmt.class, R.id.rv_app)) == 6);
        appCell("出租车支付").performClick();
        Intent scan = nextStarted(main);
        assertEquals(QrCaptureActivity.class.getName(), scan.getComponent().getClassName());
        // the scan screen's result, as zxing-lite's CameraScan hands it back
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, "TX320300815"));
        // The scanned text becomes the qr parameter, so TX320300815 gives
        // TAXI_PAYMENT?qr=TX320300815.
        assertEquals(Const.WebPageUrl.TAXI_PAYMENT + "?qr=TX320300815", nextStarted(main).getStringExtra("url"));
    }

    @Test
    public void mallAsksConsentThenOpensWithTheGrantedToken() throws Exception {
        start("13800000413");
        page(MineFrgmt.class, R.id.rl_shopping).performClick();
        // The consent dialog shows up only after a server answer, so the test waits for it.
        waitFor("consent dialog", () -> ShadowDialog.getLatestDialog() instanceof HshDialog);
        Dialog consent = ShadowDialog.getLatestDialog();
        // Confirm stays disabled until the protocol box is checked.
        assertFalse(consent.findViewById(R.id.btn_confirm).isEnabled());
        ((CheckBox) consent.findViewById(R.id.chk_protocol)).setChecked(true);
        consent.findViewById(R.id.btn_confirm).performClick();
        String url = nextStarted(main).getStringExtra("url");
        assertTrue(url, url.startsWith(Const.LC_HSH) && url.length() > Const.LC_HSH.length());
        // The consent is recorded on the server as hshAuthorized for this user.
        assertTrue(NewApi.user(login.getUserId()).hshAuthorized);
    }

    @Test
    public void mineShowsTheUserAndItsDeviceIdOpensSettingsAndLogsOut() throws Exception {
        start("13800000417");
        TextView acc = (TextView) page(MineFrgmt.class, R.id.tv_acc);
        TextView certified = (TextView) page(MineFrgmt.class, R.id.tv_certification);
        // 0417 is the end of the login number 13800000417, and the certification line shows the
        // not-verified text because this user was never marked authenticated.
        waitFor("user info", () -> acc.getText().toString().contains("0417") && "未认证".contentEquals(certified.getText()));

        page(MineFrgmt.class, R.id.rl_pick_device_id).performClick();
        Dialog device = ShadowDialog.getLatestDialog();
        // The dialog shows exactly the DeviceUtil id.
        assertEquals(DeviceUtil.getDeviceId(), ((TextView) device.findViewById(R.id.content)).getText().toString());
        device.dismiss();

        page(MineFrgmt.class, R.id.iv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        page(MineFrgmt.class, R.id.btn_logout).performClick();
        // tv_positive confirms the logout; the wait then needs both the login state and the
        // account text back on the login label.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        waitFor("logged out", () -> !LoginStatusMgr.getInstance().isLogined() && "登录".contentEquals(acc.getText()));
    }

    @Test
    public void locationShowsTheDistrictOnHome() throws Exception {
        start("13800000414");
        AMapLocation fix = new AMapLocation("lbs");
        // Error code 0 marks the location as a successful one.
        fix.setErrorCode(0);
        fix.setCity("徐州市");
        fix.setDistrict("鼓楼区");
        // Each string setter this SDK version has is found by reflection and given -, and the ones
        // it lacks are skipped.
        for (String field : new String[]{"Address", "Country", "Province", "Street", "Number", "CityCode", "AdCode", "AoiName", "BuildingId", "Floor"}) {
            try {
                AMapLocation.class.getMethod("set" + field, String.class).invoke(fix, "-");
            } catch (NoSuchMethodException e) {
                // not in this SDK version
            }
        }
        // onLocationChanged is called directly, in place of the AMap client, and the home page
        // shows the district rather than the city.
        main.onLocationChanged(fix);
        assertEquals("鼓楼区", ((TextView) page(HomepageFrgmt.class, R.id.tv_location)).getText().toString());
    }

    @Test
    public void newerVersionIsOfferedAndTheServiceDownloadsIt() throws Exception {
        // Storage permission is granted before start, ahead of the download below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.PERMISSION_STORAGE);
        start("13800000415");
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_new_version_name) != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        // 4.4.0 is among the releases the next test's finally block publishes.
        assertTrue(((TextView) tip.findViewById(R.id.tv_new_version_name)).getText().toString().contains("4.4.0"));
        assertEquals(View.VISIBLE, tip.findViewById(R.id.iv_ignore).getVisibility());   // not forced
        tip.findViewById(R.id.btn_ok).performClick();

        Intent download;
        do {   // AMap's location service is started too
            // Started services are taken in order until the update service turns up.
            download = shadowOf(main).getNextStartedService();
        } while (!VersionUpdateService.class.getName().equals(download.getComponent().getClassName()));
        forgetFileRoots();
        VersionUpdateService service = Robolectric.buildService(VersionUpdateService.class, download).create().get();
        // buildService only creates the service, so onStartCommand is called by hand with the same
        // intent.
        service.onStartCommand(download, 0, 1);
        // update.apk under the app's external files directory is the file whose size is checked
        // once the install screen starts.
        File apk = new File(service.getExternalFilesDir(null), "update.apk");
        Intent[] install = new Intent[1];
        // The install screen is started from the application context, so it is read from the
        // application and not from the activity.
        waitFor("package downloaded", () -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // This is the standard MIME type of an Android package.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(apk.length() > 0);

        // a forced release has no way to skip it
        NewApi.publishRelease("1", "4.5.0", "45", "必须更新", "1");
        // The finally block withdraws 4.5.0 even when an assertion fails, so later tests don't see
        // it.
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The first dialog, tip, may still be the latest one, so the wait skips it.
            waitFor("forced update dialog", () -> ShadowDialog.getLatestDialog() != tip
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_new_version_name) != null);
            Dialog forced = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) forced.findViewById(R.id.tv_new_version_name)).getText().toString().contains("4.5.0"));
            assertEquals(View.GONE, forced.findViewById(R.id.iv_ignore).getVisibility());
        } finally {
            NewApi.withdrawRelease("4.5.0");
        }
    }

    @Test
    public void forcedReleaseOfTheInstalledVersionIsNotOffered() throws Exception {
        // 4.4.0 and 4.3.0 are withdrawn, and 4.3.0 comes back with its last argument set to 1.
        NewApi.withdrawRelease("4.4.0");
        NewApi.withdrawRelease("4.3.0");
        NewApi.publishRelease("1", "4.3.0", "43", "首页改版", "1");
        try {
            start("13800000418");
            // The ad dialog shows that the home page has loaded.
            waitFor("pop-up ad", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AdDialog));
            long end = SystemClock.uptimeMillis() + 3000; // the version check runs 2 s after the start
            // The wait lasts 3 s of uptime, 1 s beyond the delay of the version check.
            waitFor("the version answer", () -> SystemClock.uptimeMillis() > end);
            // No dialog that was shown may hold the version-name view.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                assertEquals(null, d.findViewById(R.id.tv_new_version_name));
            }
        } finally {
            // Republishes 4.3.0 and 4.4.0 with last argument 0, plus the 4.4.0 entry whose first
            // argument is 2.
            NewApi.withdrawRelease("4.3.0");
            NewApi.publishRelease("1", "4.3.0", "43", "首页改版", "0");
            NewApi.publishRelease("1", "4.4.0", "44", "1. 新增电子市民卡\n2. 修复已知问题", "0");
            NewApi.publishRelease("2", "4.4.0", "44", "1. 新增电子市民卡", "0");
        }
    }

    @Test
    public void olderMainAndGuideStartFromTheirHost() {
        // created only: its tab fragments now cast their host to MainActivity
        NewMainActivity older = Robolectric.buildActivity(NewMainActivity.class).create().get();
        // NewMainActivity builds the same five-page pager.
        assertEquals(5, ((ViewPager) older.findViewById(R.id.pager)).getAdapter().getCount());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.vp_guide);
        // The guide has three pages, and skipping finishes it with RESULT_OK.
        assertEquals(3, pages.getAdapter().getCount());
        guide.findViewById(R.id.tv_skip).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertNotNull(older);
    }
}
