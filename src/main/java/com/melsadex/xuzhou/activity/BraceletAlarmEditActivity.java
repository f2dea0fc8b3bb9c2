/*
 * Shows the bracelet's three alarm slots, loaded from preferences, and lets the user open an
 * editor for a slot or switch its alarm on and off on the bracelet over Bluetooth. The slots are
 * matched by index into one, two and three, which stAlarmPage draws. A switch tap flips the button
 * at once, records the slot in setCur and sends the alarm, with a progress dialog and a 7000 ms
 * timeout pending. Bluetooth "setAlarm" replies reach BHandler, which saves the slot on "Success"
 * and otherwise flips the switch back; the timeout flips it back only if no reply came first.
 */
package com.melsadex.xuzhou.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melsadex.xuzhou.PapaApplication;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.bean.AlarmBean;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.L;
import com.melsadex.xuzhou.common.PreferenceUtil;
import com.melsadex.xuzhou.common.ToastUtils;
import com.xrz.lib.utils.CallBackDataListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BraceletAlarmEditActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Slots with index "0", "1" and "2"; they stay null until setAlarm(List) finds a matching
     * entry, and every later use of them dereferences them without a check.
     */
    private AlarmBean one = null;
    private AlarmBean two = null;
    private AlarmBean three = null;
    private ImageButton first_alarm_sel;
    private ImageButton second_alarm_sel;
    private ImageButton third_alarm_sel;

    /**
     * Evaluates to 2065; the three message codes after it follow as 2066, 2067 and 2068, so none
     * of the four values collide in BHandler's switch.
     */
    public static final int MODIFY_REQUEST_CODE = 1001 + 1064;//设置闹钟修改请求
    public static final int MODIFY_MSG_CODE = MODIFY_REQUEST_CODE + 1;//设置闹钟修改消息
    public static final int SET_ALARM_MSG = MODIFY_MSG_CODE + 1;//设置闹钟设置成功消息
    public static final int TIME_OUT_MSG = SET_ALARM_MSG + 1;//设置闹钟消息超时消息
    /**
     * Slot (0 to 2) whose switch change was last sent to the bracelet; BHandler uses it to pick
     * which bean to save or roll back, and -1 matches no branch there.
     */
    private int setCur = -1;//当前手环保存的

    /**
     * Built with the activity, so Bluetooth replies posted to it are handled on the thread that
     * created the activity, where the views can be touched.
     */
    private BHandler handler = new BHandler();
    /**
     * Fills the time text, the repeat text and the switch state of each slot; the raw repeat
     * string is also stored as the view's tag.
     */
    private void stAlarmPage() {
        TextView first_alarm = (TextView) findViewById(R.id.first_alarm);
        TextView first_alarm_repeat = (TextView) findViewById(R.id.first_alarm_repeat);
        TextView second_alarm = (TextView) findViewById(R.id.second_alarm);
        TextView second_alarm_repeat = (TextView) findViewById(R.id.second_alarm_repeat);
        TextView third_alarm = (TextView) findViewById(R.id.third_alarm);
        TextView third_alarm_repeat = (TextView) findViewById(R.id.third_alarm_repeat);
        first_alarm.setText(parseData(one));
        first_alarm_repeat.setText(CommonMethod.parseAlarmRepeat(one.getAlarmRepeat()));
        first_alarm_repeat.setTag(one.getAlarmRepeat());
        second_alarm.setText(parseData(two));
        second_alarm_repeat.setText(CommonMethod.parseAlarmRepeat(two.getAlarmRepeat()));
        second_alarm_repeat.setTag(two.getAlarmRepeat());
        third_alarm.setText(parseData(three));
        third_alarm_repeat.setText(CommonMethod.parseAlarmRepeat(three.getAlarmRepeat()));
        third_alarm_repeat.setTag(three.getAlarmRepeat());

        first_alarm_sel.setSelected(CommonMethod.isSel(one.getAlarmSwitch()));
        second_alarm_sel.setSelected(CommonMethod.isSel(two.getAlarmSwitch()));
        third_alarm_sel.setSelected(CommonMethod.isSel(three.getAlarmSwitch()));
    }

    /**
     * Shared by every parseData call; the calendar keeps today's date and seconds, and only hour
     * and minute are overwritten before formatting.
     */
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm");
    private Calendar calendar = Calendar.getInstance();
    /**
     * Turns the bean's hour and minute strings into 24-hour text, e.g. hour "7" and minute "5"
     * give "07:05"; a non-numeric string throws NumberFormatException.
     */
    private String parseData(AlarmBean bean){
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(bean.getHour()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(bean.getMinute()));
        return format.format(calendar.getTime());
    }

    /**
     * Milliseconds setAlarm(AlarmBean) waits for a bracelet reply before TIME_OUT_MSG rolls the
     * switch back.
     */
    public static final int TIME_OUT_INTERVAL = 7000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_bracelet_alarm_edit);
        setActionTitle("闹钟");
        setBtnLeft(this);
        initView();
        List<AlarmBean> alarmList = PreferenceUtil.getAlarms(this);
        setAlarm(alarmList);
        stAlarmPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        aboutBracelet();
    }
    /**
     * True from the moment an alarm is sent until a "setAlarm" reply is handled; TIME_OUT_MSG acts
     * only while it is still true.
     */
    private boolean isAlarmSetting = true;
    private void aboutBracelet() {
        PapaApplication.bleUtils.setCallBackDataListener(new CallBackDataListener() {
            @Override
            public void getDeviceForScan(BluetoothDevice device, int rssi) {
                //扫描设备 返回信号和设备
            }

            @Override
            public void getBluetoothData(Map<String, String> map) {
                //蓝牙数据, 返回的数据不唯一, 需要看head属性才能辨别返回来的数据类型
                L.i("------------------------");
                Set<String> temp = map.keySet();
                for(Iterator<String> iterator = temp.iterator(); iterator.hasNext();){
                    String key = iterator.next();
                    L.i(key + ":" + map.get(key));
                }
                // Calling equals on the "head" value means a map without that key throws a
                // NullPointerException.
                if(map.get("head").equals("setAlarm")){
                    Message msg = new Message();
                    msg.what = SET_ALARM_MSG;
                    msg.obj = map.get("result");
                    handler.sendMessage(msg);
                    L.i("setAlarm--result:::" + map.get("result"));
                }
            }

            @Override
            public void getBluetoothRSSI(int rssi, int status) {
                //返回蓝牙信号值 以及 状态
            }

            @Override
            public void getBluetoothConnectState(int state) {
                //返回蓝牙的连接状态
            }
        });
    }

    private void initView() {
        findViewById(R.id.first_alarm_container).setOnClickListener(this);
        findViewById(R.id.second_alarm_container).setOnClickListener(this);
        findViewById(R.id.third_alarm_container).setOnClickListener(this);
        first_alarm_sel = (ImageButton) findViewById(R.id.first_alarm_sel);
        second_alarm_sel = (ImageButton) findViewById(R.id.second_alarm_sel);
        third_alarm_sel = (ImageButton) findViewById(R.id.third_alarm_sel);
        first_alarm_sel.setOnClickListener(this);
        second_alarm_sel.setOnClickListener(this);
        third_alarm_sel.setOnClickListener(this);
    }


    /**
     * Entries whose index is not "0", "1" or "2" are ignored; a later entry with the same index
     * replaces an earlier one.
     */
    private void setAlarm(List<AlarmBean> alarmBeanList){
        for(AlarmBean temp : alarmBeanList){
            if(temp.getIndex().equals("0")){
                one = temp;
            }else if(temp.getIndex().equals("1")){
                two = temp;
            }else if(temp.getIndex().equals("2")){
                three = temp;
            }
        }
    }
    /**
     * Converts the bean's strings to the numbers the bracelet call takes; the repeat string is
     * read as binary, e.g. "0111110" becomes 62 and "1000000" becomes 64.
     */
    private void setAlarm(AlarmBean alarm){
        showDialog("设置中……");
        isAlarmSetting = true;
        int index = Integer.parseInt(alarm.getIndex());
        int status = Integer.parseInt(alarm.getAlarmSwitch());
        int mode = Integer.parseInt(alarm.getAlarmRepeat(), 2);
        int hour = Integer.parseInt(alarm.getHour());
        int minute = Integer.parseInt(alarm.getMinute());
        L.i("现在是第" + index + "个闹钟正在同步");
        // Removing any pending timeout first keeps one timer per send, so an earlier send's
        // timeout can't roll back this newer change.
        handler.removeMessages(TIME_OUT_MSG);
        handler.sendEmptyMessageDelayed(TIME_OUT_MSG, TIME_OUT_INTERVAL);
        PapaApplication.bleUtils.setAlarm(index, status, mode, hour, minute);
    }

    @Override
    public void onClick(View v) {
        // Each container tap opens the modify screen with the slot index 0, 1 or 2; the result
        // comes back through onActivityResult.
        int requestCode = 0;
        if(v.getId() == R.id.btn_left){
            finish();
        }else if(v.getId() == R.id.first_alarm_container){
            requestCode = MODIFY_REQUEST_CODE;
            Intent intent = new Intent(this, BraceletAlarmModifyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("index", 0);
            intent.putExtras(bundle);
            startActivityForResult(intent, requestCode);
        }else if(v.getId() == R.id.second_alarm_container){
            requestCode = MODIFY_REQUEST_CODE;
            Intent intent = new Intent(this,BraceletAlarmModifyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("index", 1);
            intent.putExtras(bundle);
            startActivityForResult(intent, requestCode);
        }else if(v.getId() == R.id.third_alarm_container){
            requestCode = MODIFY_REQUEST_CODE;
            Intent intent = new Intent(this, BraceletAlarmModifyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("index", 2);
            intent.putExtras(bundle);
            startActivityForResult(intent, requestCode);
        }else if(v.getId() == R.id.first_alarm_sel){
            if(!PapaApplication.bleUtils.getBleState()){
                ToastUtils.shortToast(this, "手环未绑定，请绑定手环！");
            }else {
                // A repeat of "0000000" has no days chosen, so the switch is not flipped and
                // nothing is sent.
                if(one.getAlarmRepeat().equals("0000000")){
                    ToastUtils.shortToast(this, "请设置闹钟周期");
                }else {
                    // The button is flipped before the bracelet answers; the new state is copied
                    // into the bean as 1 or 0 so that setAlarm sends it, and BHandler flips both
                    // back if the send fails or times out.
                    setCur = 0;
                    first_alarm_sel.setSelected(!first_alarm_sel.isSelected());
                    one.setAlarmSwitch("" + CommonMethod.parseBoolToInt(first_alarm_sel.isSelected()));
                    setAlarm(one);
                }
            }
        }else if(v.getId() == R.id.second_alarm_sel){
            if(!PapaApplication.bleUtils.getBleState()){
                ToastUtils.shortToast(this, "手环未绑定，请绑定手环！");
            }else {
                if(two.getAlarmRepeat().equals("0000000")){
                    ToastUtils.shortToast(this, "请设置闹钟周期");
                }else {
                    setCur = 1;
                    second_alarm_sel.setSelected(!second_alarm_sel.isSelected());
                    two.setAlarmSwitch("" + CommonMethod.parseBoolToInt(second_alarm_sel.isSelected()));
                    setAlarm(two);
                }
            }
        }else if(v.getId() == R.id.third_alarm_sel){
            if(!PapaApplication.bleUtils.getBleState()){
                ToastUtils.shortToast(this, "手环未绑定，请绑定手环！");
            }else {
                if(three.getAlarmRepeat().equals("0000000")){
                    ToastUtils.shortToast(this, "请设置闹钟周期");
                }else {
                    setCur = 2;
                    third_alarm_sel.setSelected(!third_alarm_sel.isSelected());
                    three.setAlarmSwitch("" + CommonMethod.parseBoolToInt(third_alarm_sel.isSelected()));
                    setAlarm(three);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the modify screen triggers a reload; a cancelled edit leaves the
        // shown slots as they are.
        if(requestCode == MODIFY_REQUEST_CODE){
            if(resultCode == Activity.RESULT_OK){
                handler.sendEmptyMessage(MODIFY_MSG_CODE);
            }
        }
    }

    class BHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Reloads the slots from preferences and redraws them, picking up changes from the
                // modify screen.
                case MODIFY_MSG_CODE:
                    List<AlarmBean> alarmList = PreferenceUtil.getAlarms(BraceletAlarmEditActivity.this);
                    setAlarm(alarmList);
                    stAlarmPage();
                    break;
                // Clearing isAlarmSetting first makes the still-queued timeout message do nothing
                // when it arrives.
                case SET_ALARM_MSG:
                    isAlarmSetting = false;
                    if(isDialogShow()){
                        dismissDialog();
                    }
                    // Only the slot named by setCur is saved, so preferences keep a switch state
                    // the bracelet has confirmed.
                    if(msg.obj.toString().equals("Success")){
                        ToastUtils.shortToast(BraceletAlarmEditActivity.this, "闹钟设置成功！");
                        if(setCur == 0){
                            PreferenceUtil.saveAlarm(BraceletAlarmEditActivity.this, one);
                        }else if(setCur == 1){
                            PreferenceUtil.saveAlarm(BraceletAlarmEditActivity.this, two);
                        }else if(setCur == 2){
                            PreferenceUtil.saveAlarm(BraceletAlarmEditActivity.this, three);
                        }
                    }else {
                        // Any result other than "Success" undoes the earlier flip, restoring both
                        // the button and the bean's switch value.
                        if(setCur == 0){
                            first_alarm_sel.setSelected(!first_alarm_sel.isSelected());
                            one.setAlarmSwitch("" + CommonMethod.parseBoolToInt(first_alarm_sel.isSelected()));
                        }else if(setCur == 1){
                            second_alarm_sel.setSelected(!second_alarm_sel.isSelected());
                            two.setAlarmSwitch("" + CommonMethod.parseBoolToInt(second_alarm_sel.isSelected()));
                        }else if(setCur == 2){
                            third_alarm_sel.setSelected(!third_alarm_sel.isSelected());
                            three.setAlarmSwitch("" + CommonMethod.parseBoolToInt(third_alarm_sel.isSelected()));
                        }
                        ToastUtils.shortToast(BraceletAlarmEditActivity.this, "闹钟设置出错！");
                    }
                    break;
                case TIME_OUT_MSG:
                    // If a reply was already handled, isAlarmSetting is false and this late
                    // timeout changes nothing.
                    if(isAlarmSetting){
                        if(isDialogShow()){
                            dismissDialog();
                        }
                        if(setCur == 0){
                            first_alarm_sel.setSelected(!first_alarm_sel.isSelected());
                            one.setAlarmSwitch("" + CommonMethod.parseBoolToInt(first_alarm_sel.isSelected()));
                        }else if(setCur == 1){
                            second_alarm_sel.setSelected(!second_alarm_sel.isSelected());
                            two.setAlarmSwitch("" + CommonMethod.parseBoolToInt(second_alarm_sel.isSelected()));
                        }else if(setCur == 2){
                            third_alarm_sel.setSelected(!third_alarm_sel.isSelected());
                            three.setAlarmSwitch("" + CommonMethod.parseBoolToInt(third_alarm_sel.isSelected()));
                        }
                        ToastUtils.shortToast(BraceletAlarmEditActivity.this, "闹钟设置超时！");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
