/*
 * Runs the SMS login screen end to end: send a code, read it back from NewApi, tick the agreement
 * and log in. The test instance subscribes to EventBus during each test and collects every
 * LoginSucEvent in logins, so the tests can count login announcements. setUp registers before the
 * screen is built, and tearDown unregisters and stops the resend countdown. Success is checked
 * through the stored tokens, the event, the cached user info and a device registered on the user.
 */
package com.valvito.xzcitycard.module.account.login.view;

import static com.valvito.xzcitycard.module.account.AccountTestSupport.lastToast;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.until;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.clickForToast;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.module.account.AccountTestSupport;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.eventbus.LoginSucEvent;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginActivityTest {
    /**
     * Holds each LoginSucEvent posted while this instance is registered.
     */
    private final List<LoginSucEvent> logins = new ArrayList<>();
    private SmsLoginActivity activity;

    @Subscribe
    public void onLogin(LoginSucEvent event) {
        logins.add(event);
    }

    @Before
    public void setUp() {
        AccountTestSupport.start();
        // the start flow (SplashActivity) has registered the install with push
        CustomApp.getInstance().initThirdPartyLib();
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // ends the resend countdown thread
        ReflectionHelpers.setField(activity, "isRunable", false);
    }

    private void sendCode(String mobile) {
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText(mobile);
        clickForToast(activity.findViewById(R.id.btn_send_ver_code), activity.getString(R.string.ver_code_send_tip));
    }

    private void login(String code) {
        // Until the agreement is ticked and the code entered, the button must be disabled, so
        // every login also checks that guard.
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
        ((CheckBox) activity.findViewById(R.id.chk_agree)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_ver_code)).setText(code);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void smsCodeLogsInStoresTokensFetchesUserAndRegistersDevice() {
        sendCode("13905000101");
        login(NewApi.lastSmsCode("13905000101"));
        until(() -> activity.isFinishing());

        // No user is created beforehand, so the one found by this number was made by this SMS
        // login.
        String userId = NewApi.userByMobile("13905000101");
        assertEquals(userId, SecureSharedPreferences.getString("userId"));
        String token = SecureSharedPreferences.getString("ngAccessToken");
        // Exactly one event must be posted, and it carries the same token that was stored.
        assertEquals(1, logins.size());
        assertEquals(token, logins.get(0).getNgAccessToken());
        // User info and device registration finish after the screen closes, so each is awaited
        // separately.
        until(() -> SecureSharedPreferences.getSerObject("userInfo") != null);
        until(() -> !NewApi.user(userId).devices.isEmpty());
    }

    @Test
    public void wrongCodeIsRefusedAndEmptyMobileCaught() {
        // With the number field empty, the send button only shows a toast asking for the full
        // number.
        activity.findViewById(R.id.btn_send_ver_code).performClick();
        assertEquals("请补全手机号码", lastToast());

        sendCode("13905000102");
        String code = NewApi.lastSmsCode("13905000102");
        // A sent code other than 000000 gets 000000 entered, and 000000 gets 111111, so the
        // entered code never matches.
        login(code.equals("000000") ? "111111" : "000000");
        untilToast("验证码错误或已过期");
        assertFalse(activity.isFinishing());
        assertNull(SecureSharedPreferences.getString("ngAccessToken"));
        // A refused code posts no login event.
        assertTrue(logins.isEmpty());
    }
}
