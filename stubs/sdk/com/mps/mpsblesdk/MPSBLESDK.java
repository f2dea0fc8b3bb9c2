/*
 * Stand-in for the MPS BLE card SDK (com.mps.mpsblesdk, not served by any registry) together with the one
 * Bluetooth transit card it talks to: a card named JSYKT_0018 at C8:FD:19:00:00:18 whose secure element runs
 * the transit applet (TransitApplet). connect() links to that card when Bluetooth is on; sendApdu() passes
 * APDUs (hex) to its secure element.
 */
package com.mps.mpsblesdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.io.IOException;

public class MPSBLESDK {

    /** The card in range: its advertised name and address. */
    public static final String DEVICE_NAME = "JSYKT_0018";
    public static final String DEVICE_ADDRESS = "C8:FD:19:00:00:18";

    private static final MPSBLESDK INSTANCE = new MPSBLESDK();

    private final TransitApplet secureElement = new TransitApplet("4D505330303138");
    private Context context;
    private boolean connected;

    public static MPSBLESDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Connects to the card at the address; reports ("0", "0") when Bluetooth is off.
     */
    public void connect(String address, IBleConnectListener listener) {
        if (context == null) {
            throw new IllegalStateException("MPSBLESDK not initialized");
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            connected = false;
            listener.setResult("0", "0");
            return;
        }
        connected = DEVICE_ADDRESS.equalsIgnoreCase(address);
        listener.setResult(connected);
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    /**
     * Sends one APDU (hex) to the card's secure element and returns its answer (hex, status last).
     */
    public String sendApdu(String apdu) throws IOException {
        if (!connected) {
            throw new IOException("card not connected");
        }
        return secureElement.process(apdu);
    }
}
