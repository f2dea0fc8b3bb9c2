/*
 * Groups the runtime permissions that each feature needs, and checks a group through
 * EasyPermissions. A check returns true only when every permission in the group is granted.
 */
package com.valvito.xzcitycard.util;

import android.Manifest;
import android.content.Context;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 各功能所需的运行时权限组
 */
public class PermissionUtil {
    //启动：手机状态、定位
    public static final String[] PERMISSION_LAUNCH = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    //相机（扫码、人脸）
    public static final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};
    //存储卡读写
    public static final String[] PERMISSION_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //拍照：相机与存储卡读写
    public static final String[] PERMISSION_TAKE_PHOTO = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Both location permissions are in the launch group, along with phone state. If any one of the
     * three is denied, this returns false.
     */
    public static boolean hasLaunchPermission(Context context) {
        return EasyPermissions.hasPermissions(context, PERMISSION_LAUNCH);
    }

    public static boolean hasCameraPermission(Context context) {
        return EasyPermissions.hasPermissions(context, PERMISSION_CAMERA);
    }

    /**
     * Both read and write storage must be granted for this to return true.
     */
    public static boolean hasStoragePermission(Context context) {
        return EasyPermissions.hasPermissions(context, PERMISSION_STORAGE);
    }
}
