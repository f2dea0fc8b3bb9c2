/*
 * Finds the network interface named wlan0 and formats its hardware address as colon-separated
 * upper-case hex, with a fixed fallback string.
 */
package com.valvito.xzcitycard.util;

import java.net.NetworkInterface;
import java.util.Collections;

public class MacUtil {
    /**
     * wlan0 的 MAC 地址，取不到时为 02:00:00:00:00:00
     */
    public static String getMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    // A wlan0 interface with no readable address ends the search, so the fallback
                    // is returned without checking other interfaces.
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // %02X formats a byte as unsigned, so byte -86 prints as AA, and every byte
                    // gives exactly two digits.
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    // Removes the colon left after the last byte.
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This value is also returned when there is no wlan0 interface or when enumerating
        // interfaces throws.
        return "02:00:00:00:00:00";
    }
}
