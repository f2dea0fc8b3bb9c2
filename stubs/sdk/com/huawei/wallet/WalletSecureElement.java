/*
 * Stand-in for the Huawei Wallet's access to the phone's embedded secure element (outside this app; no
 * registry serves it). On a Huawei or Honor phone open() gives the phone's one secure element, which runs
 * the transit applet (com.mps.mpsblesdk.TransitApplet); on any other phone there is no wallet and it
 * gives null.
 */
package com.huawei.wallet;

import android.content.Context;
import android.os.Build;

import com.mps.mpsblesdk.TransitApplet;

public class WalletSecureElement {

    private static WalletSecureElement phoneSe;

    private final TransitApplet applet = new TransitApplet("48575745534531");

    public static synchronized WalletSecureElement open(Context context) {
        String maker = Build.MANUFACTURER.toUpperCase();
        if (!maker.equals("HUAWEI") && !maker.equals("HONOR")) {
            return null;
        }
        if (phoneSe == null) {
            phoneSe = new WalletSecureElement();
        }
        return phoneSe;
    }

    /** Sends one APDU (hex) to the secure element and returns its answer (hex, status last). */
    public String transmit(String apdu) {
        return applet.process(apdu);
    }
}
