/*
 * Stand-in for the MPS BLE card SDK's connection listener (the SDK is not served by any registry):
 * setResult(boolean) reports whether the connection to the card was made; setResult("0", "0") reports
 * that Bluetooth is switched off.
 */
package com.mps.mpsblesdk;

public interface IBleConnectListener {

    void setResult(boolean connected);

    void setResult(String code, String state);
}
