/*
 * Lets the user pick a birthday on three wheels (year, month, day) and either saves it to the
 * server or passes it on to UserStepActivity. The day wheel swaps among four lists of 28 to 31
 * days, and curDayArray records which one is set. The year and month listeners compare that list's
 * length with the real length of the chosen month, computed by getNewDayCount, then swap the list
 * and pull the selected day back into range. initBirthday fills the wheels from the birthday extra
 * when the caller sends isFromUserInfo, or with a default date otherwise. The next button builds a
 * yyyy-MM-dd string; with isFromUserInfo it is posted and returned via setResult, otherwise it is
 * forwarded with the incoming extras.
 */
package com.melsadex.xuzhou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.L;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.ProcessParam;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.melsadex.xuzhou.widget.wheelview.ArrayWheelAdapter;
import com.melsadex.xuzhou.widget.wheelview.NumericWheelAdapter;
import com.melsadex.xuzhou.widget.wheelview.OnWheelChangedListener;
import com.melsadex.xuzhou.widget.wheelview.WheelView;
import com.squareup.okhttp.Request;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * 设置, 修改生日界面
 *
 */
public class UserBirthdayActivity extends BaseActivity implements View.OnClickListener {

    private WheelView wheelViewYear;
    private WheelView wheelViewMonth;
    private WheelView wheelViewDay;
    private NumericWheelAdapter yearAdapter;
    private ArrayWheelAdapter monthAdapter;
    private ArrayWheelAdapter dayAdapter;
    /**
     * Year shown when no isFromUserInfo extra comes in.
     */
    private int defaultYear = 1990;
    private int dayInterval = 2 * 30 * 2;
    /**
     * Index i holds month i+1, matching the zero-based Calendar.MONTH used to set the month wheel.
     */
    private String[] monthArray = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};

    /**
     * Day lists for months of 28, 29, 30 and 31 days; in each one the wheel index is the day minus
     * one.
     */
    private String[] dayArrayOne = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28"};
    private String[] dayArrayTwo = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29"};
    private String[] dayArrayThree = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30"};
    private String[] dayArrayFour = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

    /**
     * Which day list backs the day wheel, 1 to 4 for 28 to 31 days. It must change with every day
     * adapter swap, because getOldDay and updateBirthday index the matching array with the wheel
     * position.
     */
    private int curDayArray = 4;
    private boolean isFromUserInfo = false;
    /**
     * Reassigned by getNewDayCount each time it runs.
     */
    private Calendar calendar;

    /**
     * Wheel index 0 is minYear, so a year sits at index year - minYear; for example, 1990 is index
     * 74. maxYear is the current year, the last one on the wheel.
     */
    private int maxYear;
    private int minYear;
    private String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_user_birthday);

        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.pre).setOnClickListener(this);

        calendar = Calendar.getInstance();
        maxYear = calendar.get(Calendar.YEAR);
        minYear = 1916;

        wheelViewYear = (WheelView)findViewById(R.id.wheel_view_year);
        wheelViewYear.setVisibleItems(7);
        wheelViewYear.setCyclic(false);
        wheelViewMonth = (WheelView) findViewById(R.id.wheel_view_month);
        wheelViewMonth.setVisibleItems(7);
        wheelViewMonth.setCyclic(true);// 无缝滚动
        wheelViewDay = (WheelView)findViewById(R.id.wheel_view_day);
        wheelViewDay.setVisibleItems(7);
        wheelViewDay.setCyclic(true);// 无缝滚动

        yearAdapter = new NumericWheelAdapter(minYear, maxYear);
        monthAdapter = new ArrayWheelAdapter(monthArray);
        // The 31-day list matches the initial curDayArray of 4.
        dayAdapter = new ArrayWheelAdapter(dayArrayFour);

        wheelViewYear.setAdapter(yearAdapter);
        wheelViewMonth.setAdapter(monthAdapter);
        wheelViewDay.setAdapter(dayAdapter);

        // The wheels start on today's date; initBirthday, called after the listeners are added,
        // moves them again.
        wheelViewYear.setCurrentItem(maxYear - minYear);
        wheelViewMonth.setCurrentItem(calendar.get(Calendar.MONTH));
        wheelViewDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

        wheelViewYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Only February (index 1) changes length with the year, and only between 28 and 29
                // days.
                if (wheelViewMonth.getCurrentItem() == 1) {
                    // The old count and selected day are read before the adapter is swapped, since
                    // getOldDay indexes the array named by curDayArray.
                    int oldCount = getOldDayCount();
                    int oldSelDay = getOldDay();
                    int newCount = getNewDayCount();

                    if (newCount != oldCount) {
                        if (newCount == 28) {
                            curDayArray = 1;
                            wheelViewDay.setAdapter(new ArrayWheelAdapter(dayArrayOne));
                        } else if (newCount == 29) {
                            curDayArray = 2;
                            wheelViewDay.setAdapter(new ArrayWheelAdapter(dayArrayTwo));
                        }

                        // If the chosen day no longer exists, the selection moves to the month's
                        // last day. For example, 29 February 2000 with the year set to 2001 gives
                        // newCount 28, which is below 29, so index 27 ("28") is selected.
                        if (newCount < oldSelDay) {
                            wheelViewDay.setCurrentItem(newCount - 1);
                        }
                    }
                }
            }
        });

        wheelViewMonth.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                L.i("--月  oldValue：" + oldValue + "   newValue:" + newValue);
                int oldCount = getOldDayCount();
                int oldSelDay = getOldDay();
                int newCount = getNewDayCount();

                // Any month change can alter the length. March (31) to April (30) swaps in the
                // 30-day list and moves a selected 31 to index 29.
                if (newCount != oldCount) {
                    if (newCount == 28) {
                        curDayArray = 1;
                        wheelViewDay.setAdapter(new ArrayWheelAdapter(dayArrayOne));
                    } else if (newCount == 29) {
                        curDayArray = 2;
                        wheelViewDay.setAdapter(new ArrayWheelAdapter(dayArrayTwo));
                    } else if (newCount == 30) {
                        curDayArray = 3;
                        wheelViewDay.setAdapter(new ArrayWheelAdapter(dayArrayThree));
                    } else if (newCount == 31) {
                        curDayArray = 4;
                        wheelViewDay.setAdapter(new ArrayWheelAdapter(dayArrayFour));
                    }

                    if (newCount < oldSelDay) {
                        wheelViewDay.setCurrentItem(newCount - 1);
                    }
                }
            }
        });

        initBirthday();
    }

    private void initBirthday() {
        Bundle bundle = getIntent().getExtras();
        // The isFromUserInfo key makes the next button show text and save to the server. If no
        // birthday extra comes with it, the wheels stay on today's date.
        if (bundle != null && bundle.containsKey("isFromUserInfo")) {
            isFromUserInfo = true;
            findViewById(R.id.next_img).setVisibility(View.GONE);
            findViewById(R.id.next_txt).setVisibility(View.VISIBLE);

            // 初始化显示
            if (bundle.containsKey("birthday")) {
                String birthdayStr = bundle.getString("birthday");
                if (CommonMethod.isNotEmpty(birthdayStr)) {
                    // Same pattern that updateBirthday builds, so a saved value reads back
                    // unchanged.
                    SimpleDateFormat splitFormat = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date date = splitFormat.parse(birthdayStr);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);

                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int dayTemp = calendar.get(Calendar.DATE);

                        // For example, "1985-07-20" gives year index 69, month index 6 and day
                        // index 19.
                        wheelViewYear.setCurrentItem(year - minYear);
                        wheelViewMonth.setCurrentItem(month);

                        // Moving to the next month, setting its first day and stepping back one
                        // day gives the last day of the birth month. For 1985-07-20 that is
                        // 1985-08-20, then 1985-08-01, then 1985-07-31, so dayCount is 31.
                        calendar.add(Calendar.MONTH, 1);
                        calendar.set(Calendar.DATE, 1);
                        calendar.add(Calendar.DATE, -1);

                        int dayCount = calendar.get(Calendar.DAY_OF_MONTH);

                        if (dayCount == 28) {
                            dayAdapter = new ArrayWheelAdapter(dayArrayOne);
                            curDayArray = 1;
                        } else if (dayCount == 29) {
                            dayAdapter = new ArrayWheelAdapter(dayArrayTwo);
                            curDayArray = 2;
                        } else if (dayCount == 30) {
                            dayAdapter = new ArrayWheelAdapter(dayArrayThree);
                            curDayArray = 3;
                        } else if (dayCount == 31) {
                            dayAdapter = new ArrayWheelAdapter(dayArrayFour);
                            curDayArray = 4;
                        }
                        // The adapter is set before the day index so that the index falls within
                        // the new list.
                        wheelViewDay.setAdapter(dayAdapter);
                        wheelViewDay.setCurrentItem(dayTemp - 1);
                    } catch (ParseException e) {
                        // A birthday that does not parse leaves the wheels on today's date.
                        Log.e("UserInfoActivity", "时间转换出现问题：" + birthdayStr);
                    }
                }
            }
        } else {
            // Without the key the wheels start at 1 January of defaultYear.
            wheelViewYear.setCurrentItem(defaultYear - minYear);
            wheelViewMonth.setCurrentItem(0);
            wheelViewDay.setCurrentItem(0);
        }
    }

    private int getOldDayCount() {
        // Returns the length of the list now on the wheel, or 0 if curDayArray is outside 1 to 4.
        int count = 0;
        if (curDayArray == 1) {
            count = 28;
        } else if (curDayArray == 2) {
            count = 29;
        } else if (curDayArray == 3) {
            count = 30;
        } else if (curDayArray == 4) {
            count = 31;
        }
        return count;
    }

    private int getOldDay() {
        // Converts the wheel position back to a day number through the list now on the wheel, so
        // it must run before curDayArray changes.
        int dayIndex = wheelViewDay.getCurrentItem();
        String day = "";
        if (curDayArray == 1) {
            day = dayArrayOne[dayIndex];
        } else if (curDayArray == 2) {
            day = dayArrayTwo[dayIndex];
        } else if (curDayArray == 3) {
            day = dayArrayThree[dayIndex];
        } else if (curDayArray == 4) {
            day = dayArrayFour[dayIndex];
        }

        return Integer.parseInt(day);
    }

    private int getNewDayCount() {
        String year = "" + (minYear + wheelViewYear.getCurrentItem());
        String month = monthArray[wheelViewMonth.getCurrentItem()];

        // last day of the selected month
        calendar = Calendar.getInstance();
        // The day is set to 1 before the year and month, so today's day number cannot roll into
        // the next month. On the 31st, for example, setting February would otherwise give a March
        // date.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.YEAR, Integer.parseInt(year));
        calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);
        // Next month's first day minus one day is the last day of the selected month. Year 2000
        // and "02" give 2000-03-01, then 2000-02-29, so 29 is returned.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DATE, 1);
        calendar.add(Calendar.DATE, -1);

        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next) {
            updateBirthday();
        } else if (v.getId() == R.id.pre) {
            finish();
        }
    }

    private void updateBirthday() {
        String year = "" + (minYear + wheelViewYear.getCurrentItem());
        String month = monthArray[wheelViewMonth.getCurrentItem()];

        String day = "";
        // Same lookup as getOldDay.
        int dayIndex = wheelViewDay.getCurrentItem();
        if (curDayArray == 1) {
            day = dayArrayOne[dayIndex];
        } else if (curDayArray == 2) {
            day = dayArrayTwo[dayIndex];
        } else if (curDayArray == 3) {
            day = dayArrayThree[dayIndex];
        } else if (curDayArray == 4) {
            day = dayArrayFour[dayIndex];
        }

        // The arrays already zero-pad month and day, so the result matches yyyy-MM-dd, for example
        // "1990-01-01".
        result = year + "-" + month +"-" + day;
        // Only the user info path saves to the server; the other path carries the date to the next
        // screen.
        if (isFromUserInfo) {
            Map<String, String> params = ProcessParam.updateBirthday(this, result);
            HttpRoot.postAsyn("http://api.example/index.php?m=Api&c=User&a=updateBirthday", params,
                    new ResultCallback<BaseResp>() {
                        @Override
                        public void onBefore(Request request) {
                            // A progress dialog covers the request and is closed in onAfter.
                            showDialog("");
                        }

                        @Override
                        public void onAfter() {
                            dismissDialog();
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            ToastUtils.shortToast(UserBirthdayActivity.this, "");
                        }

                        @Override
                        public void onResponse(BaseResp response) {
                            if (response != null) {
                                if (response.isSuccess()) {
                                    // The server message is shown only when it is not empty.
                                    if (CommonMethod.isNotEmpty(response.getMsg())) {
                                        ToastUtils.shortToast(UserBirthdayActivity.this, response.getMsg());
                                    }

                                    // Returns the saved date to the caller under the birthday key
                                    // and closes. A response that is not a success leaves the
                                    // screen open.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("birthday", result);
                                    Intent intent = new Intent();
                                    intent.putExtras(bundle);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void postSerMsg(BaseResp baseResp) {
                            ToastUtils.shortToast(UserBirthdayActivity.this, baseResp.getMsg());
                        }
                    }
            );
        } else {
            // Incoming extras are kept and the birthday is added, so UserStepActivity gets both;
            // this screen stays on the back stack.
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("birthday", result);
            Intent intent = new Intent(this, UserStepActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
