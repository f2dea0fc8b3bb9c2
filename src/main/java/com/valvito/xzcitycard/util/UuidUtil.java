/*
 * Produces a device identifier and caches it in private SharedPreferences under one key, so each
 * method reads the cache first and derives a value only when it is absent. getUUID derives a
 * name-based UUID from the Android ID or the telephony device ID, or a random UUID otherwise.
 * getUUIDNew keeps its value in a file on external storage and creates it from the current time.
 * Both methods are synchronized on the class and share the same preference file and key.
 */
package com.valvito.xzcitycard.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.valvito.xzcitycard.module.tool.TxtTool;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class UuidUtil {

    protected static final String PREFS_FILE = "gank_device_id.xml";
    protected static final String PREFS_DEVICE_ID = "gank_device_id";


    /**
     * 获取UUID
     *
     * @return
     */
    public synchronized static String getUUID(Context context) {
        SharedPreferences sharedPrefs = context.getApplicationContext().getSharedPreferences(
                PREFS_FILE, context.MODE_PRIVATE);
        String id = sharedPrefs.getString(PREFS_DEVICE_ID, null);

        if (id == null) {
            final String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            try {
                // When ANDROID_ID is null or equals this constant, the code falls back to the telephony
                // device ID, then to a random UUID. Name-based UUIDs give the same ID for the same
                // input.
                if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                    id = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                } else {
                    final String deviceId = ((TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                    id = deviceId != null ? UUID.nameUUIDFromBytes(deviceId
                            .getBytes("utf8")).toString() : UUID.randomUUID().toString();
                }
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
            // commit writes synchronously, so the value is stored before the method returns and
            // later calls read it back.
            sharedPrefs.edit().putString(PREFS_DEVICE_ID, id).commit();
        }

        return id;
    }

    /**
     * 获取UUID
     *
     * @return
     */
    public synchronized static String getUUIDNew(Context context) {
        SharedPreferences sharedPrefs = context.getApplicationContext().getSharedPreferences(
                PREFS_FILE, context.MODE_PRIVATE);
        String id = sharedPrefs.getString(PREFS_DEVICE_ID, null);

        if (id == null) {
            // 预先使用的路径
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xzsmk/impt/";
            String filename = filePath + "file";
            File file = new File(filename);
            // A non-empty file from an earlier run wins and is returned directly, without being
            // copied into the preferences.
            if (file.exists()) {
                if (file.isFile()) {
                    String s = TxtTool.readTxt(filename);
                    if (!TextUtils.isEmpty(s)) {
                        return s;
                    }
                }
            }
            File pathFile = new File(filePath);
            if (!pathFile.exists()) {
                pathFile.mkdirs();
            }
            // Reaching this point with an existing file means it was empty or was not a regular
            // file, so it is removed before a new one is written.
            if (file.exists()) {
                file.delete();
            }
            String uuid = null;
            try {
                // The name-based UUID comes from the current millisecond count as text, so it
                // stays fixed only once it is stored; the preferences are written only after the
                // file write returns without throwing.
                uuid = UUID.nameUUIDFromBytes((System.currentTimeMillis() + "").getBytes("utf8")).toString();
                TxtTool.writeFile(filename, uuid);
                sharedPrefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
            } catch (Exception e) {
            }
            id = uuid;
        }

        return id;
    }

}
