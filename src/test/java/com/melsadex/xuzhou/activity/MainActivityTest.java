/*
 * Checks the main screen with a bound bracelet: syncing fills the step target and the sleep tab,
 * marks the bracelet connected, stores its watch zone and decides whether the wallet opens. A
 * second test publishes a newer firmware build so that the screen offers an update in a dialog
 * whose confirm button starts the update screen with the download location.
 */
package com.melsadex.xuzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.melsadex.xuzhou.Bracelet;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.Wrist;
import com.melsadex.xuzhou.common.PreferenceUtil;
import com.valvito.stub.BraceletDeviceApi;
import com.xrz.leve.bluetooth.BleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void syncsTheBraceletUploadsItsDataAndShowsTheRings() throws Exception {
        // The bracelet is worn but its address is saved by hand, so the main screen connects to it
        // at start-up.
        Wrist.wear("13900001301");
        PreferenceUtil.saveBlueToothAddress(org.robolectric.RuntimeEnvironment.getApplication(), BleUtils.ADDRESS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView steps = activity.findViewById(R.id.target);
        // Syncing is asynchronous; a non-empty, non-zero step target is what shows that the
        // bracelet data has arrived.
        Bracelet.waitFor(() -> steps.getText().length() > 0 && !"0".equals(steps.getText().toString()));
        assertEquals("手环已连接", ((TextView) activity.findViewById(R.id.con_state)).getText().toString());
        // The synced watch zone is "0516".
        assertEquals("0516", PreferenceUtil.getWatchZone(activity));
        // The sleep hours sit on the second fragment, which must also show a non-zero total.
        TextView sleepHours = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.tv_all_hour);
        assertNotEquals("0", sleepHours.getText().toString());

        // the wallet (top-up) is for bracelets of the Xuzhou watch zone only
        activity.findViewById(R.id.wallet).performClick();
        assertEquals(com.melsadex.xuzhou.pay.PayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After changing the saved zone to "0517" the same tap shows the zone-mismatch toast
        // instead of opening the payment screen.
        PreferenceUtil.saveWatchZone(activity, "0517");
        activity.findViewById(R.id.wallet).performClick();
        assertEquals(activity.getString(R.string.watch_zone_not_match), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerFirmwareIsOfferedAndOpensTheUpdate() throws Exception {
        Wrist.bound("13900001302");
        // Build 17 is newer than the bracelet's firmware, so the screen offers the update.
        BraceletDeviceApi.publishFirmware("0516", 17);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The update dialog appears asynchronously; waiting for a showing dialog that contains a
        // confirm button avoids taking some other dialog.
        Bracelet.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(BraceletUpdateActivity.class.getName(), update.getComponent().getClassName());
        // The update screen receives the published build's location in its "url" extra.
        assertEquals("http://ota.example/firmware/0516/17.zip", update.getStringExtra("url"));
    }
}
