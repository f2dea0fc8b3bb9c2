/*
 * Formats and parses dates for account queries, including a yyyyMMdd window that runs from twelve
 * months ago to today.
 */
package com.valvito.xzcitycard.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * Returns today's day of the month, 1 to 31, in the default time zone; unlike the other
     * helpers it needs an instance.
     */
    public int getTodayNum(){
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        String dday = sdf.format(new Date());
        return Integer.valueOf(dday);
    }

    public static String getAccountQueryStartData(){
        Date dNow = new Date();   //当前时间
        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTime(dNow);//把当前时间赋给日历
        // Calendar clamps the day when the target month is shorter.
        calendar.add(Calendar.MONTH, -12);  //设置为前12个月
        Date dBefore = calendar.getTime();   //得到前12个月的时间

        SimpleDateFormat time = new SimpleDateFormat("yyyyMMdd");
        return time.format(dBefore);
    }

    public static String getAccountQueryEndData(){
        SimpleDateFormat time = new SimpleDateFormat("yyyyMMdd");
        Date  dNow = new Date();  //获取当前时间
        return time.format(dNow);
    }


    //java.lang.String --> java.util.Date
    public static Date string2Date(String str,String format){
        // An invalid pattern throws IllegalArgumentException here, outside the try, while a parse
        // failure or null input returns null.
        SimpleDateFormat time = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = time.parse(str);
        } catch (Exception e) {
        }
        return date;
    }

    //java.util.Date --> java.lang.String
    public static String date2String(Date date,String format){
        String s = "";
        try {
            // The formatter is built inside the try, so a bad pattern or a null date both yield an
            // empty string.
            SimpleDateFormat time = new SimpleDateFormat(format);
            s = time.format(date);
        } catch (Exception e) {
        }
        return s;
    }
}
