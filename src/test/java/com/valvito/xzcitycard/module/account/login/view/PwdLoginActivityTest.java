/*
 * Tests the standalone password login screen against one NewApi account, 13905000201, whose
 * password is abc12345. login fills the number and password, ticks the agreement and presses the
 * button. The tests then look at what was saved, whether the button is enabled and which toast
 * appears. Success is judged by userId and ngAccessToken in SecureSharedPreferences.
 */
package com.valvito.xzcitycard.module.account.login.view;

import static com.valvito.xzcitycard.module.account.AccountTestSupport.lastToast;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.until;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.clickForToast;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.module.account.AccountTestSupport;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PwdLoginActivityTest {
    private PwdLoginActivity activity;

    @Before
    public void setUp() {
        AccountTestSupport.start();
        // setUp runs before each test, so the account is created only when no user holds the
        // number yet.
        if (NewApi.userByMobile("13905000201") == null) {
            NewApi.createUser("13905000201", "abc12345");
        }
        activity = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
    }

    private void login(String mobile, String pwd) {
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
        ((CheckBox) activity.findViewById(R.id.chk_agree)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void passwordLogsIn() {
        login("13905000201", "abc12345");
        until(() -> activity.isFinishing());
        assertEquals(NewApi.userByMobile("13905000201"), SecureSharedPreferences.getString("userId"));
        assertNotNull(SecureSharedPreferences.getString("ngAccessToken"));
    }

    @Test
    public void agreementTickedBeforeTheNumberEnablesLogin() {
        ((CheckBox) activity.findViewById(R.id.chk_agree)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText("13905000201");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("abc12345");
        // The button must be enabled even though the agreement was ticked before the fields were
        // filled, so its state cannot depend on the checkbox changing last.
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void shortOrWrongPasswordIsRefused() {
        // abc1234 has seven characters, one fewer than the accepted abc12345, and is refused on
        // the device, so its toast is read at once.
        login("13905000201", "abc1234");
        assertEquals("密码格式有误", lastToast());
        // A well-formed but wrong password goes to the server, so the test waits for the toast.
        login("13905000201", "abc12399");
        untilToast("用户名或密码错误");
        assertFalse(activity.isFinishing());
        // No token is saved after a refusal.
        assertNull(SecureSharedPreferences.getString("ngAccessToken"));
    }
}
