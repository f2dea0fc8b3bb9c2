/*
 * Shows a step or sleep history chart for a day, week or month range, with three summary values
 * for a chosen point. Mode and range clicks reset the shared fields type, date and style, then
 * serSportData or serSleepData posts them. On a response, the data is stored and either initChart
 * builds the chart or DemoUtils refreshes the existing one. isSport gates which reply is kept, so
 * a reply arriving after a mode switch is dropped. Renderer data-change events send a new request
 * anchored on the stored list, and point clicks pick the list entry that setData shows.
 */
package com.melsadex.xuzhou.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.ProcessParam;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.melsadex.xuzhou.http.okhttp.resp.SleepInfoResp;
import com.melsadex.xuzhou.http.okhttp.resp.StepinfoResp;
import com.melsadex.xuzhou.widget.achartengine.DemoUtils;
import com.melsadex.xuzhou.widget.achartengine.GraphicalView;
import com.melsadex.xuzhou.widget.achartengine.model.SeriesSelection;
import com.melsadex.xuzhou.widget.achartengine.renderer.XYMultipleSeriesRenderer;
import com.melsadex.xuzhou.widget.achartengine.tools.DataChangeListener;
import com.melsadex.xuzhou.widget.achartengine.util.BaseParam;
import com.melsadex.xuzhou.widget.achartengine.util.SelfBaseParam;
import com.squareup.okhttp.Request;

import java.util.List;
import java.util.Map;

/**
 * 运动界面
 */
