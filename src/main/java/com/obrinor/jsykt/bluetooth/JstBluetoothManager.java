/*
 * A process-wide singleton whose one check asks the default Bluetooth adapter whether it is
 * switched on.
 */
package com.obrinor.jsykt.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/**
 * 蓝牙管理
 */
public class JstBluetoothManager {

    private static JstBluetoothManager mInstance;

    private JstBluetoothManager(Context context) {
    }

    public static synchronized JstBluetoothManager getInstance(Context context) {
        // Synchronized, so only one instance is ever created; contexts passed on later calls are
        // ignored.
        if (mInstance == null) {
            mInstance = new JstBluetoothManager(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * 蓝牙是否已打开
     */
    public boolean isBTOpen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Returns false on a device with no Bluetooth adapter, where getDefaultAdapter returns
        // null.
        return adapter != null && adapter.isEnabled();
    }
}
