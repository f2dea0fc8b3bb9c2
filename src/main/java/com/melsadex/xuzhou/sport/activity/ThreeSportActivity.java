/*
 * Drives a screen that shows step or sleep records as a pager of charts, with a summary area below
 * it. Two pieces of state steer it: isSport picks the mode and type picks one of six range keys.
 * Each mode or range change writes the key into the adapter, sets the adapter on the pager again
 * and jumps to the last page. When a chart column is tapped or cleared, the ThreeSportListener
 * callbacks fill the summary views with totals and per-day averages or reset them. Page selections
 * update the static IS_FORWARD flag by comparing each new index with lastPosition.
 */
package com.melsadex.xuzhou.sport.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.http.okhttp.resp.SleepInfoResp;
import com.melsadex.xuzhou.http.okhttp.resp.StepinfoResp;
import com.melsadex.xuzhou.sport.utils.SleepAndSportUtils;
import com.melsadex.xuzhou.sport.widget.NoCacheViewPager;
import com.melsadex.xuzhou.sport.widget.ThreeSportListener;

import java.text.DecimalFormat;

/**
 * 运动睡眠 Activity
 */
public class ThreeSportActivity extends BaseActivity implements View.OnClickListener, ThreeSportListener, NoCacheViewPager.OnPageChangeListener {
    /**
     * Static, so it is shared by every instance. onPageSelected sets it to true when the new page
     * index is not greater than the previous one, and to false when it is greater.
     */
    public static boolean IS_FORWARD = true;
    private NoCacheViewPager mViewPager;
    private TextView mTypeDay, mTypeWeek, mTypeMonth;
    private LinearLayout mLlGuide;
    /**
     * Range key, one of "stepsDay", "stepsWeek", "stepsMonth", "sleepDay", "sleepWeek" or
     * "sleepMonth". It is handed to the adapter and matched against the type argument in the
     * column callbacks. It starts as "stepsDay", so the screen opens on the daily step chart.
     */
    private String type = "stepsDay";
    private ThreeSportViewPagerAdapter mAdapter;
    /**
     * True for step mode and false for sleep mode. typeSel and changeBackGround read it to pick
     * the color set, and onClick reads it to pick which key family to use.
     */
    private boolean isSport = true;
    private LinearLayout upper_part;
    /**
     * onClickSportColumn writes per-day averages into these views. They stay at "0" in the day
     * range because averages are only computed for week and month.
     */
    private TextView mTvDistance, mTvDistanceUnit, mTvSteps, mTvCalaris;
    /**
     * onClickSleepColumn writes the tapped column's hour and minute totals into these views.
     */
    private TextView mTvSumSleeptimeHour, mTvSumSleeptimeMin,
            mTvDeepSleeptimeHour, mTvDeepSleeptimeMin,
            mTvSimpleSleeptimeHour, mTvSimpleSleeptimeMin;
    /**
     * These layouts are shown or hidden as groups. The sport or sleep panel follows the mode, and
     * the average panels are only visible for the week and month ranges.
     */
    private LinearLayout mLlSport, mLlSleep, mLlAverage, mLlAverageSleep;
    /**
     * The "0.0" pattern keeps one decimal digit, e.g. 2.36 is formatted as "2.4".
     */
    private DecimalFormat mDecimalFormat;

    /**
     * onClickSportColumn writes the tapped step column's totals into these views.
     */
    private TextView mTvSumDistance, mTvSumDistanceUnit, mTvSumSteps, mTvSumCalarias;

    /**
     * onClickSleepColumn writes the per-day sleep averages, split into hours and minutes, into
     * these views.
     */
    private TextView mTvAverageSumSleeptimeHour, mTvAverageSumSleeptimeMin,
            mTvAverageDeepSleeptimeHour, mTvAverageDeepSleeptimeMin,
            mTvAverageSimpleSleeptimeHour, mTvAverageSimpleSleeptimeMin;
    private TextView action_title;
    /**
     * Index of the page selected before; -1 until initView runs. Each time the adapter is set
     * again it is reset to getCount() - 1, so the next swipe is compared with the last page.
     */
    private int lastPosition = -1;


