/*
 * Thin static wrappers over android.util.Log for the error, warning and debug levels; each passes
 * String.valueOf(msg), so a null message is logged as the text "null".
 */
package com.github.jalriro.log;

import android.util.Log;

/**
 * Log shortcut: one-argument calls log under the default tag.
 */
public class L {

    private static final String TAG = "jalriro";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
