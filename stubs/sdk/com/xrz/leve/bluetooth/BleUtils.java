/*
 * Stand-in for the bracelet BLE SDK's BleUtils (the SDK is not served by a package registry):
 * one instance per process, talking to the bracelet and answering through the
 * CallBackDataListener set last. Connection state: 1 connected, 0 not connected.
 */
package com.xrz.leve.bluetooth;

import android.content.Context;

import com.xrz.lib.utils.CallBackDataListener;

public class BleUtils {
    public static int balanceCardType;
    private static BleUtils instance;

    private final Context context;
    private CallBackDataListener listener;
    private String connectedAddress;

    public BleUtils(Context context) {
        this.context = context;
        instance = this;
    }

    public static BleUtils getInstance() {
        return instance;
    }

    public void setCallBackDataListener(CallBackDataListener listener) {
        this.listener = listener;
    }

    public void connectDevice(String address) {
        connectedAddress = address;
        if (listener != null) {
            listener.getBluetoothConnectState(1);
        }
    }

    public void disconnectDevice() {
        connectedAddress = null;
        if (listener != null) {
            listener.getBluetoothConnectState(0);
        }
    }
}