    /**
     * The layout must be inflated before initView, because every findViewById lookup there depends
     * on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_sport);
        initView();
    }

    /**
     * Binds views and click handlers, builds the pager, then applies the starting mode and range
     * to colors and panel visibility.
     */
    private void initView() {
        mDecimalFormat = new DecimalFormat("0.0");
        mLlGuide = (LinearLayout) findViewById(R.id.ll_guide);
        findViewById(R.id.sport).setOnClickListener(this);
        findViewById(R.id.sport_btn).setOnClickListener(this);
        findViewById(R.id.sport_txt).setOnClickListener(this);
        findViewById(R.id.sleep).setOnClickListener(this);
        findViewById(R.id.sleep_btn).setOnClickListener(this);
        findViewById(R.id.sleep_txt).setOnClickListener(this);
        mTypeDay = (TextView) findViewById(R.id.type_day);
        mTypeDay.setOnClickListener(this);
        mTypeWeek = (TextView) findViewById(R.id.type_week);
        mTypeWeek.setOnClickListener(this);
        mTypeMonth = (TextView) findViewById(R.id.type_month);
        mTypeMonth.setOnClickListener(this);

        findViewById(R.id.iv_left).setOnClickListener(this);

        upper_part = (LinearLayout) findViewById(R.id.upper_part);
        action_title = (TextView) findViewById(R.id.action_title);
        //走路详情
        mTvDistance = (TextView) findViewById(R.id.tv_distance);
        mTvDistanceUnit = (TextView) findViewById(R.id.tv_distance_unit);
        mTvSteps = (TextView) findViewById(R.id.tv_steps);
        mTvCalaris = (TextView) findViewById(R.id.tv_calaris);

        //睡眠详情
        mTvSumSleeptimeHour = (TextView) findViewById(R.id.tv_sum_sleeptime_hour);
        mTvSumSleeptimeMin = (TextView) findViewById(R.id.tv_sum_sleeptime_min);
        mTvDeepSleeptimeHour = (TextView) findViewById(R.id.tv_deep_sleeptime_hour);
        mTvDeepSleeptimeMin = (TextView) findViewById(R.id.tv_deep_sleeptime_min);
        mTvSimpleSleeptimeHour = (TextView) findViewById(R.id.tv_simple_sleeptime_hour);
        mTvSimpleSleeptimeMin = (TextView) findViewById(R.id.tv_simple_sleeptime_min);

        mLlSport = (LinearLayout) findViewById(R.id.ll_sport);
        mLlSleep = (LinearLayout) findViewById(R.id.ll_sleep);
        mLlAverage = (LinearLayout) findViewById(R.id.ll_average);


        //走路详情
        mTvSumDistance = (TextView) findViewById(R.id.tv_sum_distance);
        mTvSumDistanceUnit = (TextView) findViewById(R.id.tv_sum_distance_unit);
        mTvSumSteps = (TextView) findViewById(R.id.tv_sum_steps);
        mTvSumCalarias = (TextView) findViewById(R.id.tv_sum_calarias);

        mLlAverageSleep = (LinearLayout) findViewById(R.id.ll_average_sleep);

        //睡眠详情
        mTvAverageSumSleeptimeHour = (TextView) findViewById(R.id.tv_average_sum_sleeptime_hour);
        mTvAverageSumSleeptimeMin = (TextView) findViewById(R.id.tv_average_sum_sleeptime_min);
        mTvAverageDeepSleeptimeHour = (TextView) findViewById(R.id.tv_average_deep_sleeptime_hour);
        mTvAverageDeepSleeptimeMin = (TextView) findViewById(R.id.tv_average_deep_sleeptime_min);
        mTvAverageSimpleSleeptimeHour = (TextView) findViewById(R.id.tv_average_simple_sleeptime_hour);
        mTvAverageSimpleSleeptimeMin = (TextView) findViewById(R.id.tv_average_simple_sleeptime_min);

        mViewPager = (NoCacheViewPager) findViewById(R.id.viewPager);
        mAdapter = new ThreeSportViewPagerAdapter(getSupportFragmentManager(), this);
        mAdapter.setType(type);
        mViewPager.setAdapter(mAdapter);
        // Opens on the last page; lastPosition is set to the same index so the first
        // onPageSelected compares against it.
        mViewPager.setCurrentItem(mAdapter.getCount() - 1);
        lastPosition = mAdapter.getCount() - 1;
        mViewPager.setOnPageChangeListener(this);
        // Colors are applied before typeSel, which then repaints the chosen range tab white over
        // them.
        changeBackGround(isSport);
        if (isSport) {
            // With isIgnore true, btnSel skips both reload branches and only sets the selected
            // states of the mode buttons.
            btnSel(true, false, true);
            mLlGuide.setVisibility(View.GONE);
            mLlSport.setVisibility(View.VISIBLE);
            findViewById(R.id.split2).setVisibility(View.VISIBLE);
            mLlAverage.setVisibility(View.VISIBLE);
            findViewById(R.id.split1).setVisibility(View.VISIBLE);
            // The day range hides the average panel and its divider, because no averages are
            // computed for a single day.
            if (type.equals("stepsDay")) {
                typeSel(true, false, false);
                findViewById(R.id.split1).setVisibility(View.GONE);
                mLlAverage.setVisibility(View.GONE);
            } else if (type.equals("stepsWeek")) {
                typeSel(false, true, false);
            } else {
                typeSel(false, false, true);
            }
            mLlAverageSleep.setVisibility(View.GONE);
            findViewById(R.id.split3).setVisibility(View.GONE);
            mLlSleep.setVisibility(View.GONE);
            findViewById(R.id.split4).setVisibility(View.GONE);
        } else {
            // Sleep path of the start-up layout: it shows the guide and the sleep panels and hides
            // the sport ones.
            btnSel(false, true, true);
            mLlGuide.setVisibility(View.VISIBLE);
            mLlSleep.setVisibility(View.VISIBLE);
            findViewById(R.id.split4).setVisibility(View.VISIBLE);
            mLlAverageSleep.setVisibility(View.VISIBLE);
            findViewById(R.id.split3).setVisibility(View.VISIBLE);
            if (type.equals("sleepDay")) {
                typeSel(true, false, false);
                mLlAverageSleep.setVisibility(View.GONE);
                findViewById(R.id.split3).setVisibility(View.GONE);
            } else if (type.equals("sleepWeek")) {
                typeSel(false, true, false);
            } else if (type.equals("sleepMonth")) {
                typeSel(false, false, true);
            }
            mLlAverage.setVisibility(View.GONE);
            findViewById(R.id.split1).setVisibility(View.GONE);
            mLlSport.setVisibility(View.GONE);
            findViewById(R.id.split2).setVisibility(View.GONE);
        }
    }


