/*
 * Tests the settings list and the logout and account-cancel actions of the main screen's mine tab
 * against the StubServer and NewApi accounts. The list rows are reached by position: 0 opens the
 * account page, 1 shows and clears the picture cache, and 2 and 3 hold two push switches. The
 * logout and cancel tests subscribe the test object to the default EventBus and wait until a
 * LogoutSucEvent has arrived. They then check that the access token and user id are gone from
 * SecureSharedPreferences. The removal test swaps one route of the stub server to make the call
 * fail once, then puts the old handler back.
 */
package com.valvito.xzcitycard.module.setting.view;

import static com.valvito.xzcitycard.module.account.AccountTestSupport.signIn;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.until;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvito.stub.NewApi;
import com.valvito.stub.StubServer;
import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.eventbus.LogoutSucEvent;
import com.valvito.xzcitycard.module.account.login.view.SmsLoginActivity;
import com.valvito.xzcitycard.module.main.view.activity.MainActivity;
import com.valvito.xzcitycard.module.main.view.fragment.MineFrgmt;
import com.valvito.xzcitycard.module.setting.presenter.SettingPresenter;
import com.valvito.xzcitycard.module.tool.CacheInfoTool;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

// The cache test tears Glide down, and screens left from earlier tests still load through the old
// Glide when a late answer reaches them: by name it runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Filled by onLogout while the test is registered on the default EventBus. JUnit makes a new
     * test object for each test, so every test starts with an empty list.
     */
    private final List<LogoutSucEvent> logouts = new ArrayList<>();

    @Subscribe
    public void onLogout(LogoutSucEvent event) {
        logouts.add(event);
    }

    /**
     * populateItems makes the adapter's row views real children of the ListView, so getChildAt can
     * reach them. The list is populated again on each call, so callers look the row up afresh each
     * time.
     */
    private static ListView rows(SettingActivity activity) {
        ListView list = activity.findViewById(R.id.lv_items);
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void pushSwitchesAreKeptAndCacheIsCleared() throws Exception {
        // Glide's singleton outlives Robolectric's per-test app; let this app's Glide open its own cache
        Glide.tearDown();
        SettingActivity first = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // getChildAt(2) and getChildAt(3) are the new-message switch and the individuation switch.
        // Their new state must reach CacheInfoTool as soon as they are toggled.
        CompoundButton newMsg = rows(first).getChildAt(2).findViewById(R.id.switch_show);
        CompoundButton individuation = rows(first).getChildAt(3).findViewById(R.id.switch_show);
        boolean newMsgWas = newMsg.isChecked();
        newMsg.setChecked(!newMsgWas);
        individuation.setChecked(!individuation.isChecked());
        assertEquals(!newMsgWas, CacheInfoTool.pickIsOpenNewMsgNotify());

        File cache = Glide.getPhotoCacheDir(first);
        // Writes 2048 zero bytes into Glide's photo cache directory. The screen is expected to
        // show this as "2.0KB", since 2048 / 1024 = 2.0.
        try (FileOutputStream out = new FileOutputStream(new File(cache, "picture.0"))) {
            out.write(new byte[2048]);
        }
        // A second settings screen reads the switches and the cache size afresh. Matching values
        // show that the toggles were stored and not just kept in the first screen's views.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(!newMsgWas, ((CompoundButton) rows(activity).getChildAt(2).findViewById(R.id.switch_show)).isChecked());
        assertEquals(individuation.isChecked(), ((CompoundButton) rows(activity).getChildAt(3).findViewById(R.id.switch_show)).isChecked());
        until(() -> "2.0KB".equals(((TextView) rows(activity).getChildAt(1).findViewById(R.id.tv_txt_sub)).getText().toString()));
        // Clicking row 1 clears the cache. The row's subtitle then turns empty and the file
        // written above must be gone.
        shadowOf(rows(activity)).performItemClick(1);
        until(() -> "".equals(((TextView) rows(activity).getChildAt(1).findViewById(R.id.tv_txt_sub)).getText().toString()));
        assertFalse(new File(cache, "picture.0").exists());
    }

    @Test
    public void accountRowOpensSecurityPageOrLogin() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With nobody signed in, the account row leads to the SMS login. After signIn, the same
        // row opens the web page whose url is Const.WebPageUrl.SETTING.
        shadowOf(rows(activity)).performItemClick(0);
        assertEquals(SmsLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        signIn("13905000901", null);
        shadowOf(rows(activity)).performItemClick(0);
        assertEquals(Const.WebPageUrl.SETTING, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    /** The view of this id on the main screen's mine tab. */
    private static View onMineTab(MainActivity main, int id) {
        // Stays null if no MineFrgmt is attached. If more than one is attached, the view of the
        // last one found is returned.
        View view = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFrgmt) {
                view = f.getView().findViewById(id);
            }
        }
        return view;
    }

    /** Opens the main screen, finds the view on its mine tab once shown and clicks it, then confirms the dialog. */
    private void clickOnMineTabAndConfirm(int id) {
        View shown = onMineTab(Robolectric.buildActivity(MainActivity.class).setup().get(), id);
        // The mine tab's button is only clicked once it is visible. After the logout it must be
        // GONE.
        until(() -> shown.getVisibility() == View.VISIBLE);
        shown.performClick();
        // Clicks the confirm button of the dialog that the click opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        // Logging out happens asynchronously, so the test waits for the LogoutSucEvent before it
        // checks the cleared preferences.
        until(() -> !logouts.isEmpty());
        assertNull(SecureSharedPreferences.getString("ngAccessToken"));
        assertNull(SecureSharedPreferences.getString("userId"));
        assertEquals(View.GONE, shown.getVisibility());
    }

    @Test
    public void logoutFromTheMineTabClearsTheLoginAndTellsTheApp() {
        signIn("13905000902", null);
        // Registered inside try/finally so the default EventBus, which outlives the test, drops
        // this object even when an assertion fails.
        EventBus.getDefault().register(this);
        try {
            clickOnMineTabAndConfirm(R.id.btn_logout);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void accountCancelFromTheMineTabAppliesAndLogsOut() {
        // The account's card flags are switched off, so the cancel dialog is the plain
        // confirmation and confirming it goes straight to the logout.
        NewApi.User user = NewApi.user(signIn("13905000904", null));
        // an account without card services, in a fresh app process (no card flags from earlier screens)
        user.trafficAccountOpen = false;
        user.rideCodeOpen = false;
        Common.busCodeStatus = 0;
        Common.isOpenedCitizencard = false;
        Common.isOpenedTrafficAcc = false;
        EventBus.getDefault().register(this);
        try {
            clickOnMineTabAndConfirm(R.id.rl_logoff_acc);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(user.cancelApplied);
    }

    @Test
    public void accountCancelWithTheTrafficAccountOpenAppliesAndOpensTheClosingPage() {
        // Here the account's traffic-account flag is left as NewApi set it. The mine tab must load
        // it and turn Common.isOpenedTrafficAcc on before the click.
        NewApi.User user = NewApi.user(signIn("13905000919", null));
        Common.busCodeStatus = 0;
        Common.isOpenedCitizencard = false;
        Common.isOpenedTrafficAcc = false; // until the mine tab reads the open account from the stand-in
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> Common.isOpenedTrafficAcc);
        onMineTab(main, R.id.rl_logoff_acc).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("如果注销APP账户，请先关闭交通账户？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.tv_positive).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity on the
        // next line still returns it.
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(Const.WebPageUrl.ACCOUNT_CANCEL, shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        assertTrue(user.cancelApplied);
    }

    @Test
    public void accountRemovalClearsTheStoredLogin() {
        String userId = signIn("13905000903", null);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // a removal the server fails is told, and the account stays
        Map<String, StubServer.Handler> routes = ReflectionHelpers.getStaticField(StubServer.class, "ROUTES");
        String removal = "* /xzapp-user/user/login/removeUser";
        StubServer.Handler removeUser = routes.put(removal, request -> StubServer.Response.text(500, "down"));
        try {
            new SettingPresenter(activity).delAcc();
            // A failing removal shows a toast with the server's status, and the account must still
            // exist in NewApi.
            untilToast("服务器错误：500");
        } finally {
            routes.put(removal, removeUser);
        }
        assertNotNull(NewApi.user(userId));
        new SettingPresenter(activity).delAcc();
        // With the normal route back, removal clears the stored access token, and the account is
        // then gone from NewApi.
        until(() -> SecureSharedPreferences.getString("ngAccessToken") == null);
        assertNull(NewApi.user(userId));
    }
}
