/*
 * Stand-in for the bracelet BLE SDK's FileUtils (the SDK is not served by a package registry):
 * the SDK's file helper, given the application context before use.
 */
package com.xrz.lib.service;

import android.content.Context;

public class FileUtils {
    public static Context mContext;
}
