/*
 * Reconnects the saved bracelet when the BLE helper reports no current connection, and does
 * nothing if no address is stored. The action is only logged, so every broadcast this receiver
 * gets triggers the same check.
 */
package com.melsadex.xuzhou.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melsadex.xuzhou.PapaApplication;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.L;
import com.melsadex.xuzhou.common.PreferenceUtil;

public class BootReceiver extends BroadcastReceiver {

    public BootReceiver() {
    }

    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        L.i("BootReceiver---------"+intent.getAction());
        if(!PapaApplication.bleUtils.getBleState()){
            L.i("开机启动，连接手环");
            String dev = PreferenceUtil.getBlueToothAddress(context);
            if (CommonMethod.isNotEmpty(dev)) {
                PapaApplication.bleUtils.connectDevice(dev);
            }
        }
    }
}
