/*
 * Drives the password-change screen against an account signed in through NewApi. Each test fills
 * the three fields and clicks confirm, then checks the toast the screen shows and the password
 * NewApi holds afterwards. Each test signs in with its own phone number, so the accounts of
 * different tests stay apart.
 */
package com.valvito.xzcitycard.module.setting.view;

import static com.valvito.xzcitycard.module.account.AccountTestSupport.lastToast;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.signIn;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.until;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.clickForToast;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PwdManageActivityTest {

    /**
     * Fills the old, new and confirm fields in that order and then clicks confirm. It does not
     * wait, so callers read the toast at once or wait for the outcome themselves.
     */
    private static void submit(PwdManageActivity activity, String oldPwd, String newPwd, String confirm) {
        ((EditText) activity.findViewById(R.id.et_old_pwd)).setText(oldPwd);
        ((EditText) activity.findViewById(R.id.et_new_pwd)).setText(newPwd);
        ((EditText) activity.findViewById(R.id.et_confirm_pwd)).setText(confirm);
        activity.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void passwordIsChanged() {
        String userId = signIn("13905000801", "old12345");
        PwdManageActivity activity = Robolectric.buildActivity(PwdManageActivity.class).setup().get();
        submit(activity, "old12345", "new12345", "new12345");
        // The change is sent as a request, so the test waits until the screen finishes before it
        // reads the toast and the password NewApi now holds.
        until(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.modify_suc), lastToast());
        assertEquals("new12345", NewApi.user(userId).password);
    }

    @Test
    public void badFormatMismatchAndWrongOldPasswordAreRefused() {
        String userId = signIn("13905000802", "old12345");
        PwdManageActivity activity = Robolectric.buildActivity(PwdManageActivity.class).setup().get();
        // A seven-character new password is refused by the format check, and its toast is already
        // there when the click returns.
        submit(activity, "old12345", "new1234", "new1234");
        assertEquals(activity.getString(R.string.pwd_fmt), lastToast());
        submit(activity, "old12345", "new12345", "new12346");
        assertEquals("密码不一致", lastToast());
        // A wrong old password passes the local checks, so its refusal comes back from the server
        // and must be waited for. The screen stays open and the password stays the old one.
        submit(activity, "old12399", "new12345", "new12345");
        untilToast("原密码错误");
        assertFalse(activity.isFinishing());
        assertEquals("old12345", NewApi.user(userId).password);
    }
}
