/*
 * Stand-in for the bracelet BLE SDK's BleUtils (the SDK is not served by a package registry).
 * It behaves as the one bracelet named "PaPa" near the phone: it can be scanned, connected
 * (connect state 1, 0 when not connected) and disconnected, keeps its own clock, step counts,
 * sleep records, three alarms, switches, battery, firmware version and watch zone, and a secure
 * element holding a city card (number, balance in fen, transaction records) that answers APDUs.
 * Every answer goes, on the main thread, to the CallBackDataListener set last: maps with "head"
 * (the command) and "result" plus the keys each head carries. Firmware updates (setDUF, then
 * startOTA) read the file the app downloaded to btlinker_w/xju.zip and report progress as the
 * Nordic DFU broadcasts the app listens to.
 */
package com.xrz.leve.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.xrz.lib.utils.CallBackDataListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.BufferedReader;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BleUtils {
    public static final String NAME = "PaPa";
    public static final String ADDRESS = "C8:0F:10:A5:05:16";
    /** While updating its firmware the bracelet advertises at its address plus one. */
    public static final String OTA_ADDRESS = "C8:0F:10:A5:05:17";
    private static final String DFU_PROGRESS = "no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS";
    private static final String DFU_ERROR = "no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR";
    private static final String DFU_EXTRA = "no.nordicsemi.android.dfu.extra.EXTRA_DATA";

    public static int balanceCardType;
    private static BleUtils instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private CallBackDataListener listener;
    private boolean inRange = true;
    private boolean scanning;
    private boolean connected;
    private boolean dfuMode;
    private boolean syncPending;

    // the bracelet's own state
    private long clockOffset = -7 * 60 * 1000L;
    private int battery = 86;
    private String version = "16";
    private final String zone = "0516";
    private final int[][] alarms = new int[3][];
    private final int[] switches = new int[5];
    private int callState;

    // the secure element: a city card
    private boolean sePowered;
    private String selected = "";
    private final String cardNo = "3150051600012345";
    private long balance = 2000;
    private int loadSeq = 1;
    private long pendingLoad = -1;
    private String pendingRandom;
    private final List<String> records = new ArrayList<String>();

    public BleUtils(Context context) {
        instance = this;
        addRecord(500, "06", "20250601", "081530");
        addRecord(200, "06", "20250602", "173005");
    }

    public static BleUtils getInstance() {
        return instance;
    }

    public void setCallBackDataListener(CallBackDataListener listener) {
        this.listener = listener;
    }

    /** Whether the bracelet is near enough to be found and connected (the host's setting). */
    public void setInRange(boolean inRange) {
        this.inRange = inRange;
        if (!inRange && connected) {
            disconnectDevice();
        }
    }

    public boolean getBleState() {
        return connected;
    }

    private boolean bluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void starScan() {
        scanning = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (scanning && inRange && bluetoothOn() && !connected && listener != null) {
                    listener.getDeviceForScan(advertisedDevice(dfuMode ? OTA_ADDRESS : ADDRESS), -58);
                }
            }
        });
    }

    public void stopScan() {
        scanning = false;
    }

    private BluetoothDevice advertisedDevice(String address) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        if (device.getName() == null) {
            // The system learns the advertised name from the scan record; under the Robolectric
            // host the device's shadow is told it.
            try {
                Object shadow = Class.forName("org.robolectric.shadow.api.Shadow")
                        .getMethod("extract", Object.class).invoke(null, device);
                shadow.getClass().getMethod("setName", String.class).invoke(shadow, NAME);
            } catch (Exception e) {
                // not under Robolectric
            }
        }
        return device;
    }

    public void connectDevice(String address) {
        final boolean ok = inRange && bluetoothOn() && !dfuMode && ADDRESS.equalsIgnoreCase(address);
        if (connected && ok) {
            reportState(1);
            return;
        }
        connected = ok;
        reportState(ok ? 1 : 0);
        if (ok) {
            // the SDK sets the bracelet's clock on every connection
            syncPending = true;
            syncTime();
        }
    }

    /** The wearer taps the bracelet to confirm the pairing. */
    public void connectDeviceSure() {
        Map<String, String> reply = reply("connectDeviceSure", connected ? "Sucess" : "Fail");
        send(reply);
    }

    public void disconnectDevice() {
        boolean was = connected;
        connected = false;
        sePowered = false;
        if (was) {
            reportState(0);
        }
    }

    public void setSyncTime() {
        if (!syncPending) {
            syncPending = true;
            syncTime();
        }
    }

    private void syncTime() {
        main.post(new Runnable() {
            @Override
            public void run() {
                syncPending = false;
                if (connected) {
                    clockOffset = 0;
                }
                deliver(reply("setSyncTime", connected ? "Success" : "Fail"));
            }
        });
    }

    private Calendar braceletClock() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis() + clockOffset);
        return calendar;
    }

    public void getDeviceInfo() {
        Map<String, String> reply = reply("getDeviceInfo", connected ? "Success" : "Fail");
        reply.put("version", version);
        reply.put("level", String.valueOf(battery));
        reply.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(braceletClock().getTime()));
        send(reply);
    }

    public void getWathcZone() {
        Map<String, String> reply = reply("getWathcZone", connected ? "Success" : "Fail");
        reply.put("zone", zone);
        send(reply);
    }

    /** Steps of each hour of the day (0 today, 1 yesterday, ...), 24 numbers; hours not yet come are 0. */
    public void getSportData(int day) {
        Calendar clock = braceletClock();
        Random walk = new Random(dayNumber(clock, day));
        int hoursGone = day == 0 ? clock.get(Calendar.HOUR_OF_DAY) + 1 : 24;
        StringBuilder steps = new StringBuilder();
        for (int hour = 0; hour < 24; hour++) {
            int count = hour >= 7 && hour <= 21 ? 200 + walk.nextInt(900) : 5 + walk.nextInt(30);
            steps.append(hour == 0 ? "" : " ").append(hour < hoursGone ? count : 0);
        }
        Map<String, String> reply = reply("getSportData", connected ? "Success" : "Fail");
        reply.put("steps", steps.toString());
        send(reply);
    }

    /** The night's sleep, 96 quarter hours from 00:00: 0 deep, 1 light, 2 awake, 3 active. */
    public void getSleepData(int day) {
        Random night = new Random(dayNumber(braceletClock(), day) * 31);
        StringBuilder sleep = new StringBuilder();
        int wake = 26 + night.nextInt(6);
        for (int slot = 0; slot < 96; slot++) {
            String code = slot >= wake ? "3" : slot % 6 == 5 ? "2" : (slot / 3) % 2 == 0 ? "0" : "1";
            sleep.append(slot == 0 ? "" : " ").append(code);
        }
        Map<String, String> reply = reply("getSleepData", connected ? "Success" : "Fail");
        reply.put("sleepData", sleep.toString());
        send(reply);
    }

    private static long dayNumber(Calendar clock, int daysBack) {
        Calendar day = (Calendar) clock.clone();
        day.add(Calendar.DATE, -daysBack);
        return day.get(Calendar.YEAR) * 1000L + day.get(Calendar.DAY_OF_YEAR);
    }

    public void setAlarm(int index, int status, int mode, int hour, int minute) {
        boolean ok = connected && index >= 0 && index < 3 && hour >= 0 && hour < 24 && minute >= 0 && minute < 60;
        if (ok) {
            alarms[index] = new int[]{status, mode, hour, minute};
        }
        send(reply("setAlarm", ok ? "Success" : "Fail"));
    }

    public void setSwitchState(int call, int sms, int notify, int disconnect, int raiseHand) {
        if (connected) {
            int[] values = {call, sms, notify, disconnect, raiseHand};
            System.arraycopy(values, 0, switches, 0, 5);
        }
        send(reply("setSwitchState", connected ? "Success" : "Fail"));
    }

    public void setRemind(int type, String content) {
        send(reply("setRemind", connected ? "Success" : "Fail"));
    }

    /** Tells the bracelet about a call: it vibrates while the state is 1 (ringing). */
    public void setCallState(int state, String number) {
        if (connected) {
            callState = switches[0] == 1 ? state : 0;
        }
        send(reply("setCallState", connected ? "Success" : "Fail"));
    }

    /** Puts the bracelet into firmware-update mode: it drops the connection and advertises at OTA_ADDRESS. */
    public void setDUF() {
        if (!connected) {
            return;
        }
        dfuMode = true;
        disconnectDevice();
    }

    public void startOTA(Context activity, String address) {
        final LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        final String newVersion = dfuMode ? readFirmwareVersion(activity) : null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (newVersion == null) {
                    broadcasts.sendBroadcast(new Intent(DFU_ERROR).putExtra(DFU_EXTRA, 4096));
                    return;
                }
                for (int progress = 2; progress <= 100; progress += 1) {
                    broadcasts.sendBroadcast(new Intent(DFU_PROGRESS).putExtra(DFU_EXTRA, progress));
                }
                version = newVersion;
                dfuMode = false;
            }
        });
    }

    /** The firmware zip holds an entry "version" with the version number. */
    private String readFirmwareVersion(Context activity) {
        File[] dirs = {activity.getExternalFilesDir(null), activity.getFilesDir()};
        for (File dir : dirs) {
            File zip = dir == null ? null : new File(new File(dir, "btlinker_w"), "xju.zip");
            if (zip == null || !zip.isFile()) {
                continue;
            }
            try {
                ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
                try {
                    for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                        if (entry.getName().equals("version")) {
                            return new BufferedReader(new InputStreamReader(in, "UTF-8")).readLine().trim();
                        }
                    }
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public void SEQueryBalances() {
        Map<String, String> reply = reply("SEQueryBalances", connected ? "Success" : "Fail");
        reply.put("balances", String.format(Locale.CHINA, "%.2f", balance / 100.0));
        send(reply);
    }

    public void SEPowerState(int state) {
        boolean ok = connected;
        if (ok) {
            sePowered = state == 1;
            selected = "";
            pendingLoad = -1;
        }
        send(reply("SEPowerState", ok ? "Success" : "Fail"));
    }

    public void SendAPDU(byte[] apdu) {
        String command = hex(apdu);
        String answer = connected && sePowered ? answer(command) : "6985";
        send(reply("SendAPDU", answer));
    }

    /** The card's answer to one command, ending in its status word. */
    private String answer(String c) {
        if (c.startsWith("00A4000002") && c.length() == 14) {
            String file = c.substring(10);
            if (file.equals("3F00") || (file.equals("3F01") && selected.startsWith("3F00"))) {
                selected = file.equals("3F00") ? "3F00" : "3F00/3F01";
                return "9000";
            }
            return "6A82";
        }
        if (c.equals("00B095001E")) {
            // issuer file 0015: issuer, type, version, city, card number (bytes 12-19), dates
            return "0516031500000000" + "0301" + "0516" + cardNo + "20200101" + "20401231" + "0000" + "9000";
        }
        if (c.equals("805C000204")) {
            return selected.equals("3F00/3F01") ? String.format("%08X", balance) + "9000" : "6985";
        }
        if (c.startsWith("00B2") && c.endsWith("C417") && c.length() == 10) {
            int n = Integer.parseInt(c.substring(4, 6), 16);
            return n >= 1 && n <= records.size() ? records.get(records.size() - n) + "9000" : "6A83";
        }
        if (c.startsWith("805000020B01") && c.length() == 32) {
            if (!selected.equals("3F00/3F01")) {
                return "6985";
            }
            pendingLoad = Long.parseLong(c.substring(12, 20), 16);
            pendingRandom = String.format("%08X", new Random().nextInt());
            // old balance, load sequence, key version, algorithm, random, MAC1
            String head = String.format("%08X%04X", balance, loadSeq) + "0100" + pendingRandom;
            return head + mac(head + c.substring(12, 20)) + "9000";
        }
        if (c.startsWith("805200000B") && c.length() == 32) {
            if (pendingLoad < 0) {
                return "6901";
            }
            String dateTime = c.substring(10, 24);
            String expected = mac(pendingRandom + String.format("%04X%08X", loadSeq, pendingLoad) + dateTime);
            if (!expected.equals(c.substring(24))) {
                pendingLoad = -1;
                return "9302";
            }
            balance += pendingLoad;
            loadSeq++;
            addRecord(pendingLoad, "02", dateTime.substring(0, 8), dateTime.substring(8));
            pendingLoad = -1;
            return mac(dateTime + String.format("%08X", balance)) + "9000";
        }
        return "6D00";
    }

    /** Record layout: number 2, overdraft 3, amount 4, type 1, terminal 6, date 4, time 3 (bytes). */
    private void addRecord(long amount, String type, String date, String time) {
        records.add(String.format("%04X", records.size() + 1) + "000000" + String.format("%08X", amount)
                + type + "051600000001" + date + time);
        if (records.size() > 10) {
            records.remove(0);
        }
    }

    /** The card's MAC: the first four bytes of the MD5 of the hex text (shared with the top-up server). */
    static String mac(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return hex(new byte[]{digest[0], digest[1], digest[2], digest[3]});
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    private static Map<String, String> reply(String head, String result) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("head", head);
        map.put("result", result);
        return map;
    }

    private void send(final Map<String, String> reply) {
        main.post(new Runnable() {
            @Override
            public void run() {
                deliver(reply);
            }
        });
    }

    private void deliver(Map<String, String> reply) {
        if (listener != null) {
            listener.getBluetoothData(reply);
        }
    }

    private void reportState(final int state) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.getBluetoothConnectState(state);
                }
            }
        });
    }
}