    /**
     * Only the first true flag is used. initDetail runs first so values from a column tapped in
     * the previous range are cleared. The chosen tab turns white and the other two take the
     * current mode's text color, so isSport must already hold the new mode.
     */
    private void typeSel(boolean isDay, boolean isWeek, boolean isMonth) {
        initDetail();
        if (isDay) {
            mTypeDay.setTextColor(Color.parseColor("#ffffff"));
            if (isSport) {
                mTypeWeek.setTextColor(getResources().getColor(R.color.sport_txt_color));
                mTypeMonth.setTextColor(getResources().getColor(R.color.sport_txt_color));
            } else {
                mTypeWeek.setTextColor(getResources().getColor(R.color.sleep_text_color));
                mTypeMonth.setTextColor(getResources().getColor(R.color.sleep_text_color));
            }
        } else if (isWeek) {
            mTypeWeek.setTextColor(Color.parseColor("#ffffff"));
            if (isSport) {
                mTypeDay.setTextColor(getResources().getColor(R.color.sport_txt_color));
                mTypeMonth.setTextColor(getResources().getColor(R.color.sport_txt_color));
            } else {
                mTypeDay.setTextColor(getResources().getColor(R.color.sleep_text_color));
                mTypeMonth.setTextColor(getResources().getColor(R.color.sleep_text_color));
            }
        } else if (isMonth) {
            mTypeMonth.setTextColor(Color.parseColor("#ffffff"));
            if (isSport) {
                mTypeWeek.setTextColor(getResources().getColor(R.color.sport_txt_color));
                mTypeDay.setTextColor(getResources().getColor(R.color.sport_txt_color));
            } else {
                mTypeWeek.setTextColor(getResources().getColor(R.color.sleep_text_color));
                mTypeDay.setTextColor(getResources().getColor(R.color.sleep_text_color));
            }
        }
    }

