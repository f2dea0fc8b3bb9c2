/*
 * Exercises both bracelet settings screens against a connected bracelet: reading the card number
 * and firmware version or battery level, switching the incoming-call alert, opening the alarm
 * editor, and unbinding. The screens load their data asynchronously behind a progress dialog, so
 * each test waits until the card label carries a full-width colon and the dialog is gone before it
 * checks values.
 */
package com.melsadex.xuzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.melsadex.xuzhou.Bracelet;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.Wrist;
import com.melsadex.xuzhou.common.PreferenceUtil;
import com.xrz.leve.bluetooth.BleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BraceletSetActivityTest {

    @Test
    public void readsTheCardNumberOverTheSecureElementAndSetsSwitches() throws Exception {
        Wrist.connected("13900001501");
        BraceletSetActivity activity = Robolectric.buildActivity(BraceletSetActivity.class).setup().get();
        TextView cardNo = activity.findViewById(R.id.card_no);
        // The full-width colon only appears once the card number has been filled in, so together
        // with the dialog closing it marks the end of the bracelet read.
        Bracelet.waitFor(() -> cardNo.getText().toString().contains("：") && !activity.isDialogShow());
        assertEquals("市民卡卡号：3150051600012345", cardNo.getText().toString());
        assertEquals("16", ((TextView) activity.findViewById(R.id.version_code)).getText().toString());

        // Toggling the incoming-call switch sends a command; once the dialog closes, a success
        // toast is shown and the saved switch map holds "1" under "callSwitch".
        activity.findViewById(R.id.phone_in_comming).performClick();
        Bracelet.waitFor(() -> !activity.isDialogShow());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", PreferenceUtil.getSwitchState(activity).get("callSwitch"));

        activity.findViewById(R.id.alarm_container).performClick();
        assertEquals(BraceletAlarmEditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSecondSettingsScreenReadsTheBraceletToo() throws Exception {
        Wrist.connected("13900001503");
        // The second settings screen shows the same card number but the battery percentage instead
        // of the firmware version.
        BraceletSetActivityTwo activity = Robolectric.buildActivity(BraceletSetActivityTwo.class).setup().get();
        TextView cardNo = activity.findViewById(R.id.card_no);
        Bracelet.waitFor(() -> cardNo.getText().toString().contains("：") && !activity.isDialogShow());
        assertEquals("市民卡卡号：3150051600012345", cardNo.getText().toString());
        assertEquals("86", ((TextView) activity.findViewById(R.id.electricity_percent)).getText().toString());
    }

    @Test
    public void unbindsTheBracelet() throws Exception {
        BleUtils bracelet = Wrist.connected("13900001502");
        BraceletSetActivity activity = Robolectric.buildActivity(BraceletSetActivity.class).setup().get();
        Bracelet.waitFor(() -> !activity.isDialogShow());
        activity.findViewById(R.id.unbind_container).performClick();
        // The unbind confirmation is a dialog, so its confirm button is looked up through the
        // window's decor view.
        activity.getWindow().getDecorView().findViewById(R.id.confirm).performClick();
        Bracelet.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        // Unbinding returns to the loading screen with action "graymain", clears the saved address
        // to an empty string and drops the Bluetooth connection.
        assertEquals("graymain", next.getStringExtra("action"));
        assertEquals("", PreferenceUtil.getBlueToothAddress(activity));
        assertFalse(bracelet.getBleState());
    }
}
