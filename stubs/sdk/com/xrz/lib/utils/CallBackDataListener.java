/*
 * Stand-in for the bracelet BLE SDK's CallBackDataListener (the SDK is not served by a package
 * registry): the app implements it to receive what the bracelet reports.
 */
package com.xrz.lib.utils;

import android.bluetooth.BluetoothDevice;

import java.util.Map;

public interface CallBackDataListener {
    void getDeviceForScan(BluetoothDevice device, int rssi);

    void getBluetoothConnectState(int state);

    void getBluetoothRSSI(int rssi, int status);

    void getBluetoothData(Map<String, String> dataMap);
}
