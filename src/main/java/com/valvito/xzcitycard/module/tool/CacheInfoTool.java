/*
 * Persists small settings and UI state in one private preferences file, pairing each save method
 * with a pick method that reads the same key and returns a fixed default when nothing is stored.
 * The file is opened once in the static initializer through the application instance, so that
 * instance must exist before any method here is first called. Saves use apply, which updates the
 * in-memory values at once and writes to disk in the background.
 */
package com.valvito.xzcitycard.module.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvito.xzcitycard.CustomApp;

/**
 * 配置信息缓存本地数据工具
 */
public class CacheInfoTool {

    /**
     * Shared by every accessor; assigned once in the static block and never replaced.
     */
    private static SharedPreferences preferences;

    static {
        preferences = CustomApp.getInstance().getSharedPreferences("xz_cache_info", Context.MODE_PRIVATE);
    }

    //key
    private static String FIRST_LAUNCH_KEY = "is_first_launch_v1.0.0";
    private static String LAST_BUSCODE_TYPE = "last_buscode_type";


    //是否首次启动
    public static void saveIsFirstLaunch(boolean isFirstLaunch) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(FIRST_LAUNCH_KEY, isFirstLaunch);
        // apply returns without waiting for the disk write, yet a pick call made right after
        // already sees the new value.
        editor.apply();
    }

    public static boolean pickIsFirstLaunch() {
        // Defaults to true, so a fresh install, or a change to FIRST_LAUNCH_KEY, reports a first
        // launch until saveIsFirstLaunch(false) is stored.
        return preferences.getBoolean(FIRST_LAUNCH_KEY, true);
    }


    //上次显示的公交二维码类型，默认-1
    public static void saveLastBuscodeType(int codeType) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(LAST_BUSCODE_TYPE, codeType);
        editor.apply();
    }

    public static int pickLastBuscodeType() {
        // Returns -1 only while nothing has been saved; LoginStatusMgr.clearAccoutData writes 2
        // here rather than removing the key, so after logout this returns 2.
        return preferences.getInt(LAST_BUSCODE_TYPE, -1);
    }

    /**
     * 忽略更新版本号
     *
     * @param verNumber ignoreVersionCode
     */
    public static void saveIgnoreVerNumber(int verNumber) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("ignore_ver_number", verNumber);
        editor.apply();
    }


    public static int pickIgnoreVerNumber() {
        // Returns 0 until a version number has been saved.
        return preferences.getInt("ignore_ver_number", 0);
    }

    /**
     * 首页广告显示日期
     */
    public static void saveHomepageAdLastestShowDate(String date) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("homepage_ad_show_date", date);
        editor.apply();
    }

    public static String pickHomepageAdLastestShowDate() {
        // Returns null when no show date has been saved, so callers must handle a missing date.
        return preferences.getString("homepage_ad_show_date", null);
    }


    /**
     * 首页广告当天已显示次数
     */
    public static void saveHomepageAdShowedTimes(int times) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("homepage_ad_show_times", times);
        editor.apply();
    }

    public static int pickHomepageAdShowedTimes() {
        return preferences.getInt("homepage_ad_show_times", 0);
    }


    /**
     * 首页广告 json字符串
     */
    public static void saveHomepageAdJsonStr(String jsonStr) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("homepage_ad_json_str", jsonStr);
        editor.apply();
    }

    public static String pickHomepageAdJsonStr() {
        return preferences.getString("homepage_ad_json_str", null);
    }


    /**
     * 已绑定的银行，默认3
     */
    public static void saveBindBank(int bindBank) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("bind_bank", bindBank);
        editor.apply();
    }

    public static int pickBindBank() {
        // Returns 3 when nothing is stored, matching the documented default.
        return preferences.getInt("bind_bank", 3);
    }


    /**
     * 是否通知新消息
     */
    public static void saveIsOpenNewMsgNotify(boolean isOpen) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_open_new_msg_notify", isOpen);
        editor.apply();
    }

    public static boolean pickIsOpenNewMsgNotify() {
        // Both notification switches, this one and the individuation push, read as on until the
        // user saves a value.
        return preferences.getBoolean("is_open_new_msg_notify", true);
    }

    /**
     * 是否开启个性推荐通知
     */
    public static void saveIsOpenIndividuationPush(boolean isOpen) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_open_individuation_push", isOpen);
        editor.apply();
    }

    public static boolean pickIsOpenIndividuationPush() {
        return preferences.getBoolean("is_open_individuation_push", true);
    }
}
