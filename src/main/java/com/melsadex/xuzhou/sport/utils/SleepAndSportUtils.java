/*
 * Static helpers for the sleep and step charts. Sleep data is a space-separated string with one
 * code per 15-minute slot: 0 deep, 1 light, 2 awake and 3 active. The sleep methods turn slot
 * counts or positions into HH:mm text by adding them to a parsed midnight. Step data has one token
 * per hour. The timestamp methods return local midnight, in seconds, a given number of days, weeks
 * or thirty-day months back, and the pager adapter uses them to date its pages.
 */
package com.melsadex.xuzhou.sport.utils;

import com.melsadex.xuzhou.sport.bean.OneHourStepsBean;
import com.melsadex.xuzhou.sport.bean.SleepBean;
import com.melsadex.xuzhou.sport.bean.StartToEndSleepBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SleepAndSportUtils {

    /**
     * [开始时间、结束时间、睡眠数组]
     */

    public static StartToEndSleepBean sleepTimeToStartToEndBean(String sleepTime) throws ParseException {
        StartToEndSleepBean startToEndSleepBean = new StartToEndSleepBean();
        // startPosition is the first slot that is not 3 and endPosition the last. Example: "3 3 0
        // 1 3" gives 2 and 3, data [0, 1], and times 00:30 and 00:45. If every slot is 3, both
        // stay 0 and the data holds the single value 3; an empty string splits to one empty token,
        // which parseInt rejects.
        int startPosition = 0;//已3开始不为3的点
        int endPosition = 0;

        List<Integer> list = new ArrayList<>();
        String[] sleepStrArray = sleepTime.split(" ");
        for (int i = 0; i < sleepStrArray.length; i++) {
            if (!sleepStrArray[i].equals("3")) {
                startPosition = i;
                break;
            }
        }
        for (int i = 0; i < sleepStrArray.length; i++) {
            if (!sleepStrArray[i].equals("3")) {
                endPosition = i;
            }
        }
        for (int j = startPosition; j <= endPosition; j++) {
            list.add(Integer.parseInt(sleepStrArray[j]));
        }
        SimpleDateFormat formats = new SimpleDateFormat("HH:mm");
        // Parsing 00:00 gives midnight of the epoch day in the default time zone, and formatting
        // in the same zone turns the added slots into clock text; 96 or more slots wrap back to
        // 00:00.
        String startTime = formats.format(formats.parse("00:00").getTime() + startPosition * 15 * 60 * 1000L);//将起点距之前的数值换成分钟,再加上0:00时间的毫秒数,再格式化成需要的时间
        // This is the start of the last non-active slot, not its end.
        String endTime = formats.format(formats.parse("00:00").getTime() + endPosition * 15 * 60 * 1000L);//同上

        startToEndSleepBean.setData(list);
        startToEndSleepBean.setStartTime(startTime);
        startToEndSleepBean.setEndTime(endTime);
        return startToEndSleepBean;
    }


    /**
     * 获取一天时间内的睡眠信息
     *
     * @param sleepStr
     * @return
     */
    public static SleepBean getSleepInfo(String sleepStr) throws ParseException {
        SleepBean sleepBean = new SleepBean();
        // Tokens other than 0 to 3 are not counted.
        int aliveSleepCount = 0, deepSleepCount = 0, simpleSleepCount = 0, awareSleepCount = 0;
        String[] sleepStrArray = sleepStr.split(" ");

        for (String sleepString :
                sleepStrArray) {
            if (sleepString.equals("0"))
                ++deepSleepCount;
            else if (sleepString.equals("1"))
                ++simpleSleepCount;
            else if (sleepString.equals("2"))
                ++awareSleepCount;
            else if (sleepString.equals("3"))
                ++aliveSleepCount;
        }
        SimpleDateFormat formats = new SimpleDateFormat("HH:mm");//注意格式化的表达式
        // Example: ten slots of 3 are 150 minutes, formatted as 02:30.
        String aliveTime = formats.format(formats.parse("00:00").getTime() + aliveSleepCount * 15 * 60 * 1000L);//将起点距之前的数值换成分钟,再加上0:00时间的毫秒数,再格式化成需要的时间
        String simpleSleepTime = formats.format(formats.parse("00:00").getTime() + simpleSleepCount * 15 * 60 * 1000L);//同上
        String deepSleepTime = formats.format(formats.parse("00:00").getTime() + deepSleepCount * 15 * 60 * 1000L);//同上
        String awareSleepTime = formats.format(formats.parse("00:00").getTime() + awareSleepCount * 15 * 60 * 1000L);//同上
        String sumSleepTime = formats.format(formats.parse("00:00").getTime() + (simpleSleepCount + deepSleepCount + awareSleepCount) * 15 * 60 * 1000L);//注意单位和格式的不同

        sleepBean.setAliveTime(aliveTime);
        sleepBean.setSimpleSleepTime(simpleSleepTime);
        sleepBean.setDeepSleepTime(deepSleepTime);
        sleepBean.setAwareSleepTime(awareSleepTime);
        sleepBean.setSumSleepTime(sumSleepTime);
        return sleepBean;
    }


    /**
     * 获取一天中走路的最大值(可视化所需)
     *
     * @param list
     * @return
     */
    public static int getMaxStepsOneDay(List<OneHourStepsBean> list) {
        // Starting at 0 means an empty list yields 0 and negative counts never win; a non-numeric
        // steps value throws NumberFormatException.
        int max = 0;
        for (OneHourStepsBean oneHourStepsBean :
                list) {
            if (max < Integer.parseInt(oneHourStepsBean.getSteps())) {
                max = Integer.parseInt(oneHourStepsBean.getSteps());
            }
        }
        return max;
    }

    /**
     * 获取一天中每个小时中的步数和对应的时间字符串
     *
     * @param oneDayStepsData
     * @return
     * @throws ParseException
     */

    public static List<OneHourStepsBean> getOneHourStepsBeanList(String oneDayStepsData) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        List<OneHourStepsBean> list = new ArrayList<>();
        // Counting from 1 labels each hour by its end: the first token is 01:00, and the 24th
        // formats as 00:00, which becomes 24:00.
        int count = 1;
        for (String steps :
                oneDayStepsData.split(" ")) {
            OneHourStepsBean oneHourStepsBean = new OneHourStepsBean();
            oneHourStepsBean.setSteps(steps);
            String time = format.format(format.parse("00:00").getTime() + count * 60 * 60 * 1000L);
            if (time.equals("00:00"))
                time = "24:00";
            oneHourStepsBean.setTime(time);
            list.add(oneHourStepsBean);
            ++count;
        }
        return list;
    }

    /**
     * 根据天数来获取前dayCount天的时间戳
     *
     * @param dayCount
     * @return
     */
    public static long getTenLongTimeWithDay(int dayCount) {
        long currentLongTime = System.currentTimeMillis();
        long date = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            long millis = dayCount * 24 * 60 * 60 * 1000L;
            Date dt = new Date(currentLongTime - millis);//获取前dayCount天的日期

            // Formatting to yyyy-MM-dd and parsing back drops the time of day, so the result is
            // local midnight of that day, divided down to seconds; a ParseException leaves 0.
            String currentDate = format.format(dt);
            Date date1 = format.parse(currentDate);
            date = date1.getTime() / 1000;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 根据周数来获取前WeekCount周的时间戳
     *
     * @param weekCount
     * @return
     */
    public static long getTenLongTimeWithWeek(int weekCount) {
        long currentLongTime = System.currentTimeMillis();
        long date = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            long millis = weekCount * 7 * 24 * 60 * 60 * 1000L;

            Date dt = new Date(currentLongTime - millis);//获取前weekCount周的日期

            String currentDate = format.format(dt);
            Date date1 = format.parse(currentDate);
            date = date1.getTime() / 1000;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 根据月数来获取前monthCount月的时间戳
     *
     * @param monthCount
     * @return
     */
    public static long getTenLongTimeWithMonth(int monthCount) {
        long currentLongTime = System.currentTimeMillis();
        long date = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // The cast makes the whole product long, so large month counts cannot overflow int.
            long millis = (long) monthCount * 30 * 24 * 60 * 60 * 1000L;
            Date dt = new Date(currentLongTime - millis);//获取前monthCount月的日期
            String currentDate = format.format(dt);
            Date date1 = format.parse(currentDate);
            date = date1.getTime() / 1000;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * @param days
     * @return 获取前days天的日期
     */

    public static String getDateStr(int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Returns the local calendar date that many days back as yyyy-MM-dd; for example, 0 gives
        // today.
        Date dt = new Date(System.currentTimeMillis() - days * 24 * 60 * 60 * 1000L);//获取前days天的日期
        return format.format(dt);
    }

    /**
     * 获取当月天数
     *
     * @return
     */
    public static int getCurrentMonthDays() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.DATE is the day of the month, so this is the number of days of the current
        // month up to and including today, for example 15 on the 15th.
        return calendar.get(Calendar.DATE);
    }

    /**
     * @return 获取当周天数
     */
    public static int getCurrentWeekDays() {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK counts Sunday as 1 through Saturday as 7, so subtracting 1 gives Monday 1 to
        // Saturday 6 and Sunday 0; for example, Wednesday gives 3.
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
//Sunday是第一天,为了布局的美观需求,把周日设置为第7天
        if (weekday == 0) {
            weekday = 7;
        }
        return weekday;
    }
}
