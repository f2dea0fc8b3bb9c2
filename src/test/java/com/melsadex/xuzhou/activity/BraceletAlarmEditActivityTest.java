/*
 * Drives the bracelet alarm screens under Robolectric, wiring each screen's started intent or
 * result into the next by hand. The first test goes edit list, then modify, then repeat-day picker
 * and back, checks what is saved in preferences and shown on both the edit and the read-only alarm
 * lists, and then switches the alarm off. The second test replaces the shared Bluetooth helper
 * with one that ignores alarm commands, so the switch has to fall back when the waiting interval
 * runs out.
 */
package com.melsadex.xuzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melsadex.xuzhou.Bracelet;
import com.melsadex.xuzhou.PapaApplication;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.Wrist;
import com.melsadex.xuzhou.bean.AlarmBean;
import com.melsadex.xuzhou.common.PreferenceUtil;
import com.melsadex.xuzhou.widget.wheelview.WheelView;
import com.xrz.leve.bluetooth.BleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BraceletAlarmEditActivityTest {

    @Test
    public void modifiesAnAlarmWithItsRepeatDaysAndSwitchesIt() throws Exception {
        // The test needs a bracelet already connected for this account; each test in the class
        // uses its own account number.
        Wrist.connected("13900001601");
        ActivityController<BraceletAlarmEditActivity> editScreen = Robolectric.buildActivity(BraceletAlarmEditActivity.class).setup();
        BraceletAlarmEditActivity edit = editScreen.get();
        // Tapping the first alarm row does not edit in place: it only queues the modify screen's
        // intent, which the test captures and uses to build that screen.
        edit.findViewById(R.id.first_alarm_container).performClick();
        Intent toModify = shadowOf(edit).getNextStartedActivity();
        assertEquals(BraceletAlarmModifyActivity.class.getName(), toModify.getComponent().getClassName());

        // The modify screen is built from the captured intent so it receives whatever extras the
        // edit screen put there.
        BraceletAlarmModifyActivity modify = Robolectric.buildActivity(BraceletAlarmModifyActivity.class, toModify).setup().get();
        modify.findViewById(R.id.repeat_container).performClick();
        Intent toRepeat = shadowOf(modify).getNextStartedActivity();
        BraceletAlarmRepeatActivity repeat = Robolectric.buildActivity(BraceletAlarmRepeatActivity.class, toRepeat).setup().get();
        // With only Monday and Friday tapped, the expected repeat string below has a 1 at the
        // second and sixth of its seven places and 0 elsewhere.
        repeat.findViewById(R.id.mo_container).performClick();
        repeat.findViewById(R.id.fr_container).performClick();
        repeat.findViewById(R.id.txt_right).performClick();
        // Confirming on the repeat screen sets a result rather than starting a screen, so the
        // chosen days are read from the result intent under the key "repeat".
        Intent days = shadowOf(repeat).getResultIntent();
        assertEquals("0100010", days.getStringExtra("repeat"));
        // The days are handed back to the modify screen against the same intent that opened the
        // repeat screen, which is how that screen's result handler receives them.
        shadowOf(modify).receiveResult(toRepeat, Activity.RESULT_OK, days);

        ((WheelView) modify.findViewById(R.id.wheel_hour)).setCurrentItem(6);
        ((WheelView) modify.findViewById(R.id.wheel_minute)).setCurrentItem(45);
        modify.findViewById(R.id.txt_right).performClick();
        // Saving talks to the bracelet, so the test waits until the screen finishes instead of
        // asserting right after the tap.
        Bracelet.waitFor(modify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // The saved alarm stores hour and minute unpadded ("6:45"), with the switch at "1" for on,
        // while the list below shows a padded "06:45".
        AlarmBean saved = PreferenceUtil.getAlarms(modify).get(0);
        assertEquals("6:45 0100010 1", saved.getHour() + ":" + saved.getMinute() + " " + saved.getAlarmRepeat()
                + " " + saved.getAlarmSwitch());

        // Pausing before the result and resuming after it follows the lifecycle of a real return
        // from the modify screen; idling the main looper then runs any posted work before the
        // label is read.
        editScreen.pause();
        shadowOf(edit).receiveResult(toModify, Activity.RESULT_OK, null);
        editScreen.resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("06:45", ((TextView) edit.findViewById(R.id.first_alarm)).getText().toString());
        assertTrue(edit.findViewById(R.id.first_alarm_sel).isSelected());
        // Tapping the selected switch turns the alarm off, which shows up as "0" in the saved
        // alarm once the bracelet exchange has finished.
        edit.findViewById(R.id.first_alarm_sel).performClick();
        Bracelet.waitFor(() -> "0".equals(PreferenceUtil.getAlarms(edit).get(0).getAlarmSwitch()));

        // A freshly built read-only alarm list reads the same saved data, and its right button
        // leads back to the edit screen.
        BraceletAlarmActivity list = Robolectric.buildActivity(BraceletAlarmActivity.class).setup().get();
        assertEquals("06:45", ((TextView) list.findViewById(R.id.first_alarm)).getText().toString());
        list.findViewById(R.id.btn_right).performClick();
        assertEquals(BraceletAlarmEditActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBraceletThatNeverAnswersAnAlarmSwitchTimesOut() throws Exception {
        // This account only has a saved bracelet, so the test connects through its own helper
        // below.
        Wrist.bound("13900001602");
        // this bracelet takes the alarm command but never answers it
        BleUtils silent = new BleUtils(RuntimeEnvironment.getApplication()) {
            @Override
            public void setAlarm(int index, int status, int mode, int hour, int minute) {
            }
        };
        // Installing the helper on the application makes the edit screen send its alarm command to
        // this silent instance.
        PapaApplication.bleUtils = silent;
        silent.connectDevice(BleUtils.ADDRESS);
        // The edit screen is built only after the helper reports a Bluetooth connection.
        Bracelet.waitFor(silent::getBleState);
        // Giving the first alarm a repeat pattern before the screen opens means the screen starts
        // with a configured alarm to switch.
        AlarmBean first = PreferenceUtil.getAlarms(RuntimeEnvironment.getApplication()).get(0);
        first.setAlarmRepeat("0111110");
        PreferenceUtil.saveAlarm(RuntimeEnvironment.getApplication(), first);

        BraceletAlarmEditActivity edit = Robolectric.buildActivity(BraceletAlarmEditActivity.class).setup().get();
        // The switch flips to selected straight away and a waiting dialog opens while the command
        // is pending.
        edit.findViewById(R.id.first_alarm_sel).performClick();
        assertTrue(edit.findViewById(R.id.first_alarm_sel).isSelected());
        assertTrue(edit.isDialogShow());
        // Advancing the clock by exactly the screen's timeout interval is enough to trigger the
        // fallback.
        Wrist.idleFor(BraceletAlarmEditActivity.TIME_OUT_INTERVAL);
        assertFalse(edit.isDialogShow());
        // On timeout the dialog closes, the switch returns to unselected and a timeout toast is
        // the latest one shown.
        assertFalse(edit.findViewById(R.id.first_alarm_sel).isSelected());
        assertEquals("闹钟设置超时！", ShadowToast.getTextOfLatestToast());
    }
}
