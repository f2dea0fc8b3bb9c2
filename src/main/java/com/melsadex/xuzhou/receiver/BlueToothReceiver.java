/*
 * Reacts to Bluetooth adapter state broadcasts. When the adapter turns off, it notifies the
 * registered listener and then either re-enables the adapter once, if MainActivity asked for that,
 * or tells the user to turn Bluetooth on. When the adapter turns on, it notifies the listener and
 * reconnects the bracelet whose address is stored in preferences.
 */
package com.melsadex.xuzhou.receiver;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melsadex.xuzhou.PapaApplication;
import com.melsadex.xuzhou.activity.MainActivity;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.L;
import com.melsadex.xuzhou.common.PreferenceUtil;
import com.melsadex.xuzhou.common.ToastUtils;

public class BlueToothReceiver extends BroadcastReceiver {

    /**
     * Single static slot shared by every receiver instance; setBlueToothListener replaces any
     * earlier listener, and null turns the callbacks off.
     */
    private static BlueToothListener mBlueToothListener;

    public BlueToothReceiver() {
    }

    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        L.i(intent.getAction());
        if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // Intermediate states such as turning on or turning off match neither branch and are
            // ignored.
            int blueToothStatus = intent.getExtras().getInt(BluetoothAdapter.EXTRA_STATE);
            if (blueToothStatus == BluetoothAdapter.STATE_OFF) {
                L.i("蓝牙关闭");
                if (mBlueToothListener != null) {
                    mBlueToothListener.turnOff();
                }
                // The flag is cleared after one enable, so a later switch-off shows the toast
                // instead of re-enabling again.
                if (MainActivity.isNeedToEnableBLue) {
                    BluetoothManager mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                    BluetoothAdapter mBtAdapter = mBluetoothManager.getAdapter();
                    mBtAdapter.enable();
                    MainActivity.isNeedToEnableBLue = false;
                } else {
                    ToastUtils.shortToast(context, "蓝牙关闭，请手动启动蓝牙！");
                }
            } else if (blueToothStatus == BluetoothAdapter.STATE_ON) {
                L.i("蓝牙开启，连接手环");
                if (mBlueToothListener != null) {
                    mBlueToothListener.turnOn();
                }
                String dev = PreferenceUtil.getBlueToothAddress(context);
                // Nothing is reconnected when no bracelet address has been saved.
                if (CommonMethod.isNotEmpty(dev)) {
                    PapaApplication.bleUtils.connectDevice(dev);
                }
            }
        }
    }


    public static void setBlueToothListener(BlueToothListener listener) {
        mBlueToothListener = listener;
    }

    public static interface BlueToothListener {
        public void turnOn();

        public void turnOff();
    }
}
