/*
 * Static helpers that turn the clock, epoch millisecond values and digit-string dates such as
 * yyyyMMddHHmmss into display strings, mostly with Chinese year, month and day suffixes. Each
 * method builds its own SimpleDateFormat or Calendar in the default time zone, so no formatter is
 * shared between calls. formatLocalFileDate rebuilds a yyyy-MM-dd string for
 * formatDateAutoRemoveCurYear, which calls the string overload of getGapDayCount, which parses and
 * delegates to the Date overload.
 */
package com.valvito.xzcitycard.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    /**
     * 获取秒级时间戳
     *
     * @return
     */
    public static String getTimestamp() {
        // Integer division truncates, so 1999 ms past a whole second still gives the earlier
        // second.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 获取当前的时间
     *
     * @return yyyy-MM-dd-HH-mm-ss格式的当前时间
     */
    public static String getCurrentTime() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 格式化文件的最后修改时间
     *
     * @param timestamp
     * @return
     */
    public static String formatLastModified(long timestamp) {
        // Takes epoch milliseconds and keeps only month and day, dropping the year and the time.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        return sdf.format(new Date(timestamp));
    }

    /**
     * 获取当前的年
     *
     * @return yyyy年的当前时间
     */
    public static String getCurrentYear() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取当前的日期
     *
     * @return yyyy年MM月dd日格式的当前时间
     */
    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 时长转换为固定格式，例108000转换为“01:48”
     *
     * @param duration
     * @return
     */
    public static String longTimeParse(long duration) {
        // duration is in milliseconds: 108000 gives minute 1 and a remainder of 48000, which
        // becomes 48 seconds, so the result is "01:48".
        long minute = duration / (60 * 1000);
        // 四舍五入
        long second = Math.round(duration % (60 * 1000) / (float) 1000);
        // The remainder is rounded to whole seconds, so 119600 gives 59.6, rounded to 60; this
        // branch carries it into the minute, giving "02:00" rather than "01:60".
        if (second == 60) {
            minute++;
            second = 0;
        }

        String result = "";

        // Only one leading zero is added, so minutes of 100 or more print with all their digits
        // and are never turned into hours.
        result += minute < 10 ? "0" : "";
        result += minute + ":";
        result += second < 10 ? "0" : "";
        result += second;

        return result;
    }

    //转换时间格式
    public static String formatTime(String time){//毫秒数字
        SimpleDateFormat pattern=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // time must be an epoch millisecond count; a non-numeric string makes Long.parseLong throw
        // NumberFormatException to the caller.
        return pattern.format(new Date(Long.parseLong(time)));
    }

    //字符串日期转时间戳
    public static String dateToStamp(String date) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // Parsing uses the default time zone, and the returned string is the epoch millisecond
        // count of that local time.
        Date date1 = simpleDateFormat.parse(date);
        long ts = date1.getTime();
        return ts+"";
    }
    //转换成显示形式
    public static String formatDate(String date){
        SimpleDateFormat pattern=new SimpleDateFormat("yyyy年MM月dd日");
        Date date1 = null;
        try {
            // Round-trips through dateToStamp to turn the yyyyMMddHHmmss input into a Date; if
            // parsing fails, the input string is returned unchanged.
            date1 = new Date(Long.parseLong(dateToStamp(date)));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
        return pattern.format(date1);
    }

    /**
     * 格式化时间，并判断当前时间是今天、昨天，再或者某某月某某日
     * @param date
     * @return
     */
    public static String formatDateAutoRemoveCurYear(String date) {
        if(date == null) {
            return "";
        }
        if(date.length() < 10) {
            return "";
        }

        // Only the first 10 characters are kept, so a yyyy-MM-dd prefix followed by a time part
        // still works; removing the dashes must leave exactly 8 characters, or an empty string is
        // returned.
        date = date.substring(0, 10).replace("-", "");
        if(date == null || date.length() != 8) {
            return "";
        }

        String mYearOfDate = date.substring(0, 4);
        String mMonthOfDate = date.substring(4, 6);
        String mDayOfDate = date.substring(6, 8);

        String mValueCurrentDate = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        String mYearOfCurrent = mValueCurrentDate.substring(0, 4);

        // A date in another year always takes the full-year form at the end, so on the first day
        // of a year the previous day gets that form and not 昨天.
        if(mYearOfCurrent.equals(mYearOfDate)) {
            if(date.equals(mValueCurrentDate)) {
                return "今天";
            } else {
                // Both values are padded with midnight to yyyyMMddHHmmss, and the gap is today
                // minus date, so 1 means the day before today; a future date gives a negative
                // count and takes the MM月dd日 form.
                int mGapDayCount = getGapDayCount(date + "000000", mValueCurrentDate + "000000");
                if(mGapDayCount == 1) {
                    return "昨天";
                } else {
                    return mMonthOfDate + "月" + mDayOfDate + "日";
                }
            }
        } else {
            return mYearOfDate + "年" + mMonthOfDate + "月" + mDayOfDate + "日";
        }
    }

    /**
     * 本地文件日期格式化
     * @param date
     * @return
     */
    public static String formatLocalFileDate(String date) {
        if(date == null) {
            return null;
        }
        // null gives null and a string shorter than 10 characters is returned as is, whereas
        // formatDateAutoRemoveCurYear returns an empty string in both cases.
        if(date.length() < 10) {
            return date;
        }

        // formatDateAutoRemoveCurYear 需要 yyyy-MM-dd 格式
        String mDateParams = date.substring(0,4) + "-" + date.substring(5,7) + "-" + date.substring(8,10);
        // The characters at positions 4 and 7 are skipped whatever they are, so yyyy/MM/dd or
        // yyyy.MM.dd is rebuilt with dashes before this call.
        return TimeUtil.formatDateAutoRemoveCurYear(mDateParams);
    }

    public static String getTimeStamp() {//时间戳
        return String.valueOf(System.currentTimeMillis()/1000);
    }

    //日期转周几
    public static String dateToWeek(String datetime) {
        // Expects colons between year, month and day; on a parse failure the exception is only
        // printed and the calendar keeps the current time, so today's weekday is returned.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd");
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(simpleDateFormat.parse(datetime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays
        // directly, with Sunday at 0.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;  //指示一个星期中的某天。
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    //yyyyMMddHHmmss格式日期转周几
    public static String ssDateToWeek(String datetime) {
        // This is the same lookup as dateToWeek for a full yyyyMMddHHmmss string, and a parse
        // failure likewise falls back to the current day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(simpleDateFormat.parse(datetime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;  //指示一个星期中的某天。
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    /**
     * 计算日期天数差
     * @param startTime yyyyMMddHHmmss
     * @param endTime yyyyMMddHHmmss
     * @return
     */
    public static int getGapDayCount(String startTime, String endTime) {
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        try {
            Date mStartDate = mFormat.parse(startTime);
            Date mEndDate = mFormat.parse(endTime);
            return getGapDayCount(mStartDate, mEndDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A parse failure returns 0, the same value as two times on the same day, so callers
        // cannot tell the two apart.
        return 0;
    }

    /**
     * 计算日期天数差
     * @param startDate
     * @param endDate
     * @return
     */
    public static int getGapDayCount(Date startDate, Date endDate) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        // Both calendars are cut to local midnight so that only calendar days count; 23:59 on one
        // day and 00:01 on the next differ by 1, not 0.
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);


        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        endCalendar.set(Calendar.HOUR_OF_DAY, 0);
        endCalendar.set(Calendar.MINUTE, 0);
        endCalendar.set(Calendar.SECOND, 0);
        endCalendar.set(Calendar.MILLISECOND, 0);

        long mGapMills = endCalendar.getTime().getTime() - startCalendar.getTime().getTime();
        // Rounding instead of truncating absorbs days that are not 24 hours long: a 23-hour gap
        // gives 0.958, which rounds to 1.
        int mGapDay = (int) Math.round(mGapMills / (double) (24 * 60 * 60 * 1000));//以天数为单位取整
        return mGapDay;
    }


    /**
     * yyyyMMDDHHmmss格式统一格式化处理
     * @param rawDate
     * yyyyMMDDHHmmss格式
     * @return
     */
    public static String formatUniversalTime(String rawDate) {
        // Only the length is checked; the characters are sliced by position without checking that
        // they are digits.
        if(rawDate == null || rawDate.length() != 14) {
            return "";
        }

        String mYear = rawDate.substring(0, 4);
        String mMonth = rawDate.substring(4, 6);
        String mDay = rawDate.substring(6, 8);
        String mHour = rawDate.substring(8, 10);
        String mMinute = rawDate.substring(10, 12);
        String mSecond = rawDate.substring(12, 14);

        String mCurrentYear = new SimpleDateFormat("yyyy").format(new Date(System.currentTimeMillis()));

        if(mCurrentYear.equals(mYear)) {
            return mMonth + "月" + mDay + "日" +mHour + "时" +mMinute + "分" +mSecond + "秒";
        } else {
            return mYear + "年" + mMonth + "月" + mDay + "日" +mHour + "时" +mMinute + "分" +mSecond + "秒";
        }
    }

    /**
     * yyyyMMDDHHmmss格式统一格式化处理
     * 不带秒信息
     * @param rawDate
     * yyyyMMDDHHmmss格式
     * @return
     */
    public static String formatUniversalTimeWithoutSecond(String rawDate) {
        if(rawDate == null || rawDate.length() != 14) {
            return "";
        }

        String mYear = rawDate.substring(0, 4);
        String mMonth = rawDate.substring(4, 6);
        String mDay = rawDate.substring(6, 8);
        String mHour = rawDate.substring(8, 10);
        String mMinute = rawDate.substring(10, 12);

        String mCurrentYear = new SimpleDateFormat("yyyy").format(new Date(System.currentTimeMillis()));

        if(mCurrentYear.equals(mYear)) {
            return mMonth + "月" + mDay + "日" +mHour + "时" +mMinute + "分";
        } else {
            return mYear + "年" + mMonth + "月" + mDay + "日" +mHour + "时" +mMinute + "分";
        }
    }

    /**
     * 格式化短信、通话记录里的时间显示。例：当年：MM-dd HH:mm:ss 非当年：yyyy-MM-dd HH:mm:ss
     *
     * @param timeString 日期的时间戳
     * @return
     */
    public static String formatSmsCalllogTime(String timeString) {
        SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = "";
        try {
            // timeString is epoch milliseconds; if it is not a number, the exception is printed
            // and the empty initial result is returned.
            result = pattern.format(new Date(Long.parseLong(timeString)));
            String currentYearDate = new SimpleDateFormat("yyyy").format(new Date(System.currentTimeMillis()));
            if (currentYearDate.equals(result.substring(0, 4))) {
                // Dropping the first 5 characters removes "yyyy-", leaving MM-dd HH:mm:ss for the
                // current year.
                result = result.substring(5, result.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }



}