    /**
     * 初始化详情数据
     */
    private void initDetail() {
        // Resets every summary view to "0" and both distance units to kilometers. It is used by
        // typeSel when the range changes and by cancelClickColumn when a column is deselected.
        mTvSumDistance.setText("0");
        mTvSumDistanceUnit.setText(" 千米");
        mTvSumSteps.setText("0");
        mTvSumCalarias.setText("0");

        mTvDistance.setText("0");
        mTvDistanceUnit.setText(" 千米");
        mTvCalaris.setText("0");
        mTvSteps.setText("0");

        mTvSumSleeptimeHour.setText("0");
        mTvSumSleeptimeMin.setText("0");
        mTvDeepSleeptimeHour.setText("0");
        mTvDeepSleeptimeMin.setText("0");
        mTvSimpleSleeptimeHour.setText("0");
        mTvSimpleSleeptimeMin.setText("0");
        mTvAverageSumSleeptimeHour.setText("0");
        mTvAverageSumSleeptimeMin.setText("0");
        mTvAverageDeepSleeptimeHour.setText("0");
        mTvAverageDeepSleeptimeMin.setText("0");
        mTvAverageSimpleSleeptimeHour.setText("0");
        mTvAverageSimpleSleeptimeMin.setText("0");

    }


    /**
     * With isIgnore true neither branch runs. Otherwise a branch runs only if the requested mode's
     * button is not already selected, so tapping the active mode does not reload the pager. Either
     * branch switches the mode, resets the range to day, reloads the pager on its last page and
     * swaps the panel visibility. The selected flags are always written at the end, and the next
     * call reads them.
     */
    private void btnSel(boolean isSport, boolean isSleep, boolean isIgnore) {
        if (!findViewById(R.id.sleep).isSelected() && isSleep && !isIgnore) {
            // The mode must change before changeBackGround and typeSel run, since both choose
            // colors from this.isSport.
            this.isSport = false;
            mLlGuide.setVisibility(View.VISIBLE);
            changeBackGround(this.isSport);
            typeSel(true, false, false);
            type = "sleepDay";
            // Reset before the adapter is set again, so direction tracking starts from the last
            // page.
            lastPosition = mAdapter.getCount() - 1;
            mAdapter.setType(type);
            // Setting the adapter again after setType makes the pager build its pages for the new
            // key.
            mViewPager.setAdapter(mAdapter);
            // Passing false jumps straight to the last page with no scroll animation.
            mViewPager.setCurrentItem(mAdapter.getCount() - 1, false);
            mLlAverage.setVisibility(View.GONE);
            findViewById(R.id.split1).setVisibility(View.GONE);
            mLlAverageSleep.setVisibility(View.GONE);
            findViewById(R.id.split3).setVisibility(View.GONE);
            mLlSleep.setVisibility(View.VISIBLE);
            findViewById(R.id.split4).setVisibility(View.VISIBLE);
            mLlSport.setVisibility(View.GONE);
            findViewById(R.id.split2).setVisibility(View.GONE);
        } else if (!findViewById(R.id.sport).isSelected() && isSport && !isIgnore) {
            // Mirror of the sleep branch: step mode, day range, guide hidden, sport panel shown.
            this.isSport = true;
            mLlGuide.setVisibility(View.GONE);
            changeBackGround(this.isSport);
            typeSel(true, false, false);
            type = "stepsDay";
            lastPosition = mAdapter.getCount() - 1;
            mAdapter.setType(type);
            mViewPager.setAdapter(mAdapter);
            mViewPager.setCurrentItem(mAdapter.getCount() - 1, false);
            if (!type.equals("stepsDay")) {
                mLlAverage.setVisibility(View.VISIBLE);
                findViewById(R.id.split1).setVisibility(View.VISIBLE);
            } else {
                mLlAverage.setVisibility(View.GONE);
                findViewById(R.id.split1).setVisibility(View.GONE);
            }

            mLlAverageSleep.setVisibility(View.GONE);
            findViewById(R.id.split3).setVisibility(View.GONE);

            mLlSport.setVisibility(View.VISIBLE);
            findViewById(R.id.split2).setVisibility(View.VISIBLE);
            mLlSleep.setVisibility(View.GONE);
            findViewById(R.id.split4).setVisibility(View.GONE);
        }
        // The sport and sleep containers' selected states are what the two branches above test on
        // the next call.
        findViewById(R.id.sport).setSelected(isSport);
        findViewById(R.id.sleep).setSelected(isSleep);

        findViewById(R.id.sport_btn).setSelected(isSport);
        findViewById(R.id.sport_txt).setSelected(isSport);
        findViewById(R.id.sleep_btn).setSelected(isSleep);
        findViewById(R.id.sleep_txt).setSelected(isSleep);
    }

