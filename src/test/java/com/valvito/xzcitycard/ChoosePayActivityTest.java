package com.valvito.xzcitycard;

import static com.valvito.xzcitycard.module.buscode.view.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alipay.sdk.app.H5OpenAuthActivity;
import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.net.http.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChoosePayActivityTest {

    @Test
    public void asksAlipayToSignWithTheStandInsParams() throws Exception {
        NewApi.User user = NewApi.user(StandIn.smsLogin("13800000065").getUserId());
        ChoosePayActivity activity = Robolectric.buildActivity(ChoosePayActivity.class).setup().get();
        View open = activity.findViewById(R.id.alipay_openpay);
        Field params = ChoosePayActivity.class.getDeclaredField("data");
        params.setAccessible(true);
        until("status and agreement params", () -> open.getVisibility() == View.VISIBLE && get(params, activity) != null);

        ShadowSystemClock.advanceBy(Duration.ofHours(1)); // Alipay refuses a request within 3 s of its last one (kept across tests)
        Thread.sleep(1000); // taps less than a second after the last one (of any screen) count as one
        open.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // no Alipay app here: the SDK falls back to its sign-up page, which never answers
        Intent alipay = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5OpenAuthActivity.class.getName(), alipay.getComponent().getClassName());
        String page = Uri.decode(Uri.decode(alipay.getStringExtra("url")));
        assertTrue(page, page.contains("external_agreement_no=" + user.userId + "-"));
        assertEquals(View.VISIBLE, open.getVisibility());
    }

    private static Object get(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void cancelsTheSignedAgreement() throws Exception {
        NewApi.User user = NewApi.user(StandIn.smsLogin("13800000066").getUserId());
        user.aliContract = true; // signed in the Alipay app
        ChoosePayActivity activity = Robolectric.buildActivity(ChoosePayActivity.class).setup().get();
        View open = activity.findViewById(R.id.alipay_openpay);
        View cancel = activity.findViewById(R.id.alipay_rebind);
        View selected = activity.findViewById(R.id.alipay_selected);
        until("signed status", () -> cancel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, selected.getVisibility());
        open.performClick();
        assertEquals("已开通", ShadowToast.getTextOfLatestToast());

        Thread.sleep(1000);
        cancel.performClick();
        until("cancelled", () -> open.getVisibility() == View.VISIBLE);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, selected.getVisibility());
        assertFalse(user.aliContract);
    }
}
