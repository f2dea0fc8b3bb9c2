/*
 * Checks the app's broadcast receivers against a bracelet from the Wrist helpers. Three broadcasts
 * must each bring a bound bracelet back to a connected state: Bluetooth turning on, boot completed
 * and a connectivity change. A phone-state broadcast must make the app pass call states to the
 * bracelet, which the test sees through the bracelet's data listener.
 */
package com.melsadex.xuzhou.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.melsadex.xuzhou.Bracelet;
import com.melsadex.xuzhou.Wrist;
import com.melsadex.xuzhou.activity.MainActivity;
import com.xrz.leve.bluetooth.BleUtils;
import com.xrz.lib.utils.CallBackDataListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Test
    public void bluetoothOnBootAndNetworkReconnectTheBoundBracelet() throws Exception {
        BleUtils bracelet = Wrist.bound("13900002101");
        Context context = RuntimeEnvironment.getApplication();
        // Bluetooth switching on is broadcast with EXTRA_STATE set to STATE_ON.
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // Each wait ends when getBleState is true, meaning the bracelet is connected again.
        Bracelet.waitFor(bracelet::getBleState);

        // Disconnecting before each next broadcast makes sure the reconnect that follows is caused
        // by that broadcast and not by the one before.
        bracelet.disconnectDevice();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Bracelet.waitFor(bracelet::getBleState);

        bracelet.disconnectDevice();
        // The connectivity change is sent by its literal action string.
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Bracelet.waitFor(bracelet::getBleState);
    }

    @Test
    public void anIncomingCallIsPassedToTheBracelet() throws Exception {
        BleUtils bracelet = Wrist.connected("13900002102");
        final List<String> calls = new ArrayList<>();
        // Only "setCallState" messages are recorded, with their "result" value; the scan,
        // connect-state and RSSI callbacks are left empty.
        bracelet.setCallBackDataListener(new CallBackDataListener() {
            @Override
            public void getDeviceForScan(BluetoothDevice device, int rssi) {
            }

            @Override
            public void getBluetoothConnectState(int state) {
            }

            @Override
            public void getBluetoothRSSI(int rssi, int status) {
            }

            @Override
            public void getBluetoothData(Map<String, String> data) {
                if (data.get("head").equals("setCallState")) {
                    calls.add(data.get("result"));
                }
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        // The phone-state broadcast starts the receiver listening to call state. Idling runs that
        // setup before the ringing state is set, so the change is seen.
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The call state is set to ringing with an incoming number on the shadowed
        // TelephonyManager.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        // idle when the receiver starts listening, then ringing: both are told to the bracelet
        Bracelet.waitFor(() -> calls.size() == 2);
        // Both call states told to the bracelet must have been answered with "Success".
        assertEquals("[Success, Success]", calls.toString());
        // phoneState is a static field, so it is set back to 0 and later tests in the same process
        // do not start from it.
        MainActivity.phoneState = 0;
    }
}
