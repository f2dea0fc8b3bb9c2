/*
 * Turns phone call-state changes into call signals for the bracelet: a ringing incoming call sends
 * 1, and answering or ending it sends 0, through the shared BLE helper. The first broadcast
 * registers a static PhoneStateListener with TelephonyManager. Later broadcasts return at once, so
 * call tracking lives in the fields of that first receiver instance.
 */
package com.melsadex.xuzhou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.melsadex.xuzhou.PapaApplication;
import com.melsadex.xuzhou.activity.MainActivity;
import com.melsadex.xuzhou.common.L;

public class PhoneStateReceiver extends BroadcastReceiver {

    /**
     * Last call state acted on, as a TelephonyManager constant; it is -1 until the first callback,
     * so the first state seen always differs from it.
     */
    private int phoneState = -1;
    /**
     * Last value sent to the bracelet (1 ringing, 0 idle or answered, -1 none sent yet), used so
     * the same value is not sent twice in a row.
     */
    private int braceletState = -1;
    /**
     * True while an incoming call is ringing, so off-hook can be read as answering that call
     * rather than placing an outgoing one.
     */
    private boolean isCallIn = false;
    private static PhoneStateListener listener;

    public PhoneStateReceiver() { }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only the first onReceive registers a listener; it keeps using that instance's state
        // fields.
        listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                // Example: ring, answer, hang up sends 1 at ringing and 0 at off-hook; at idle
                // braceletState is already 0, so only phoneState changes.
                if (PhoneStateReceiver.this.phoneState != state && state == TelephonyManager.CALL_STATE_IDLE) {
                    PhoneStateReceiver.this.phoneState = state;
                    isCallIn = false;
                    MainActivity.phoneState = 1;
                    if (PhoneStateReceiver.this.braceletState != 0) {
                        PhoneStateReceiver.this.braceletState = 0;
                        L.i("挂断0");
                        PapaApplication.bleUtils.setCallState(PhoneStateReceiver.this.braceletState, "");
                    }
                } else if (PhoneStateReceiver.this.phoneState != state && state == TelephonyManager.CALL_STATE_RINGING) {
                    PhoneStateReceiver.this.phoneState = state;
                    isCallIn = true;
                    if (PhoneStateReceiver.this.braceletState != 1) {
                        L.i("来电1");
                        PhoneStateReceiver.this.braceletState = 1;
                        PapaApplication.bleUtils.setCallState(PhoneStateReceiver.this.braceletState, "");
                    }
                } else if (PhoneStateReceiver.this.phoneState != state && state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    // Off-hook without a preceding ring, as for an outgoing call, leaves
                    // phoneState as it was, so if it was idle the following idle event is skipped
                    // too.
                    if (!isCallIn) {
                        isCallIn = false;
                    } else {
                        PhoneStateReceiver.this.phoneState = state;
                        isCallIn = false;
                        MainActivity.phoneState = 1;
                        if (PhoneStateReceiver.this.braceletState != 0) {
                            L.i("接听啦");
                            PhoneStateReceiver.this.braceletState = 0;
                            PapaApplication.bleUtils.setCallState(PhoneStateReceiver.this.braceletState, "");
                        }
                    }
                }
            }
        };
        tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
