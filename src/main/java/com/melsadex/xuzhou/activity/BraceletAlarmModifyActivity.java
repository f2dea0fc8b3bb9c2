/*
 * Edits one stored bracelet alarm's time and weekly repeat and writes it to the bracelet. onCreate
 * loads the alarm matching the "index" extra into the hour and minute wheels and the repeat label,
 * and the repeat row opens a picker whose result replaces repeat. The right button copies the
 * wheel values into the alarm and sends it over Bluetooth. The reply listener set in onResume then
 * calls onAlarmSet, which saves and closes only on a "Success" result.
 */
package com.melsadex.xuzhou.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melsadex.xuzhou.PapaApplication;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.bean.AlarmBean;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.PreferenceUtil;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.widget.wheelview.NumericWheelAdapter;
import com.melsadex.xuzhou.widget.wheelview.WheelView;
import com.xrz.lib.utils.CallBackDataListener;

import java.util.Map;

/**
 * 修改一个闹钟（extra "index" 0..2）的时间和重复周期。完成时把闹钟（打开）写入手环，手环回复
 * "Success" 后保存并返回 RESULT_OK。
 */
public class BraceletAlarmModifyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Identifies the repeat picker's result in onActivityResult.
     */
    private static final int REPEAT_REQUEST_CODE = 2070;
    private AlarmBean alarm;
    private WheelView wheelHour;
    private WheelView wheelMinute;
    private TextView repeatTxt;
    /**
     * Seven '0'/'1' flags, Sunday first. It is kept apart from alarm so that a picked value
     * reaches the alarm only on submit.
     */
    private String repeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_bracelet_alarm_modify);
        setActionTitle("编辑闹钟");
        setBtnLeft(this);
        setRightTxt("完成", this);
        String index = "" + getIntent().getIntExtra("index", 0);
        // There is no break, so if several stored alarms share the index, the last one is used.
        for (AlarmBean temp : PreferenceUtil.getAlarms(this)) {
            if (temp.getIndex().equals(index)) {
                alarm = temp;
            }
        }
        repeat = alarm.getAlarmRepeat();
        wheelHour = (WheelView) findViewById(R.id.wheel_hour);
        wheelHour.setVisibleItems(5);
        wheelHour.setCyclic(true);
        wheelHour.setAdapter(new NumericWheelAdapter(0, 23));
        // Both wheels start at 0, so an item position equals the value shown: hour item 7 is hour
        // 7, and minute item 30 is minute 30.
        wheelHour.setCurrentItem(Integer.parseInt(alarm.getHour()));
        wheelMinute = (WheelView) findViewById(R.id.wheel_minute);
        wheelMinute.setVisibleItems(5);
        wheelMinute.setCyclic(true);
        wheelMinute.setAdapter(new NumericWheelAdapter(0, 59));
        wheelMinute.setCurrentItem(Integer.parseInt(alarm.getMinute()));
        repeatTxt = (TextView) findViewById(R.id.repeat_txt);
        repeatTxt.setText(CommonMethod.parseAlarmRepeat(repeat));
        findViewById(R.id.repeat_container).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the listener in onResume makes this screen the receiver of bracelet data while
        // it is in front, replacing any listener set before.
        PapaApplication.bleUtils.setCallBackDataListener(new CallBackDataListener() {
            @Override
            public void getDeviceForScan(BluetoothDevice device, int rssi) {
            }

            @Override
            public void getBluetoothConnectState(int state) {
            }

            @Override
            public void getBluetoothRSSI(int rssi, int status) {
            }

            @Override
            public void getBluetoothData(final Map<String, String> map) {
                // Only "setAlarm" replies are handled. onAlarmSet runs through runOnUiThread
                // because it touches the dialog, the toasts and the activity.
                if ("setAlarm".equals(map.get("head"))) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onAlarmSet("Success".equals(map.get("result")));
                        }
                    });
                }
            }
        });
    }

    private void onAlarmSet(boolean success) {
        if (isDialogShow()) {
            dismissDialog();
        }
        if (success) {
            PreferenceUtil.saveAlarm(this, alarm);
            ToastUtils.shortToast(this, "闹钟设置成功！");
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            ToastUtils.shortToast(this, "闹钟设置出错！");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.repeat_container) {
            Intent intent = new Intent(this, BraceletAlarmRepeatActivity.class);
            intent.putExtra("repeat", repeat);
            startActivityForResult(intent, REPEAT_REQUEST_CODE);
        } else if (v.getId() == R.id.txt_right) {
            // Nothing is changed or sent while the bracelet is disconnected.
            if (!PapaApplication.bleUtils.getBleState()) {
                ToastUtils.shortToast(this, "手环未连接，请连接手环！");
                return;
            }
            alarm.setHour("" + wheelHour.getCurrentItem());
            alarm.setMinute("" + wheelMinute.getCurrentItem());
            alarm.setAlarmRepeat(repeat);
            // The alarm is always written switched on, whatever its earlier switch state.
            alarm.setAlarmSwitch("1");
            showDialog("设置中……");
            // Repeat is read as base 2, so the Sunday flag is the highest bit: "0111110" (Monday
            // to Friday) gives 32+16+8+4+2 = 62.
            PapaApplication.bleUtils.setAlarm(Integer.parseInt(alarm.getIndex()), 1,
                    Integer.parseInt(repeat, 2), wheelHour.getCurrentItem(), wheelMinute.getCurrentItem());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REPEAT_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            repeat = data.getStringExtra("repeat");
            repeatTxt.setText(CommonMethod.parseAlarmRepeat(repeat));
        }
    }
}