public class SportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the chart view as its child; initChart removes the child at index 0 before adding a
     * new chart, and mode switches remove all children.
     */
    private LinearLayout content;
    /**
     * Data of the last accepted step response; setData and the renderer listener read its chart
     * list, so both rely on a response having arrived first.
     */
    private StepinfoResp.Data stepdata = null;
    private String type;//显示天、月、周类型
    private String date;//显示结束时间戳
    private String style;//显示方向 在上一个月显示的基础上继续显示上一个月或者下一个月，（上一个月：向前查找）（下一个月，向后查询）
    /**
     * Created by the first initChart and kept across mode switches; both onResponse handlers push
     * new chart lists into it.
     */
    private DemoUtils demoUtils = null;
    /**
     * Null means the next accepted response must build a chart through initChart; mode switches
     * set it to null so the chart is rebuilt with the other colour scheme.
     */
    private GraphicalView chart = null;
    /**
     * Taken from the chart in initChart; setMaxXValue returns early while it is null.
     */
    private XYMultipleSeriesRenderer renderer = null;
    private LinearLayout upper_part;
    private LinearLayout type_container;
    private TextView first_title;
    private TextView first_value;
    private TextView second_title;
    private TextView second_value;
    private TextView third_title;
    private TextView third_value;
    /**
     * Decides which request each action sends, which stored data setData and the listeners read,
     * and which response handler keeps its result.
     */
    private boolean isSport = true;
    /**
     * Sleep counterpart of stepdata, set only by the sleep response handler.
     */
    private SleepInfoResp.Data sleepData = null;
    private TextView action_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_sport);
        findViewById(R.id.sport).setOnClickListener(this);
        findViewById(R.id.sport_btn).setOnClickListener(this);
        findViewById(R.id.sport_txt).setOnClickListener(this);


        findViewById(R.id.sleep).setOnClickListener(this);
        findViewById(R.id.sleep_btn).setOnClickListener(this);
        findViewById(R.id.sleep_txt).setOnClickListener(this);
        // Starts in sport mode with the sport icon and text selected, matching isSport's initial
        // value.
        btnSel(true, false);

        findViewById(R.id.type_day).setOnClickListener(this);
        findViewById(R.id.type_week).setOnClickListener(this);
        findViewById(R.id.type_month).setOnClickListener(this);

        findViewById(R.id.user_info).setOnClickListener(this);

        content = (LinearLayout) findViewById(R.id.content);

        // Day is the initial range, matching the "stepsDay" type assigned below.
        findViewById(R.id.type_day).setSelected(true);
        findViewById(R.id.type_week).setSelected(false);
        findViewById(R.id.type_month).setSelected(false);

        upper_part = (LinearLayout) findViewById(R.id.upper_part);

        type_container = (LinearLayout) findViewById(R.id.type_container);
        action_title = (TextView) findViewById(R.id.action_title);
        first_title = (TextView) findViewById(R.id.first_title);
        first_value = (TextView) findViewById(R.id.first_value);

        second_title = (TextView) findViewById(R.id.second_title);
        second_value = (TextView) findViewById(R.id.second_value);

        third_title = (TextView) findViewById(R.id.third_title);
        third_value = (TextView) findViewById(R.id.third_value);

        // Initial query: steps per day ending at the current timestamp, with no paging direction.
        type = "stepsDay";
        date = CommonMethod.getCurrentTimeStamp();
        style = "";

        // Deferred to the view's message queue instead of running during onCreate. setData(8) runs
        // right after the asynchronous request starts, so the summary values stay blank until a
        // point is clicked.
        content.post(new Runnable() {
            @Override
            public void run() {
                serSportData();
                setData(8);
            }
        });
    }

    /**
     * Sends the request for the current mode on the UI thread; the response arrives later through
     * the callbacks, not through this method.
     */
    public void initData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSport) {
                    serSportData();
                } else {
                    serSleepData();
                }

            }
        });


    }


    /**
     * Handles mode switches (three views each for sport and sleep), range choices (day, week,
     * month) and the user_info view, which finishes the activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sleep || v.getId() == R.id.sleep_btn || v.getId() == R.id.sleep_txt) {
            findViewById(R.id.type_day).setSelected(true);
            findViewById(R.id.type_week).setSelected(false);
            findViewById(R.id.type_month).setSelected(false);

            // Switching to sleep resets to the day range at the current time and sets chart to
            // null, so the next sleep response rebuilds the chart in sleep colours while content
            // stays empty.
            btnSel(false, true);
            isSport = false;
            type = "sleepDay";
            chart = null;
            date = CommonMethod.getCurrentTimeStamp();
            style = "";
            upper_part.setBackgroundColor(Color.parseColor("#30192b"));
            content.removeAllViews();
            content.setBackgroundColor(Color.parseColor("#30192b"));
            type_container.setBackgroundResource(R.drawable.papa_sleep_type_bg_shape);
            findViewById(R.id.type_day).setBackgroundResource(R.drawable.papa_sleep_type_left_selector);
            findViewById(R.id.type_week).setBackgroundResource(R.drawable.papa_sleep_type_mid_selector);
            findViewById(R.id.type_month).setBackgroundResource(R.drawable.papa_sleep_type_right_selector);

            ((TextView) findViewById(R.id.type_day)).setTextColor(getResources().getColor(R.color.sleep_txt_color));
            ((TextView) findViewById(R.id.type_week)).setTextColor(getResources().getColor(R.color.sleep_txt_color));
            ((TextView) findViewById(R.id.type_month)).setTextColor(getResources().getColor(R.color.sleep_txt_color));

            findViewById(R.id.split_one).setBackgroundColor(getResources().getColor(R.color.sleep_split_color));
            findViewById(R.id.split_two).setBackgroundColor(getResources().getColor(R.color.sleep_split_color));
            action_title.setText("睡眠记录");

            // The request is asynchronous, so setData(8) runs first and blanks the values until a
            // point is clicked.
            initData();
            setData(8);
        } else if (v.getId() == R.id.sport || v.getId() == R.id.sport_btn || v.getId() == R.id.sport_txt) {

            findViewById(R.id.type_day).setSelected(true);
            findViewById(R.id.type_week).setSelected(false);
            findViewById(R.id.type_month).setSelected(false);

            // Mirrors the sleep branch with the sport colours, the "stepsDay" type and the sport
            // title.
            btnSel(true, false);
            isSport = true;
            type = "stepsDay";
            chart = null;
            date = CommonMethod.getCurrentTimeStamp();
            style = "";
            upper_part.setBackgroundColor(Color.parseColor("#069de4"));
            content.removeAllViews();
            content.setBackgroundColor(Color.parseColor("#069de4"));
            type_container.setBackgroundResource(R.drawable.papa_sport_type_bg_shape);
            findViewById(R.id.type_day).setBackgroundResource(R.drawable.papa_sport_type_left_selector);
            findViewById(R.id.type_week).setBackgroundResource(R.drawable.papa_sport_type_mid_selector);
            findViewById(R.id.type_month).setBackgroundResource(R.drawable.papa_sport_type_right_selector);
            ((TextView) findViewById(R.id.type_day)).setTextColor(getResources().getColor(R.color.sport_txt_color));
            ((TextView) findViewById(R.id.type_week)).setTextColor(getResources().getColor(R.color.sport_txt_color));
            ((TextView) findViewById(R.id.type_month)).setTextColor(getResources().getColor(R.color.sport_txt_color));

            findViewById(R.id.split_one).setBackgroundColor(getResources().getColor(R.color.sport_split_color));
            findViewById(R.id.split_two).setBackgroundColor(getResources().getColor(R.color.sport_split_color));
            action_title.setText("运动记录");

            initData();
            setData(8);
        } else if (v.getId() == R.id.type_day) {
            // Range changes keep the existing chart and renderer: setMaxXValue adjusts the x range
            // now, and the response later replaces the series through DemoUtils.
            findViewById(R.id.type_day).setSelected(true);
            findViewById(R.id.type_week).setSelected(false);
            findViewById(R.id.type_month).setSelected(false);
            if (isSport) {
                type = "stepsDay";
                // Day queries are anchored at the current timestamp, while week and month queries
                // send an empty date.
                date = CommonMethod.getCurrentTimeStamp();
                style = "";
                setMaxXValue();
                serSportData();
            } else {
                type = "sleepDay";
                date = CommonMethod.getCurrentTimeStamp();
                style = "";
                setMaxXValue();
                serSleepData();
            }
            setData(8);
        } else if (v.getId() == R.id.type_week) {
            findViewById(R.id.type_day).setSelected(false);
            findViewById(R.id.type_week).setSelected(true);
            findViewById(R.id.type_month).setSelected(false);

            setMaxXValue();
            if (isSport) {
                type = "stepsWeek";
                date = "";
                style = "";
                setMaxXValue();
                serSportData();
            } else {
                type = "sleepWeek";
                date = "";
                style = "";
                setMaxXValue();
                serSleepData();
            }
            setData(8);
        } else if (v.getId() == R.id.type_month) {
            findViewById(R.id.type_day).setSelected(false);
            findViewById(R.id.type_week).setSelected(false);
            findViewById(R.id.type_month).setSelected(true);
            if (isSport) {
                type = "stepsMonth";
                date = "";
                style = "";
                setMaxXValue();
                serSportData();
            } else {
                type = "sleepMonth";
                date = "";
                style = "";
                setMaxXValue();
                serSleepData();
            }
            setData(8);
        } else if (v.getId() == R.id.user_info)
            finish();
    }


    /**
     * Posts type, date and style to the sleep endpoint, built by the same
     * ProcessParam.stepsMonitor helper the step request uses. Network errors and server messages
     * appear as short toasts; onBefore and onAfter do nothing.
     */
    private void serSleepData() {
        Map<String, String> params = ProcessParam.stepsMonitor(SportActivity.this, type, date, style);
        HttpRoot.postAsyn("https://health.example/index.php?m=Api&c=Health&a=sleepMonitor", params, new ResultCallback<SleepInfoResp>() {

            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.shortToast(SportActivity.this, "网络连接出现错误！");

            }

            @Override
            public void onResponse(SleepInfoResp response) {
                if (response != null && !isSport) {
                    Log.i("test", "查询结果：" + response);
                    sleepData = response.getData();
                    // sleepData must be assigned before this check because initChart builds the
                    // sleep chart from it.
                    if (chart == null)
                        initChart();
                    // A null response, or one arriving in sport mode, is skipped. The data object
                    // and its chart list are used as returned.
                    demoUtils.resetSleeepData(response.getData().getChartData());
                }
            }

            @Override
            public void postSerMsg(BaseResp baseResp) {
                ToastUtils.shortToast(SportActivity.this, baseResp.getMsg());
            }

            @Override
            public void onBefore(Request request) {
            }

            @Override
            public void onAfter() {
            }
        });
    }


    /**
     * Step counterpart of serSleepData with the same parameters and callbacks; its response is
     * kept only while isSport is true, so a reply arriving after a switch to sleep is dropped.
     */
    private void serSportData() {
        Map<String, String> params = ProcessParam.stepsMonitor(SportActivity.this, type, date, style);
        HttpRoot.postAsyn("https://health.example/index.php?m=Api&c=Health&a=stepsMonitor", params, new ResultCallback<StepinfoResp>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.shortToast(SportActivity.this, "网络连接出现错误！");
            }

            @Override
            public void onResponse(StepinfoResp response) {
                if (response != null && isSport) {
                    Log.i("test", "查询结果：" + response);
                    // Stored before initChart because the chart is built from stepdata, and the
                    // click and data-change handlers read it later.
                    stepdata = response.getData();
                    if (chart == null)
                        initChart();
                    // Replaces the chart's series with the new list, both for a chart just built
                    // and for one reused across a range change.
                    demoUtils.resetData(response.getData().getChartData());
                }
            }

            @Override
            public void postSerMsg(BaseResp baseResp) {
                ToastUtils.shortToast(SportActivity.this, baseResp.getMsg());
            }

            @Override
            public void onBefore(Request request) {
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /**
     * Builds the chart view for the current mode from the stored data and installs it in content.
     * The order matters: the data field must already be set, renderer must be fetched before
     * setMaxXValue, and listeners go on the new renderer and view.
     */
    private void initChart() {
        // A chart added by an earlier call sits at index 0, so only that child is removed.
        if (content.getChildCount() != 0)
            content.removeViewAt(0);

        // Created once and reused on every rebuild, including after a mode switch.
        if (demoUtils == null)
            demoUtils = new DemoUtils();

        if (isSport) {
            chart = (GraphicalView) demoUtils
                    .initStepLineView(SportActivity.this, "#069de4", "#39b0ef", "#39b0ef", "#cdebeb", "#cdebeb", "#0c80d5", 1, stepdata);//底部区域图开始颜色、底部区域图结束颜色、左上投影区颜色、渐变区域开始颜色、渐变区域结束颜色、线条颜色、虚线类型、数据源
        } else
            chart = (GraphicalView) demoUtils
                    .initSleepLineView(SportActivity.this, "#30192b", "#4c2a3e", "#4c2a3e", "#ad5e7e", "#ad5e7e", "#6db6e9", 1, sleepData);//底部区域图开始颜色、底部区域图结束颜色、左上投影区颜色、渐变区域开始颜色、渐变区域结束颜色、线条颜色、虚线类型、数据源

        renderer = (XYMultipleSeriesRenderer) chart.getRenderer();
        // Needs renderer assigned just above; applies the x maximum for the current type.
        setMaxXValue();

        // A negative position sends a request anchored on the last list entry with an empty style,
        // which queries earlier data. Zero or a positive position anchors on the first entry with
        // style "next", which queries later data. The reply replaces the series through the
        // matching onResponse.
        renderer.setDataChangeListener(new DataChangeListener() {
            @Override
            public void changeData(BaseParam param) {
                SelfBaseParam temp = (SelfBaseParam) param;
                Log.i("test", temp.getPostion() + "," + temp.getCount() + "," + temp.getDate());

                if (isSport) {
                    List<StepinfoResp.ChartData> datas = stepdata.getChartData();
                    if (temp.getPostion() < 0) {
                        date = datas.get(datas.size() - 1).getP();
                        style = "";
                    } else {
                        style = "next";
                        date = datas.get(0).getP();
                    }
                    serSportData();
                } else {
                    List<SleepInfoResp.ChartData> datas = sleepData.getChartData();
                    if (temp.getPostion() < 0) {
                        date = datas.get(datas.size() - 1).getP();
                        style = "";
                    } else {
                        style = "next";
                        date = datas.get(0).getP();
                    }
                    serSleepData();
                }


            }
        });
        // Added after the listeners are attached, so the new chart ends up at index 0 of content
        // with wrap-content size.
        content.addView(chart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GraphicalView graphicalView = (GraphicalView) v;

                SeriesSelection ser = graphicalView.getCurrentSeriesAndPoint();
                if (ser != null) {
                    // The point's value label gets "步" appended only in sport mode.
                    graphicalView.handPointClickEvent(demoUtils.getSupportSeriesRender(), ser.getValue() + (isSport ? "步" : ""));
                    // Maps the point index to a list position in reverse: index 0 gives position
                    // 6, index 2 gives 4, index 6 gives 0.
                    int pos = 6 - ser.getPointIndex();
                    setData(pos);
                }
            }
        });
    }

    /**
     * Fills the three titles and values for one entry of the stored chart list. postion 8 sets the
     * titles but leaves all three values empty. Day types show the entry's totals, while week and
     * month types divide by 7 and 30 to show daily averages.
     */
    private void setData(int postion) {
        findViewById(R.id.detail_split).setVisibility(View.VISIBLE);

        if (isSport) {
            if (type.equals("stepsDay")) {
                first_title.setText("全天里程");
                second_title.setText("全天步数");
                third_title.setText("全天消耗");


                String b;
                String s;
                String c;
                if (postion == 8) {
                    b = "";
                    s = "";
                    c = "";
                } else {
                    // b goes through processKm and c through parseDou before their units are
                    // appended; s is cast to int, which truncates any fraction.
                    b = CommonMethod.processKm("" + stepdata.getChartData().get(postion).getB()) + "千米";
                    s = (int) (stepdata.getChartData().get(postion).getS()) + "步";
                    c = CommonMethod.parseDou(stepdata.getChartData().get(postion).getC()) + "千卡";
                }
                first_value.setText(b);
                second_value.setText(s);
                third_value.setText(c);
            } else//日均
            {
                first_title.setText("日均里程");
                second_title.setText("日均步数");
                third_title.setText("日均消耗");
                String b;
                String s;
                String c;
                if (postion == 8) {
                    b = "";
                    s = "";
                    c = "";
                } else if (type.equals("stepsWeek")) {
                    // Example: a week entry with 14000 steps gives 14000 / 7.0 = 2000.0, shown as
                    // "2000步"; a month entry with 45000 steps gives 45000 / 30.0, shown as
                    // "1500步".
                    b = CommonMethod.processKm("" + stepdata.getChartData().get(postion).getB() / 7.0) + "千米";
                    s = (int) (stepdata.getChartData().get(postion).getS() / 7.0) + "步";
                    c = CommonMethod.parseDou(stepdata.getChartData().get(postion).getC() / 7.0) + "千卡";
                } else {
                    b = CommonMethod.processKm("" + stepdata.getChartData().get(postion).getB() / 30.0) + "千米";
                    s = (int) (stepdata.getChartData().get(postion).getS() / 30.0) + "步";
                    c = CommonMethod.parseDou(stepdata.getChartData().get(postion).getC() / 30.0) + "千卡";
                }
                first_value.setText(b);
                second_value.setText(s);
                third_value.setText(c);
            }
        } else {
            // The sleep branch reads c, s and d from sleepData and converts each with timetodata,
            // using divisor 1 for a day and 7 or 30 for averages.
            if (type.equals("sleepDay")) {
                first_title.setText("睡眠时长");
                second_title.setText("深睡时长");
                third_title.setText("浅睡时长");


                String c;
                String s;
                String d;
                if (postion == 8) {
                    c = "";
                    s = "";
                    d = "";
                } else {
                    c = timetodata(sleepData.getChartData().get(postion).getC(), 1);
                    s = timetodata(sleepData.getChartData().get(postion).getS(), 1);
                    d = timetodata(sleepData.getChartData().get(postion).getD(), 1);

                }
                first_value.setText(c);
                second_value.setText(s);
                third_value.setText(d);
            } else//日均
            {
                first_title.setText("日均睡眠");
                second_title.setText("日均深睡");
                third_title.setText("日均浅睡");
                String c;
                String s;
                String d;
                if (postion == 8) {
                    c = "";
                    s = "";
                    d = "";
                } else if (type.equals("sleepWeek")) {//7天
                    c = timetodata("" + sleepData.getChartData().get(postion).getC(), 7);
                    s = timetodata(sleepData.getChartData().get(postion).getS(), 7);
                    d = timetodata(sleepData.getChartData().get(postion).getD(), 7);
                } else {//30天
                    c = timetodata("" + sleepData.getChartData().get(postion).getC(), 30);
                    s = timetodata(sleepData.getChartData().get(postion).getS(), 30);
                    d = timetodata(sleepData.getChartData().get(postion).getD(), 30);
                }
                first_value.setText(c);
                second_value.setText(s);
                third_value.setText(d);
            }
        }
    }

    /**
     * Multiplies the value by 15, divides by 60 and by plus, then formats through parseDou and
     * appends "小时". Example: "8" with plus 1 gives 8 * 15 / 60 = 2.0, and "28" with plus 7 gives
     * 28 * 15 / 60 / 7 = 1.0. Only the exact text "0" skips parsing; other non-numeric text makes
     * parseDouble throw NumberFormatException.
     */
    private static String timetodata(String temp, int plus) {
        String s;

        if (temp.equals("0")) {
            s = "0小时";
        } else {
            // The result is kept as text here and parsed again below so parseDou can format it.
            s = Double.parseDouble(temp) * 15 / 60 / plus + "";
            s = CommonMethod.parseDou(Double.parseDouble(s)) + "小时";
        }

        return s;
    }

    /**
     * Sets the renderer's x maximum from CommonMethod for the current range; a type matching none
     * of the six names leaves the maximum unchanged.
     */
    private void setMaxXValue() {
        // the renderer only exists once the chart has been built
        if (renderer == null)
            return;
        if (type.equals("stepsDay") || type.equals("sleepDay")) {
            renderer.setMaxXValue(CommonMethod.getChartMaxXDay());
        } else if (type.equals("stepsWeek") || type.equals("sleepWeek")) {
            renderer.setMaxXValue(CommonMethod.getChartMaxXWeek());
        } else if (type.equals("stepsMonth") || type.equals("sleepMonth")) {
            renderer.setMaxXValue(CommonMethod.getChartMaxXMonth());
        }
    }

    /**
     * The first flag sets the selected state of the sport icon and text, the second that of the
     * sleep pair; callers pass opposite values so exactly one mode appears selected.
     */
    private void btnSel(boolean selected, boolean selected2) {
        findViewById(R.id.sport_btn).setSelected(selected);
        findViewById(R.id.sport_txt).setSelected(selected);

        findViewById(R.id.sleep_btn).setSelected(selected2);
        findViewById(R.id.sleep_txt).setSelected(selected2);
    }


    /**
     * Takes the first ten digits of the millisecond clock, which are whole seconds for a 13-digit
     * value, adds 86400 seconds and returns the sum as text. Example: 1234567890123 gives
     * "1234567890", and 1234567890 + 86400 = 1234654290.
     */
    public static String getTimeStamp() {
        String temp0 = (System.currentTimeMillis() + "").substring(0, 10);
        int temp = Integer.parseInt(temp0) + (24 * 60 * 60);
        return temp + "";

    }

}
