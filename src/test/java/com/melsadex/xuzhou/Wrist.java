package com.melsadex.xuzhou;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;

import com.melsadex.xuzhou.common.PreferenceUtil;
import com.valvito.stub.BraceletDeviceApi;
import com.xrz.leve.bluetooth.BleUtils;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Test helper: a signed-in user wearing a new PaPa bracelet, Bluetooth on. */
public final class Wrist {
    private Wrist() {
    }

    /** A new bracelet near the phone (firmware 16, the newest the server has), the user signed in. */
    public static BleUtils wear(String username) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PapaApplication.bleUtils = new BleUtils(context);
        Bracelet.startServer();
        BraceletDeviceApi.publishFirmware("0516", 16);
        Bracelet.signIn(username, "手环用户");
        return PapaApplication.bleUtils;
    }

    /** As wear, with the bracelet already bound (address and watch zone saved). */
    public static BleUtils bound(String username) throws Exception {
        BleUtils bracelet = wear(username);
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtil.saveBlueToothAddress(context, BleUtils.ADDRESS);
        PreferenceUtil.saveWatchZone(context, "0516");
        return bracelet;
    }

    /** Lets the main looper's clock run on by the given time. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
