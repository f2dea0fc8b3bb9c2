/*
 * Thin wrappers over android.util.Log. Each message is prefixed with "", so a null message is
 * logged as the text "null".
 */
package com.melsadex.xuzhou.common;

import android.util.Log;

/**
 * 日志工具
 */
public class L {
    private static final String TAG = "papa";

    public static void i(String msg) {
        Log.i(TAG, "" + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }
}
