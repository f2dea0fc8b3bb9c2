/*
 * Binds a phone number to a third-party sign-in on BindPhoneNumActivity. bind builds the screen
 * from an intent carrying openId and thirdPartyType, then sends the code, enters it, accepts the
 * protocol, presses bind and waits for the screen to close, returning its result code. The main
 * test binds two numbers in turn. It pairs type 3 with a WeChat open id from AccountApi and type 1
 * with an Alipay id passed to alipayAuthCode, and checks that each number becomes the logged-in
 * user.
 */
package com.valvito.xzcitycard.module.account.reg.view;

import static com.valvito.xzcitycard.module.account.AccountTestSupport.until;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.clickForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valvito.stub.AccountApi;
import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.module.account.AccountTestSupport;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneNumActivityTest {

    /** Binds the number to the third-party sign-in and returns the screen's result code. */
    private int bind(int thirdPartyType, String openId, String mobile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneNumActivity.class)
                .putExtra("openId", openId).putExtra("thirdPartyType", thirdPartyType);
        BindPhoneNumActivity activity = Robolectric.buildActivity(BindPhoneNumActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText(mobile);
        clickForToast(activity.findViewById(R.id.btn_send_ver_code), activity.getString(R.string.ver_code_send_tip));
        // Stops the resend countdown once the code has been sent, since each call builds its own
        // screen and no tearDown does this here.
        ReflectionHelpers.setField(activity, "isRunable", false);
        ((EditText) activity.findViewById(R.id.et_ver_code)).setText(NewApi.lastSmsCode(mobile));
        ((CheckBox) activity.findViewById(R.id.chk_protocol)).setChecked(true);
        activity.findViewById(R.id.btn_bind).performClick();
        until(() -> activity.isFinishing());
        return org.robolectric.Shadows.shadowOf(activity).getResultCode();
    }

    @Test
    public void weixinAndAlipaySignInsGetANumberAndLogIn() {
        AccountTestSupport.start();
        assertEquals(Activity.RESULT_OK, bind(3, AccountApi.weixinOpenId("wx-bind"), "13905000501"));
        assertEquals(NewApi.userByMobile("13905000501"), SecureSharedPreferences.getString("userId"));

        // Called with the same id that is later passed to bind as openId; its return value is not
        // used.
        AccountApi.alipayAuthCode("2088000000000501");
        assertEquals(Activity.RESULT_OK, bind(1, "2088000000000501", "13905000502"));
        assertEquals(NewApi.userByMobile("13905000502"), SecureSharedPreferences.getString("userId"));
    }

    @Test
    public void screenClosesWithoutOpenId() {
        // Built with no extras, so openId is missing and the screen closes itself during setup.
        BindPhoneNumActivity activity = Robolectric.buildActivity(BindPhoneNumActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