    /**
     * Applies the sleep background and sleep-colored range tabs and sets the title. The selected
     * tab is then repainted by typeSel.
     */
    private void changeToSleepBack() {
        upper_part.setBackgroundColor(Color.parseColor("#331d2d"));
        ((TextView) findViewById(R.id.type_day)).setTextColor(getResources().getColor(R.color.sleep_text_color));
        ((TextView) findViewById(R.id.type_week)).setTextColor(getResources().getColor(R.color.sleep_text_color));
        ((TextView) findViewById(R.id.type_month)).setTextColor(getResources().getColor(R.color.sleep_text_color));
        action_title.setText("睡眠记录");
    }


    /**
     * Applies the sport background and sport-colored range tabs and sets the title.
     */
    private void changeToSportBack() {
        upper_part.setBackgroundColor(Color.parseColor("#089fe5"));
        ((TextView) findViewById(R.id.type_day)).setTextColor(getResources().getColor(R.color.sport_txt_color));
        ((TextView) findViewById(R.id.type_week)).setTextColor(getResources().getColor(R.color.sport_txt_color));
        ((TextView) findViewById(R.id.type_month)).setTextColor(getResources().getColor(R.color.sport_txt_color));
        action_title.setText("运动记录");
    }

    /**
     * Dispatches on the given flag, not on the field, so callers pass the mode they are switching
     * to.
     */
    private void changeBackGround(boolean isSport) {
        if (isSport) {
            changeToSportBack();
        } else {
            changeToSleepBack();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        } else if (v.getId() == R.id.type_day) {
            // Day range: lastPosition is reset before the pager reloads, and both average panels
            // are hidden because day averages stay at zero.
            lastPosition = mAdapter.getCount() - 1;
            typeSel(true, false, false);
            if (isSport) {
                type = "stepsDay";
                mAdapter.setType(type);
                mViewPager.setAdapter(mAdapter);
                mViewPager.setCurrentItem(mAdapter.getCount() - 1, false);
            } else {
                type = "sleepDay";
                mAdapter.setType(type);
                mViewPager.setAdapter(mAdapter);
                mViewPager.setCurrentItem(mAdapter.getCount() - 1, false);
            }
            mLlAverage.setVisibility(View.GONE);
            findViewById(R.id.split1).setVisibility(View.GONE);
            mLlAverageSleep.setVisibility(View.GONE);
            findViewById(R.id.split3).setVisibility(View.GONE);


        } else if (v.getId() == R.id.type_week) {
            // Week range: the current mode's average panel and divider are shown, and the other
            // mode's are hidden.
            lastPosition = mAdapter.getCount() - 1;
            typeSel(false, true, false);
            if (isSport) {
                type = "stepsWeek";
                mAdapter.setType(type);
                mViewPager.setAdapter(mAdapter);
                mViewPager.setCurrentItem(mAdapter.getCount() - 1, false);
                mLlAverage.setVisibility(View.VISIBLE);
                findViewById(R.id.split1).setVisibility(View.VISIBLE);
                mLlAverageSleep.setVisibility(View.GONE);
                findViewById(R.id.split3).setVisibility(View.GONE);
            } else {
                type = "sleepWeek";
                mAdapter.setType(type);
                mViewPager.setAdapter(mAdapter);
                mViewPager.setCurrentItem(mAdapter.getCount() - 1, false);
                mLlAverage.setVisibility(View.GONE);
                findViewById(R.id.split1).setVisibility(View.GONE);
                mLlAverageSleep.setVisibility(View.VISIBLE);
                findViewById(R.id.split3).setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.type_month) {
            // Month range: same visibility rules as week, with the month key.
            lastPosition = mAdapter.getCount() - 1;
            typeSel(false, false, true);
            if (isSport) {
                type = "stepsMonth";
                mAdapter.setType(type);
                mViewPager.setAdapter(mAdapter);
                mViewPager.setCurrentItem(mAdapter.getCount() - 1, false);
                mLlAverage.setVisibility(View.VISIBLE);
                findViewById(R.id.split1).setVisibility(View.VISIBLE);
                mLlAverageSleep.setVisibility(View.GONE);
                findViewById(R.id.split3).setVisibility(View.GONE);
            } else {
                type = "sleepMonth";
                mAdapter.setType(type);
                mViewPager.setAdapter(mAdapter);
                mViewPager.setCurrentItem(mAdapter.getCount() - 1, false);
                mLlAverage.setVisibility(View.GONE);
                findViewById(R.id.split1).setVisibility(View.GONE);
                mLlAverageSleep.setVisibility(View.VISIBLE);
                findViewById(R.id.split3).setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.sport || v.getId() == R.id.sport_btn || v.getId() == R.id.sport_txt) {
            // The sport container, its button and its text all lead here, so a tap on any of them
            // switches to step mode.
            btnSel(true, false, false);
        } else if (v.getId() == R.id.sleep || v.getId() == R.id.sleep_btn || v.getId() == R.id.sleep_txt) {
            btnSel(false, true, false);
        }
    }

    /**
     * Required by ThreeSportListener; does nothing here.
     */
    @Override
    public void serSportSucess(StepinfoResp response) {

    }

    /**
     * Required by ThreeSportListener; does nothing here.
     */
    @Override
    public void serSleepSucess(SleepInfoResp response) {

    }


    /**
     * Fills the step summary from a tapped column. The distance is treated as meters, and per-day
     * averages are computed only for the week and month keys. For any other key the averages stay
     * 0, so the average views read "0", "0" and "0.0". A null column leaves the views unchanged.
     */
    @Override
    public void onClickSportColumn(StepinfoResp.ChartData chartData, boolean isDraw, String type) {
        if (chartData != null) {
            double distance = chartData.getB();
            double steps = chartData.getS();
            double calarias = chartData.getC();
            double averageDistance = 0, averageSteps = 0, averageCalarias = 0;
            // The week divisor is 7, or the count from getCurrentWeekDays when isDraw is set. For
            // example, 14000 m and 21000 steps over 7 days give 14000 / 7000 = 2.0 km and 3000
            // steps.
            if (type.equals("stepsWeek")) {
                int weekNum = 7;
                if (isDraw) {
                    weekNum = SleepAndSportUtils.getCurrentWeekDays();
                }
                // Dividing by days times 1000 turns the total meters straight into average
                // kilometers per day.
                averageDistance = distance / (weekNum * 1000);
                averageSteps = steps / weekNum;
                averageCalarias = calarias / weekNum;

            }
            if (type.equals("stepsMonth")) {
                // The month divisor is 30, or the count from getCurrentMonthDays when isDraw is
                // set. For example, 45000 m over 30 days gives 1.5 km.
                int monthNum = 30;
                if (isDraw) {
                    monthNum = SleepAndSportUtils.getCurrentMonthDays();
                }
                averageDistance = distance / (monthNum * 1000);
                averageSteps = steps / monthNum;
                averageCalarias = calarias / monthNum;
            }

            // Averages under one kilometer are shown in meters, e.g. 0.35 km becomes "350 米".
            // Negative values are shown as "0 千米", and zero falls through to "0.0 千米".
            if (averageDistance > 0 && averageDistance < 1) {
                mTvDistance.setText((int) (1000 * averageDistance) + "");
                mTvDistanceUnit.setText(" 米");
            } else {
                if (averageDistance < 0) {
                    mTvDistance.setText(0 + "");
                    mTvDistanceUnit.setText(" 千米");
                } else {
                    mTvDistance.setText(mDecimalFormat.format(averageDistance));
                    mTvDistanceUnit.setText(" 千米");
                }

            }


            // Steps are truncated, not rounded, e.g. 3000.9 is shown as "3000".
            mTvSteps.setText((int) averageSteps + "");
            mTvCalaris.setText(mDecimalFormat.format(averageCalarias));

            // The total distance uses the same rule: 800 m is shown as "800 米", 2500 m as "2.5
            // 千米", and a negative value as "0".
            if (distance / 1000 > 0 && distance / 1000 < 1) {
                mTvSumDistance.setText((int) distance + "");
                mTvSumDistanceUnit.setText(" 米");
            } else {
                if (distance < 0) {
                    mTvSumDistance.setText(0 + "");
                    mTvSumDistanceUnit.setText(" 千米");
                } else {
                    mTvSumDistance.setText(mDecimalFormat.format(distance / 1000));
                    mTvSumDistanceUnit.setText(" 千米");
                }

            }


            mTvSumSteps.setText((int) steps + "");
            // Total calories are formatted by CommonMethod.douParseStr, unlike the average, which
            // uses the one-decimal pattern.
            mTvSumCalarias.setText(CommonMethod.douParseStr(calarias));
        }

    }

    /**
     * Fills the sleep summary from a tapped column. Totals are always shown, while averages are
     * filled only for the week and month keys and stay 0 otherwise.
     */
    @Override
    public void onClickSleepColumn(SleepInfoResp.ChartData chartData, boolean isDraw, String type) {
        // Writes the column object to standard output before the null check.
        System.out.println(chartData);
        if (chartData != null) {
            // The chart fields are strings. Integer.parseInt throws NumberFormatException on a
            // null or non-numeric value, and nothing here catches it, so the exception leaves the
            // callback.
            int totalSleepTime = Integer.parseInt(chartData.getC());
            int deepSleetTime = Integer.parseInt(chartData.getD());
            int simpleSleepTime = Integer.parseInt(chartData.getS());


            int averageHourTotalSleepTime = 0,
                    averageMinTotalSleepTime = 0,
                    averageHourDeepSleepTime = 0,
                    averageMinDeepSleepTime = 0,
                    averageHourSimpleSleepTime = 0,
                    averageMinSimpleSleepTime = 0;

            // 每个单位为 15 分钟
            int hourTotalSleepTime = totalSleepTime / 4,
                    minTotalSleepTime = (totalSleepTime % 4) * 15,
                    hourDeepSleepTime = deepSleetTime / 4,
                    minDeepSleepTime = (deepSleetTime % 4) * 15,
                    hourSimpleSleepTime = simpleSleepTime / 4,
                    minSimpleSleepTime = (simpleSleepTime % 4) * 15;


            // Units become minutes (×15). The hours are minutes / (days × 60) and the minutes are
            // (minutes / days) % 60, all in integer division. With 210 units over 7 days: 3150
            // min, 3150 / 420 = 7 h, and 450 % 60 = 30 min, so 7 h 30 per day.
            if (type.equals("sleepWeek")) {
                int weekNum = 7;
                if (isDraw) {
                    weekNum = SleepAndSportUtils.getCurrentWeekDays();
                }
                averageHourTotalSleepTime = (totalSleepTime * 15) / (weekNum * 60);
                averageMinTotalSleepTime = (totalSleepTime * 15 / weekNum) % 60;
                averageHourDeepSleepTime = (deepSleetTime * 15) / (weekNum * 60);
                averageMinDeepSleepTime = (deepSleetTime * 15 / weekNum) % 60;
                averageHourSimpleSleepTime = (simpleSleepTime * 15) / (weekNum * 60);
                averageMinSimpleSleepTime = (simpleSleepTime * 15 / weekNum) % 60;
            } else if (type.equals("sleepMonth")) {
                // The month path uses the same arithmetic with 30 days, or the count from
                // getCurrentMonthDays when isDraw is set.
                int monthNum = 30;
                if (isDraw) {
                    monthNum = SleepAndSportUtils.getCurrentMonthDays();
                }
                averageHourTotalSleepTime = (totalSleepTime * 15) / (monthNum * 60);
                averageMinTotalSleepTime = (totalSleepTime * 15 / monthNum) % 60;
                averageHourDeepSleepTime = (deepSleetTime * 15) / (monthNum * 60);
                averageMinDeepSleepTime = (deepSleetTime * 15 / monthNum) % 60;
                averageHourSimpleSleepTime = (simpleSleepTime * 15) / (monthNum * 60);
                averageMinSimpleSleepTime = (simpleSleepTime * 15 / monthNum) % 60;
            }

            // Totals and averages are always written, so in the day range the average views read
            // "0".
            mTvSumSleeptimeHour.setText(hourTotalSleepTime + "");
            mTvSumSleeptimeMin.setText(minTotalSleepTime + "");
            mTvDeepSleeptimeHour.setText(hourDeepSleepTime + "");
            mTvDeepSleeptimeMin.setText(minDeepSleepTime + "");
            mTvSimpleSleeptimeHour.setText(hourSimpleSleepTime + "");
            mTvSimpleSleeptimeMin.setText(minSimpleSleepTime + "");

            mTvAverageSumSleeptimeHour.setText(averageHourTotalSleepTime + "");
            mTvAverageSumSleeptimeMin.setText(averageMinTotalSleepTime + "");
            mTvAverageDeepSleeptimeHour.setText(averageHourDeepSleepTime + "");
            mTvAverageDeepSleeptimeMin.setText(averageMinDeepSleepTime + "");
            mTvAverageSimpleSleeptimeHour.setText(averageHourSimpleSleepTime + "");
            mTvAverageSimpleSleeptimeMin.setText(averageMinSimpleSleepTime + "");
        }
    }

    /**
     * Called when a column is deselected; puts the summary back to zeros.
     */
    @Override
    public void cancelClickColumn() {
        initDetail();
    }


    /**
     * Selecting the same or a lower index sets IS_FORWARD to true, and a higher one sets it to
     * false. With lastPosition 5, page 4 gives true and page 6 gives false. The new index is then
     * stored for the next comparison.
     */
    @Override
    public void onPageSelected(int position) {
        if (position <= lastPosition) {
            IS_FORWARD = true;
        } else {
            IS_FORWARD = false;
        }
        lastPosition = position;
    }

    /**
     * No scroll handling is needed; only the selected page matters here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Scroll state changes are not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
