/*
 * Forwards messages to android.util.Log at debug, info, warning or error level, under the fixed
 * tag unless a tag is given; w has no form that takes a tag.
 */
package com.obrinor.jsykt.utils;

import android.util.Log;

/**
 * SDK日志工具类，默认标签 Jsykt
 */
public class LogUtil {

    private static final String TAG = "Jsykt";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf writes a null message as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
