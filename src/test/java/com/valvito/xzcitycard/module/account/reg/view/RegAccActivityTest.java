/*
 * Tests registration reached from the login screen's register link, which starts RegAccActivity
 * for a result. setUp keeps that intent so the finished registration's result can be handed back
 * to LoginActivity, which must then close too. fill enters a number, sends the code, checks that
 * the code field opened, and types the received code and a password. The two tests differ in the
 * agreement box and the password. tearDown stops the resend countdown that each test starts.
 */
package com.valvito.xzcitycard.module.account.reg.view;

import static com.valvito.xzcitycard.module.account.AccountTestSupport.lastToast;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.until;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.clickForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.module.account.AccountTestSupport;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.account.login.view.LoginActivity;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RegAccActivityTest {
    private LoginActivity login;
    private Intent regIntent;
    private RegAccActivity reg;

    @Before
    public void setUp() {
        AccountTestSupport.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_reg).performClick();
        // Kept for receiveResult, which needs the intent that the result answers.
        regIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        reg = Robolectric.buildActivity(RegAccActivity.class, regIntent).setup().get();
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setField(reg, "isRunable", false);
    }

    private void fill(String mobile, String pwd) {
        ((EditText) reg.findViewById(R.id.et_phone_number)).setText(mobile);
        clickForToast(reg.findViewById(R.id.btn_send_ver_code), reg.getString(R.string.ver_code_send_tip));
        // The code field is enabled only once a code has been sent.
        assertTrue(reg.findViewById(R.id.et_ver_code).isEnabled());
        ((EditText) reg.findViewById(R.id.et_ver_code)).setText(NewApi.lastSmsCode(mobile));
        ((EditText) reg.findViewById(R.id.et_pwd)).setText(pwd);
    }

    @Test
    public void registeringFromLoginLogsInAndClosesLogin() {
        fill("13905000301", "abc12345");
        ((CheckBox) reg.findViewById(R.id.chk_protocol)).setChecked(true);
        reg.findViewById(R.id.btn_reg).performClick();
        until(() -> reg.isFinishing());

        String userId = NewApi.userByMobile("13905000301");
        assertEquals("abc12345", NewApi.user(userId).password);
        assertEquals(userId, SecureSharedPreferences.getString("userId"));
        // Hands the registration's result code and intent to LoginActivity as its activity result,
        // and login closes on it.
        shadowOf(login).receiveResult(regIntent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerChecksAgreementPasswordAndTakenNumber() {
        // abcdefgh has no digits, and it is refused by the password rule once the agreement is
        // ticked.
        fill("13905000302", "abcdefgh");
        reg.findViewById(R.id.btn_reg).performClick();
        // The agreement is checked before the password, so the bad password is not reported yet.
        assertEquals("请同意用户协议", lastToast());
        ((CheckBox) reg.findViewById(R.id.chk_protocol)).setChecked(true);
        reg.findViewById(R.id.btn_reg).performClick();
        assertEquals(reg.getString(R.string.pwd_fmt), lastToast());

        NewApi.createUser("13905000303", "abc12345");
        // Ends the first number's countdown before fill sends a code for a second number.
        ReflectionHelpers.setField(reg, "isRunable", false);
        fill("13905000303", "abc12345");
        // A taken number still receives a code, and the refusal comes only when registering.
        clickForToast(reg.findViewById(R.id.btn_reg), "该手机号已注册");
        assertFalse(reg.isFinishing());
    }
}
