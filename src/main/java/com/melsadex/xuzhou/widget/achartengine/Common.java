/*
 * Generates chart entries, one per day stepping from a yyyy-MM-dd date string, each labelled MM/dd
 * and given a random value from 0 to 999.
 */
package com.melsadex.xuzhou.widget.achartengine;

import android.util.Log;

import com.melsadex.xuzhou.http.okhttp.resp.StepinfoResp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Common {
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 获取模拟数据
     *
     * @param postion
     * @param count
     * @return
     */
    public  static List<StepinfoResp.ChartData> getData(int postion, int count, String date) {
        List<StepinfoResp.ChartData> lists = new ArrayList<>();
        StepinfoResp stepinfo =new StepinfoResp();
        StepinfoResp.ChartData chartData = null;
        Date time=null;
        try {
            time=simpleDateFormat.parse(date);
        } catch (ParseException e) {
            Log.e("test","时间转换出现问题："+date);
        }
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(time);

        //所以添加的数据条数，这里可以做限制
        for (int i = 1; i <= count; i++) {
            // The shift adds up on each pass, so the first entry is already one step from the
            // given date and that date itself is never listed; month++ turns Calendar's zero-based
            // month into 1 to 12.
            calendar.add(Calendar.DATE,postion);
            int month=calendar.get(Calendar.MONTH);
            month++;
            int day=calendar.get(Calendar.DAY_OF_MONTH);
            String t=month<10?"0"+month:""+month;
            t+="/";
            t+=day<10?"0"+day:""+day;
            int s=(int)(Math.random() * 1000);
            chartData = new StepinfoResp.ChartData();
            chartData.setT(t);
            chartData.setS(s);
            //添加到集合
            if (postion<0){
                lists.add(chartData);
            }else{
                lists.add(0,chartData);
            }
            Log.i("test",t+":"+s);
        }
        return lists;
    }

}
