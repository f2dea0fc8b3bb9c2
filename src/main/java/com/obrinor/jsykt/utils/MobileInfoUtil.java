/*
 * Builds the phone type as manufacturer and model joined by one space, logs it at info level and
 * returns it.
 */
package com.obrinor.jsykt.utils;

import android.content.Context;
import android.os.Build;

/**
 * 手机信息工具类
 */
public class MobileInfoUtil {

    /**
     * 获取并记录手机类型：厂商 + 型号
     */
    public static String getPhoneType(Context context) {
        String type = Build.MANUFACTURER + " " + Build.MODEL;
        LogUtil.i("phone type : " + type);
        return type;
    }
}
