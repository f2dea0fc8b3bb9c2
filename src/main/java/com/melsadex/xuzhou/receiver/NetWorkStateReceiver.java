/*
 * Treats every broadcast it receives, whatever its action, as a cue to reconnect the saved
 * bracelet. If the BLE helper reports no connection and a non-empty address is stored, it asks the
 * helper to connect to that address.
 */
package com.melsadex.xuzhou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melsadex.xuzhou.PapaApplication;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.L;
import com.melsadex.xuzhou.common.PreferenceUtil;

public class NetWorkStateReceiver extends BroadcastReceiver {
    public NetWorkStateReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        L.i("BootReceiver---------"+intent.getAction());
        if(!PapaApplication.bleUtils.getBleState()){
            L.i("网络状态，连接手环");
            String dev = PreferenceUtil.getBlueToothAddress(context);
            if (CommonMethod.isNotEmpty(dev)) {
                PapaApplication.bleUtils.connectDevice(dev);
            }
        }
    }
}
