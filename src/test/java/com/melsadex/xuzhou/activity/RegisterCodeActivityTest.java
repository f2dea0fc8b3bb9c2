/*
 * Runs registration and password reset through the same SMS code screen. The helper fills that
 * screen with a phone number, asks for a code, checks that a wrong code is refused, types the code
 * the stub server issued for the given purpose and returns the intent of the password screen. The
 * test then uses that intent either to register, which leads to the profile screens and stores the
 * uid and phone, or, with the "forget" extra, to reset the password.
 */
package com.melsadex.xuzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.melsadex.xuzhou.Bracelet;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.common.PreferenceUtil;
import com.valvito.stub.BraceletApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterCodeActivityTest {

    /** Phone + SMS code, then a password: register (-> profile screens), then reset it (find password). */
    @Test
    public void registersAndResetsPassword() throws Exception {
        Bracelet.startServer();
        String phone = "13900000051";
        // The purpose "reg" selects the registration code; the reset later uses "pwd".
        Intent toPassword = codeScreen(new Intent(), phone, "reg");
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toPassword).setup().get();
        ((EditText) register.findViewById(R.id.pass_word)).setText("pw1234");
        ((EditText) register.findViewById(R.id.confirm_pass_word)).setText("pw1234");
        register.findViewById(R.id.txt_right).performClick();
        Bracelet.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(UserSexActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // Registering stores a non-empty uid and the phone number before the sex screen opens.
        assertFalse(PreferenceUtil.getUid(register).isEmpty());
        assertEquals(phone, PreferenceUtil.getPhone(register));

        // The "forget" extra makes the same screens run the password reset, which ends in a toast
        // and not in a new screen.
        Intent toReset = codeScreen(new Intent().putExtra("forget", true), phone, "pwd");
        final RegisterActivity reset = Robolectric.buildActivity(RegisterActivity.class, toReset).setup().get();
        ((EditText) reset.findViewById(R.id.pass_word)).setText("pw5678");
        ((EditText) reset.findViewById(R.id.confirm_pass_word)).setText("pw5678");
        reset.findViewById(R.id.txt_right).performClick();
        Bracelet.waitFor(() -> "密码已重置".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Fills the code screen: sends the SMS, types the code the phone got, and returns the next screen's intent. */
    private static Intent codeScreen(Intent start, String phone, String kind) throws Exception {
        final RegisterCodeActivity code = Robolectric.buildActivity(RegisterCodeActivity.class, start).setup().get();
        ((EditText) code.findViewById(R.id.phone)).setText(phone);
        // Requesting the code is asynchronous; the toast confirming it was sent marks the point
        // when a code exists on the server.
        code.findViewById(R.id.get_confirm_code).performClick();
        Bracelet.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) code.findViewById(R.id.confirm_code)).setText("12345");
        code.findViewById(R.id.register).performClick();
        Bracelet.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) code.findViewById(R.id.confirm_code)).setText(BraceletApi.sms(kind, phone));
        code.findViewById(R.id.register).performClick();
        Bracelet.waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        Intent next = shadowOf(code).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }
}
