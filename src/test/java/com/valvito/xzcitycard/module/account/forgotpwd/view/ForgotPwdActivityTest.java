/*
 * Drives the forgot-password screen under Robolectric against the NewApi user records, reaching it
 * the way a user does, from the login screen's link. One test walks the whole reset (number, SMS
 * code, new password twice) and then proves the new password works on the password login screen.
 * The other test checks each refusal along the way. The screen uses one confirm button for two
 * steps: the first press checks the code and shows the password fields, and the second press
 * submits them.
 */
package com.valvito.xzcitycard.module.account.forgotpwd.view;

import static com.valvito.xzcitycard.module.account.AccountTestSupport.lastToast;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.until;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.clickForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.module.account.AccountTestSupport;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.account.login.view.LoginActivity;
import com.valvito.xzcitycard.module.account.login.view.PwdLoginActivity;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPwdActivityTest {
    private ForgotPwdActivity activity;

    @Before
    public void setUp() {
        AccountTestSupport.start();
        // LoginActivity is built first so the reset screen starts from the exact intent its
        // forgot-password link fires, extras included.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_pwd).performClick();
        activity = Robolectric.buildActivity(ForgotPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private void text(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        String userId = NewApi.createUser("13905000401", "old12345");
        text(R.id.et_phone_number, "13905000401");
        // clickForToast waits for the send-code tip, so the SMS exists before lastSmsCode reads
        // it.
        clickForToast(activity.findViewById(R.id.btn_send_ver_code), activity.getString(R.string.ver_code_send_tip));
        text(R.id.et_ver_code, NewApi.lastSmsCode("13905000401"));
        activity.findViewById(R.id.btn_confirm).performClick();
        // Code checking is asynchronous, and the password field turning visible is the sign that
        // the first confirm step passed.
        until(() -> activity.findViewById(R.id.et_pwd).getVisibility() == View.VISIBLE);
        text(R.id.et_pwd, "new12345");
        text(R.id.et_confirm_pwd, "new12345");
        activity.findViewById(R.id.btn_confirm).performClick();
        // The screen finishes only after the reset succeeds, so the stored password is read only
        // then.
        until(() -> activity.isFinishing());
        assertEquals("new12345", NewApi.user(userId).password);

        // A fresh password login, with the agreement ticked and ending in the saved user id, shows
        // the reset took effect end to end.
        PwdLoginActivity pwdLogin = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        ((EditText) pwdLogin.findViewById(R.id.et_phone_number)).setText("13905000401");
        ((EditText) pwdLogin.findViewById(R.id.et_pwd)).setText("new12345");
        ((CheckBox) pwdLogin.findViewById(R.id.chk_agree)).setChecked(true);
        pwdLogin.findViewById(R.id.btn_login).performClick();
        until(() -> pwdLogin.isFinishing());
        assertEquals(userId, SecureSharedPreferences.getString("userId"));
    }

    @Test
    public void unknownNumberWrongCodeAndMismatchAreRefused() {
        text(R.id.et_phone_number, "13905000402");
        clickForToast(activity.findViewById(R.id.btn_send_ver_code), "该手机号未注册");

        NewApi.createUser("13905000403", "old12345");
        text(R.id.et_phone_number, "13905000403");
        clickForToast(activity.findViewById(R.id.btn_send_ver_code), activity.getString(R.string.ver_code_send_tip));
        String code = NewApi.lastSmsCode("13905000403");
        // Picks a six-digit code that cannot match the real one: if the sent code is 000000 it
        // enters 111111, otherwise 000000.
        text(R.id.et_ver_code, code.equals("000000") ? "111111" : "000000");
        clickForToast(activity.findViewById(R.id.btn_confirm), "验证码错误");
        // A refused code must leave the password step hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.et_pwd).getVisibility());

        text(R.id.et_ver_code, code);
        activity.findViewById(R.id.btn_confirm).performClick();
        until(() -> activity.findViewById(R.id.et_pwd).getVisibility() == View.VISIBLE);
        text(R.id.et_pwd, "new12345");
        text(R.id.et_confirm_pwd, "new12346");
        activity.findViewById(R.id.btn_confirm).performClick();
        // The mismatch is caught on the device, so the toast is already there without waiting, and
        // the screen stays open.
        assertEquals("密码不一致", lastToast());
        assertFalse(activity.isFinishing());
    }
}
