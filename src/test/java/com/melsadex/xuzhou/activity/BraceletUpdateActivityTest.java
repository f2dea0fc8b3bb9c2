/*
 * Runs a firmware update end to end: a newer build is published for the bracelet's watch zone, the
 * update screen is opened with that build's download location, and the test waits for it to
 * finish. Success is read from the toast, the started loading screen and, after reconnecting, the
 * version shown on the settings screen.
 */
package com.melsadex.xuzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melsadex.xuzhou.Bracelet;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.Wrist;
import com.valvito.stub.BraceletDeviceApi;
import com.xrz.leve.bluetooth.BleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BraceletUpdateActivityTest {

    @Test
    public void downloadsTheFirmwareAndUpdatesTheBracelet() throws Exception {
        BleUtils bracelet = Wrist.connected("13900001701");
        // Publishing build 17 for watch zone "0516" makes it available to download; the screen
        // gets its location through the "url" extra.
        BraceletDeviceApi.publishFirmware("0516", 17);
        BraceletUpdateActivity activity = Robolectric.buildActivity(BraceletUpdateActivity.class,
                new Intent().putExtra("url", "http://ota.example/firmware/0516/17.zip")).setup().get();
        // Download and update both run asynchronously, and the screen finishes itself once they
        // are done.
        Bracelet.waitFor(activity::isFinishing);
        assertEquals("固件升级成功！", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("main", next.getStringExtra("action"));

        // the bracelet now runs the new firmware: the settings screen shows it
        bracelet.connectDevice(BleUtils.ADDRESS);
        // The settings screen reads the version from the bracelet again, so showing "17" proves
        // the new build reached the device and is not just a stored value.
        BraceletSetActivity settings = Robolectric.buildActivity(BraceletSetActivity.class).setup().get();
        Bracelet.waitFor(() -> "17".equals(((android.widget.TextView) settings.findViewById(R.id.version_code)).getText().toString()));
    }
}
