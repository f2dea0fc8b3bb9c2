/*
 * Static helpers shared across the app: blank checks, unit conversions, storage path and network
 * checks, display formatting for alarms, sleep and distance, and parsing of hex card replies into
 * amounts, card numbers and records. No method keeps state; date formatters and DecimalFormats are
 * built fresh on each call.
 */
package com.melsadex.xuzhou.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 公共方法
 */
public class CommonMethod {

    public static boolean isEmpty(String str) {
        // Strings of only whitespace count as empty, so "  " is empty.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 55dp at density 1.5 is 82.5 +
        // 0.5 = 83.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 存储根目录：外部存储可用时用它，否则用应用自己的目录
     */
    public static String getSDPath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        // Falls back to internal storage when external storage is not mounted or its directory
        // cannot be obtained.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static PackageInfo getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getComVersionName(Context context) {
        try {
            return getVersionName(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 退出登录：清除保存的账号与手环数据
     */
    public static void clearData(Context context) {
        PreferenceUtil.clearPreference(context);
    }

    public static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context. ACTION_DIAL only
        // opens the dialer with the number filled in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 开关状态："1"为选中
     */
    public static boolean isSel(String value) {
        return "1".equals(value);
    }

    public static int parseBoolToInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * 闹钟重复：7位，从周日到周六，"1"为重复
     */
    public static String parseAlarmRepeat(String repeat) {
        String[] days = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // Wrong length, blank input or no '1' all give "不重复"; seven '1's give "每天".
        if (isEmpty(repeat) || repeat.length() != 7 || !repeat.contains("1")) {
            return "不重复";
        }
        if (!repeat.contains("0")) {
            return "每天";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if (repeat.charAt(i) == '1') {
                // Days are joined by single spaces in Sunday-first order, so "0100010" gives "周一
                // 周五".
                sb.append(sb.length() == 0 ? "" : " ").append(days[i]);
            }
        }
        return sb.toString();
    }

    /**
     * 保留两位小数，去掉末尾的0
     */
    public static String parseDou(double value) {
        // Keeps up to two decimals and drops trailing zeros: 2.0 gives "2", and 1.456 gives
        // "1.46".
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * 保留一位小数
     */
    public static String douParseStr(double value) {
        return new DecimalFormat("0.0").format(value);
    }

    /**
     * 米转换成千米
     */
    public static String processKm(String meter) {
        if (isEmpty(meter)) {
            return "0";
        }
        // For example, "1500" meters becomes "1.5".
        return parseDou(Double.parseDouble(meter) / 1000);
    }

    /**
     * 睡眠数据：一个单位为15分钟，转换成小时
     */
    public static String parseSleepData(String count) {
        if (isEmpty(count)) {
            return "0";
        }
        // Each unit is 15 minutes, so 10 units are 10 × 15 / 60 = 2.5 hours.
        return parseDou(Double.parseDouble(count) * 15 / 60);
    }

    /**
     * 上传数据的时间标签
     */
    public static String getTimeTag() {
        // Locale.CHINA keeps the output format independent of the device language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 当天日期，查询运动/睡眠数据用
     */
    public static String getCurrentTimeStamp() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String getExecutionTime(long startTime) {
        return "执行时间：" + (System.currentTimeMillis() - startTime) + "ms";
    }

    public static double getChartMaxXDay() {
        return 24;
    }

    public static double getChartMaxXWeek() {
        return 7;
    }

    public static double getChartMaxXMonth() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static byte[] HexString2Bytes(String hex) {
        hex = hex.replaceAll(" ", "");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Spaces are removed first, then two hex digits make each byte. An odd trailing digit
            // is dropped because the length is halved by integer division. "0A FF" gives {10, -1}.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * 充值金额(元)转换成APDU里的4字节金额(分)
     */
    public static String parseAccount(String account) {
        // Math.round absorbs floating error: 0.29 * 100 is 28.999999999999996 as a double and
        // rounds to 29. "12.34" gives 1234, formatted as "000004D2".
        long fen = Math.round(Double.parseDouble(account) * 100);
        return String.format("%08X", fen);
    }

    /**
     * 余额应答：4字节余额(分)+9000，转换成元
     */
    public static String parseSpare(String reply) {
        reply = reply.replaceAll(" ", "");
        // The first eight hex digits are the balance in fen, so "000004D29000" gives 1234 fen,
        // shown as "12.34".
        long fen = Long.parseLong(reply.substring(0, 8), 16);
        return new DecimalFormat("0.00").format(fen / 100.0);
    }

    /**
     * 卡号应答(0015文件)：第13到20字节为应用序列号，即卡号
     */
    public static String parseCardNo(String reply) {
        reply = reply.replaceAll(" ", "");
        // Hex digits 24 to 39 hold bytes 13 to 20, two digits per byte.
        return reply.substring(24, 40);
    }

    public static String parseCardNo(String reply, Context context) {
        return parseCardNo(reply);
    }

    /**
     * 交易记录应答(23字节)：序号2 透支限额3 金额4 类型1 终端6 日期4 时间3，
     * 转换成 "类型,金额(元),yyyy-MM-dd HH:mm:ss"
     */
    public static String parseRecord(String reply) {
        reply = reply.replaceAll(" ", "");
        // Offsets are in hex digits, twice the byte offsets: serial 0–3, limit 4–9, amount 10–17,
        // type 18–19, terminal 20–31, date 32–39 as yyyyMMdd, and time 40–45 as HHmmss.
        long fen = Long.parseLong(reply.substring(10, 18), 16);
        String type = reply.substring(18, 20);
        String date = reply.substring(32, 40);
        String time = reply.substring(40, 46);
        return type + "," + new DecimalFormat("0.00").format(fen / 100.0) + ","
                + date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8) + " "
                + time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6);
    }
}
