/*
 * Logs in from the password page of the main login screen against a NewApi user, then checks the
 * screen's result code and the saved user id. Unlike PwdLoginActivity, this path ticks no
 * agreement box.
 */
package com.valvito.xzcitycard.module.account.login.view;

import static com.valvito.xzcitycard.module.account.AccountTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.account.AccountTestSupport;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void passwordPageLogsIn() {
        AccountTestSupport.start();
        String userId = NewApi.createUser("13905000110", "abc12345");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches to the password page before its fields are filled.
        activity.findViewById(R.id.ll_pwd_login).performClick();
        ((EditText) activity.findViewById(R.id.et_acc)).setText("13905000110");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("abc12345");
        activity.findViewById(R.id.btn_login).performClick();
        until(() -> activity.isFinishing());
        // The screen must close with RESULT_OK as well as storing the user id.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(userId, SecureSharedPreferences.getString("userId"));
    }
}
