/*
 * Covers the bracelet search screen in three situations: an unbound bracelet in range that is
 * listed and bound by tapping it, Bluetooth off or no bracelet nearby, and an already saved
 * bracelet that is reconnected without a list. Each path ends in a started screen, which the tests
 * read from the Robolectric shadow; the binding paths also check the saved address and the shared
 * Bluetooth helper's connection state.
 */
package com.melsadex.xuzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melsadex.xuzhou.Bracelet;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.Wrist;
import com.melsadex.xuzhou.common.PreferenceUtil;
import com.xrz.leve.bluetooth.BleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BraceletSerActivityTest {

    @Test
    public void findsAndBindsTheBracelet() throws Exception {
        // The returned helper is unused here; a worn but unbound bracelet makes the screen scan
        // and list it instead of reconnecting.
        Wrist.wear("13900001201");
        BraceletSerActivity activity = Robolectric.buildActivity(BraceletSerActivity.class).setup().get();
        // Ten seconds of idle time lets the scan finish, after which the list container is visible
        // with exactly one found bracelet.
        Wrist.idleFor(10000);
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_container).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // Binding connects asynchronously, so the test polls with peek, which leaves the intent
        // queued, until the loading screen has been started.
        Bracelet.waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && LoadingActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("main", next.getStringExtra("action"));
        // Binding stores the bracelet's address in preferences, and the shared helper reports a
        // live connection.
        assertEquals(BleUtils.ADDRESS, PreferenceUtil.getBlueToothAddress(activity));
        assertTrue(com.melsadex.xuzhou.PapaApplication.bleUtils.getBleState());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndNoBraceletNearbyIsShown() throws Exception {
        BleUtils bracelet = Wrist.wear("13900001202");
        // With the adapter disabled the screen starts the Bluetooth-disabled screen at once,
        // before any scan.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BraceletSerActivity off = Robolectric.buildActivity(BraceletSerActivity.class).setup().get();
        assertEquals(BlueToothDisAbleActivity.class.getName(),
                shadowOf(off).getNextStartedActivity().getComponent().getClassName());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // With Bluetooth back on and the bracelet marked out of range, a full ten-second scan
        // finds nothing and the no-bracelet screen is opened.
        bracelet.setInRange(false);
        BraceletSerActivity away = Robolectric.buildActivity(BraceletSerActivity.class).setup().get();
        Wrist.idleFor(10000);
        assertEquals(NoBraceletActivity.class.getName(),
                shadowOf(away).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reconnectsTheSavedBraceletAndOpensTheMainScreen() throws Exception {
        // A saved bracelet skips the list: the screen reconnects on its own and goes to the
        // loading screen with action "main".
        Wrist.bound("13900001203");
        BraceletSerActivity activity = Robolectric.buildActivity(BraceletSerActivity.class).setup().get();
        Bracelet.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("main", next.getStringExtra("action"));
        // No progress dialog may be left open after the hand-off.
        assertFalse(activity.isDialogShow());
        assertTrue(com.melsadex.xuzhou.PapaApplication.bleUtils.getBleState());
    }
}
