/*
 * Stand-in for a secure element running the transit-card applet (AID A000000632010105), as the MPS BLE
 * card carries it (the phone-wallet and NFC-card stand-ins run the same applet). It keeps its own state:
 * installed or not, the card file 0015 (issuer, card number, dates), the balance in cents and the
 * transaction records, and answers the APDUs the app and the TSM scripts send:
 * GET DATA CPLC 80CA9F7F, INSTALL 80E60C, SELECT 00A404, UPDATE/READ BINARY 00D695/00B095,
 * GET BALANCE 805C, READ RECORD 00B2..C4 (file 0018, newest first), INITIALIZE FOR LOAD 8050 and
 * CREDIT FOR LOAD 8052 (which adds the amount and a load record).
 */
package com.mps.mpsblesdk;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class TransitApplet {

    public static final String AID = "A000000632010105";

    private final String cplc;
    private boolean installed;
    private boolean selected;
    private String file15 = repeat("00", 28);
    private long balance;
    private int onlineSeq;
    private final List<String> records = new ArrayList<>();
    private long pendingAmount = -1;
    private String pendingTerminal;

    /** @param chipId hex that makes this chip's CPLC its own */
    public TransitApplet(String chipId) {
        cplc = (chipId + repeat("0", 84)).substring(0, 84);
    }

    /** Answers one command APDU (hex); the answer ends with the status word. */
    public synchronized String process(String apdu) {
        String c = apdu.toUpperCase();
        if (c.startsWith("80CA9F7F")) {
            return "9F7F" + String.format("%02X", cplc.length() / 2) + cplc + "9000";
        }
        if (c.startsWith("80E60C00")) {
            installed = true;
            file15 = repeat("00", 28);
            balance = 0;
            onlineSeq = 0;
            records.clear();
            return "9000";
        }
        if (c.startsWith("00A40400")) {
            selected = installed && c.substring(10).startsWith(AID);
            if (!selected) {
                return "6A82";
            }
            String fci = "9F0C1E" + file15 + "0000";
            String a5 = "A5" + String.format("%02X", fci.length() / 2) + fci;
            String body = "8408" + AID + a5;
            return "6F" + String.format("%02X", body.length() / 2) + body + "9000";
        }
        if (!selected) {
            return "6985";
        }
        if (c.startsWith("00D69500")) {
            file15 = c.substring(10);
            return "9000";
        }
        if (c.startsWith("00B09500")) {
            return file15 + "9000";
        }
        if (c.startsWith("805C0002")) {
            return String.format("%08X", balance) + "9000";
        }
        if (c.startsWith("00B2") && c.substring(6, 8).equals("C4")) {
            int index = Integer.parseInt(c.substring(4, 6), 16);
            return (index >= 1 && index <= records.size() ? records.get(index - 1) : repeat("00", 23)) + "9000";
        }
        if (c.startsWith("80500002")) {
            pendingAmount = Long.parseLong(c.substring(12, 20), 16);
            pendingTerminal = c.substring(20, 32);
            String data = String.format("%08X%04X", balance, onlineSeq) + "0100" + mac(c).substring(0, 8);
            return data + mac(data).substring(0, 8) + "9000";
        }
        if (c.startsWith("80520000")) {
            if (pendingAmount < 0) {
                return "6901";
            }
            balance += pendingAmount;
            onlineSeq++;
            String dateTime = c.substring(10, 24);
            records.add(0, String.format("%04X", onlineSeq) + "000000" + String.format("%08X", pendingAmount)
                    + "02" + pendingTerminal + dateTime);
            pendingAmount = -1;
            return mac(c).substring(0, 8) + "9000";
        }
        return "6D00";
    }

    private static String mac(String data) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(data.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String repeat(String s, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(s);
        }
        return sb.toString();
    }
}
