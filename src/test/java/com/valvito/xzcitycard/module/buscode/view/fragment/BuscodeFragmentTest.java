/*
 * Checks the Alipay ride-code tab of NewBuscodeActivity, the pager's item 1. While the user's
 * Alipay contract is unsigned, the tab shows the not-open panel instead of the code, and its
 * button starts ChoosePayActivity for a result. Once NewApi marks the contract signed, pausing and
 * resuming the activity makes the tab show a QR code. The code's text must begin with XZ4|ALIPAY
 * followed by the user id.
 */
package com.valvito.xzcitycard.module.buscode.view.fragment;

import static com.valvito.xzcitycard.module.buscode.view.Screens.qrText;
import static com.valvito.xzcitycard.module.buscode.view.Screens.settle;
import static com.valvito.xzcitycard.module.buscode.view.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.ChoosePayActivity;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.buscode.view.NewBuscodeActivity;
import com.valvito.xzcitycard.net.http.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuscodeFragmentTest {

    @Test
    public void alipayRideCodeOnceNoSecretPaymentIsOn() throws Exception {
        NewApi.User user = NewApi.user(StandIn.smsLogin("13800000067").getUserId());
        ActivityController<NewBuscodeActivity> controller = Robolectric.buildActivity(NewBuscodeActivity.class).setup();
        NewBuscodeActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.bus_code_pager)).setCurrentItem(1);
        // The loop keeps the last BuscodeFragment in the manager's list, and fragment stays null
        // if there is none.
        BuscodeFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            fragment = f instanceof BuscodeFragment ? (BuscodeFragment) f : fragment;
        }
        View tab = fragment.getView();
        View notOpen = tab.findViewById(R.id.not_open_pay);
        settle(); // the status answers (not signed) of the tab's start
        assertEquals(View.VISIBLE, notOpen.getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_qr_show).getVisibility());

        tab.findViewById(R.id.open_buscode_btn).performClick();
        assertEquals(ChoosePayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        user.aliContract = true; // signed in ChoosePayActivity
        // A pause and resume replays the return from ChoosePayActivity, and after it the tab shows
        // the code.
        controller.pause().resume();
        ImageView qr = tab.findViewById(R.id.iv_qr);
        until("Alipay ride code", () -> qrText(qr) != null);
        // The search for | starts at index 4 to pass the one in XZ4|, so for a user id of 42 the
        // text XZ4|ALIPAY42|... is cut to XZ4|ALIPAY42.
        assertEquals("XZ4|ALIPAY" + user.userId, qrText(qr).substring(0, qrText(qr).indexOf('|', 4)));
        // With the contract signed, the not-open panel is GONE again.
        assertEquals(View.GONE, notOpen.getVisibility());
    }
}
