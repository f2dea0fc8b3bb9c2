package com.melsadex.xuzhou;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Looper;

import com.melsadex.xuzhou.common.PreferenceUtil;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.squareup.okhttp.Request;
import com.valvito.stub.BraceletDeviceApi;
import com.xrz.leve.bluetooth.BleUtils;
import com.xrz.lib.utils.CallBackDataListener;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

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

    /** Posts to the part's server as the part does and returns the raw answer. */
    public static String post(String url, Map<String, String> params) throws Exception {
        final String[] answer = new String[1];
        HttpRoot.postAsyn(url, params, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                answer[0] = "error " + e;
            }

            @Override
            public void onResponse(String response) {
                answer[0] = response;
            }

            @Override
            public void postSerMsg(BaseResp baseResp) {
                answer[0] = baseResp.getMsg();
            }
        });
        Bracelet.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** As bound, with the bracelet connected. */
    public static BleUtils connected(String username) throws Exception {
        BleUtils bracelet = bound(username);
        bracelet.connectDevice(BleUtils.ADDRESS);
        Bracelet.waitFor(bracelet::getBleState);
        shadowOf(Looper.getMainLooper()).idle();
        return bracelet;
    }

    /** The balance on the bracelet's card as the bracelet reports it (replaces the app's listener). */
    public static String balance(BleUtils bracelet) throws Exception {
        final String[] balance = new String[1];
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
                balance[0] = data.get("balances");
            }
        });
        bracelet.SEQueryBalances();
        Bracelet.waitFor(() -> balance[0] != null);
        return balance[0];
    }

    /** Lets the main looper's clock run on by the given time. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
