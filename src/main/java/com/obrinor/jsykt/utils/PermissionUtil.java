/*
 * Checks and requests runtime permissions through the AndroidX compat helpers;
 * LOCATION_PERMISSION_NAME holds the fine and coarse location permissions as one array.
 */
package com.obrinor.jsykt.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限工具类
 */
public class PermissionUtil {

    /**
     * 蓝牙扫描需要的位置权限
     */
    public static final String[] LOCATION_PERMISSION_NAME = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * True only when every permission is granted.
     */
    public static boolean checkPermissionIsGranted(Context context, String[] permissions) {
        // Stops at the first permission that is not granted, so an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions when the context is an Activity; otherwise only logs.
     */
    public static void requestPermissions(Context context, String[] permissions, int requestCode) {
        if (context instanceof Activity) {
            // The answer comes back later through the Activity's onRequestPermissionsResult, with
            // this requestCode.
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        } else {
            // Any other context, such as an Application or a Service, requests nothing.
            LogUtil.e("request permissions need an activity");
        }
    }
}
