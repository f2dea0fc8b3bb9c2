/*
 * Writes info logs only when BuildConfig.DEBUG is true; in other builds the call returns without
 * logging.
 */
package com.valvito.xzcitycard.util;

import android.util.Log;

import com.valvito.xzcitycard.BuildConfig;

public class LogUtil {
    public static void logi(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.i(tag, msg);
        }
    }
}
