/*
 * Runs the band settings screen. It shows battery level, firmware version and a saved card number,
 * toggles band switches, reads the card number, unbinds the band, and starts firmware checks and
 * upgrades. Each command goes out through the shared bleUtils object. Its reply comes back as a
 * map in the listener set in aboutBracelet, which turns it into a Message for BHandler on the main
 * thread. BHandler moves multi-step chains forward using shared flags such as isIniting,
 * isUnbinding, isDUF and isGettingCard, so one reply type can lead to different next steps.
 * Opening the screen runs device info, an optional card read, switch state, three alarms and then
 * the zone; unbinding reuses the switch and alarm part of that chain.
 */
package com.melsadex.xuzhou.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsadex.xuzhou.PapaApplication;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.bean.AlarmBean;
import com.melsadex.xuzhou.common.CardNoSpareAndRecord;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.L;
import com.melsadex.xuzhou.common.OrderCommon;
import com.melsadex.xuzhou.common.PreferenceUtil;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.ProcessParam;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.melsadex.xuzhou.http.okhttp.resp.VerUpperResp;
import com.melsadex.xuzhou.widget.CommonProgressBar;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.okhttp.Request;
import com.xrz.lib.utils.CallBackDataListener;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 手环设置页面
 */
public class BraceletSetActivity extends BaseActivity implements View.OnClickListener {

    private CommonProgressBar electricityBar;
    private TextView electricityPercent;
    private TextView updateTime;

    private TextView versionCode;


    private ImageButton phone_in_comming;
    private ImageButton phone_discard;
    private ImageButton mRaiseHand;


    /**
     * Message codes for BHandler. The handler also has cases for OrderCommon codes and sends
     * anything unmatched to CardNoSpareAndRecord.processHandler, so a new code equal to one of
     * those would be caught by the case here instead of reaching the default branch.
     */
    public static final int DOWN_SUC_MSG = 2082; //固件下载成功
    public static final int UPER_FAIL_MSG = 2083; //固件升级失败
    public static final int UPER_SUC_MSG = 2084; //固件升级成功
    protected static final int POWER_OFF_MSG = 2085; //关闭电源
    private static final int POWER_ON_SUCCESS = 2086; //打开电源成功
    private static final int CHECK_ENVIROM = 2087;
    private static final int ELEC_PALLET = 2088;
    private static final int GET_CARD_NO = 2089;
    protected static final int DIS_CON_DIALOG_MSG = 2096;//连接断开提示
    public static final int SET_ALARM_MSG = 2097; //设置
    public static final int GET_SWITCH_STATE_MSG = 2069;// 获取功能开关状态
    public static final int IS_GETTING_CARD = 2098; //获取卡号
    public static final int SET_PROGRESS = 2099; //升级设置进度
    public static final int RE_CONNECT_MSG = 2100;
    public static final int SET_CALL_STATE_MSG = 2101;


    /**
     * 获取watchZone
     */
    public static final int GET_WATCHC_ZONE_MSG = 2081;
    public static final int SET_SYNC_TIME_MSG = 2068; //同步时间
    public static final int ELECTRICITY_MSG_CODE = 2065;  //获取手环电量消息码

    public static final int DEVICE_INFO_MSG_CODE = 2066; //获取手环设备信息
    public static final int GET_DATA_MSG_CODE = 2067; //获取手环其他数据信息


    public static final int SET_SWITCH_STATE_MSG = 2070;// 打开/关闭功能开关
    public static final int TIME_OUT_MSG = 2071;//查找时间过长，提示重新查找
    public static final int START_SCAN_MSG = 2072; //开始扫描
    public static final int START_OTA_MSG = 2073; //升级固件
    public static final int STOP_SCAN_MSG = 2080; //停止扫描
    private TextView cardNo;
    private TextView cardNoTitle;
    private ImageView cardNoArrow;

    private LocalBroadcastManager broadcastManager;


    /**
     * Created while the activity is constructed, so the no-argument Handler constructor binds it
     * to the main looper; listener and timer callbacks post here so that all view work runs on the
     * main thread.
     */
    private BHandler handler = new BHandler();
    /**
     * Set as soon as unbinding starts. It makes back and the title-bar back button return
     * RESULT_OK, and makes onDestroy disconnect the band.
     */
    private boolean isUnbindSuc = false;
    /**
     * Keeps aboutBracelet from repeating the read in serData on every resume of this instance; a
     * SET_SYNC_TIME_MSG that arrives while it is still false also starts the read.
     */
    private boolean isInit = false;
    private boolean isDialogShow = false;
    /**
     * True from entering upgrade mode until a reply reports success. While it is set, a disconnect
     * starts a scan instead of closing the dialog, and sync-time and device-info replies mark the
     * upgrade as done.
     */
    private boolean isDUF = false;
    private String blueToothAddr = "";
    /**
     * Lets only the first disconnect during an upgrade start a scan; it is reset when upgrade mode
     * is entered.
     */
    private boolean isStartScan = false;
    private DialogPlus readDataFailDialog = null;
    /**
     * Zone code from the band or from preferences. Empty means not yet known, and both the version
     * check and the card read ask the band for it first.
     */
    private String watchcZone = "";


    private Timer mTimer;
    private String cardNoStr;
    /**
     * Set when a version check has to wait for the zone; the zone reply then re-enters
     * getNewVersion.
     */
    private boolean isNeedToUpdate = false;
    private int curStep = POWER_ON_SUCCESS;
    private String cardnostr = "";
    private boolean isNeedToGetZone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_bracelet_set);

        findViewById(R.id.unbind_container).setOnClickListener(this);
        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.version_container).setOnClickListener(this);
        findViewById(R.id.card_no_container).setOnClickListener(this);

        phone_in_comming = (ImageButton) findViewById(R.id.phone_in_comming);
        phone_discard = (ImageButton) findViewById(R.id.phone_discard);
        mRaiseHand = (ImageButton) findViewById(R.id.raise_hand);
        mRaiseHand.setOnClickListener(this);

        findViewById(R.id.alarm_container).setOnClickListener(this);
        electricityBar = (CommonProgressBar) findViewById(R.id.band_bar);
        electricityPercent = (TextView) findViewById(R.id.electricity_percent);
        updateTime = (TextView) findViewById(R.id.update_time);
        versionCode = (TextView) findViewById(R.id.version_code);
        phone_discard.setOnClickListener(this);
        phone_in_comming.setOnClickListener(this);
        cardNo = (TextView) findViewById(R.id.card_no);
        cardNoTitle = (TextView) findViewById(R.id.card_no_title);
        cardNoArrow = (ImageView) findViewById(R.id.card_no_container_arrow);

        // The card number is only read from preferences here; BHandler updates these three views
        // when a read from the band finishes.
        cardNoStr = PreferenceUtil.getCardNo(this);

        if(CommonMethod.isEmpty(cardNoStr)){
            //则设为 获取卡号
            cardNo.setText("市民卡卡号");
            cardNoTitle.setText("获取卡号");
            cardNoArrow.setVisibility(View.VISIBLE);
        }else{
            cardNo.setText("市民卡卡号：" + cardNoStr);
            cardNoTitle.setText("");
            cardNoArrow.setVisibility(View.GONE);
        }
        // Both dialogs are built once here and only shown later, so their click listeners use the
        // fields assigned in these methods.
        initReadDataFailDialog();

        initHuaWeiDialog();
    }

    private DialogPlus huaWeiDialog = null;
    /**
     * Builds the reminder to mark the app as protected. Its only action is confirm, which
     * dismisses it; it is shown after call alerts are switched on successfully on the checked
     * brand.
     */
    private void initHuaWeiDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.papa_dis_con_dialog, null);
        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText("为确保来电提醒的正常使用\n请将本应用设置为受保护应用\n开启设置后，将有可能提高本应用的耗电量哦！");
        huaWeiDialog =  DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(
                        view))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        if (view.getId() == R.id.confirm) {
                            huaWeiDialog.dismiss();
                        }

                    }
                })
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .create();
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so this screen's data listener is set on the shared bleUtils each
        // time the screen comes back to the front.
        aboutBracelet();
    }


    /**
     * 解绑手环前的确认提示
     */
    private void initReadDataFailDialog() {
        // This dialog confirms unbinding: confirm dismisses it and calls unBind, while cancel only
        // dismisses it.
        View temp = LayoutInflater.from(this).inflate(R.layout.papa_read_data_fail_dialog, null);
        TextView content = (TextView) temp.findViewById(R.id.content);
        content.setText("手环解绑后将无法同步数据\n确定解绑手环？");

        TextView cancel = (TextView) temp.findViewById(R.id.cancel);
        cancel.setText("取消");

        TextView confirm = (TextView) temp.findViewById(R.id.confirm);
        confirm.setText("确定");

        temp.invalidate();

        readDataFailDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(
                        temp))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        if (view.getId() == R.id.cancel) {// 取消
                            readDataFailDialog.dismiss();
                        } else if (view.getId() == R.id.confirm) {// 确定 解绑
                            readDataFailDialog.dismiss();
                            unBind();
                        }

                    }
                })
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .create();


    }

    /**
     * True from unBind until unbindOk. While it is set, switch-state replies are posted without a
     * result and lead straight to the alarm sync.
     */
    private boolean isUnbinding = false;

    /**
     * 设置手环响应数据事件
     */
    private void aboutBracelet() {
        // The address is reloaded each time, so the scan match in getDeviceForScan uses the
        // current binding.
        blueToothAddr = PreferenceUtil.getBlueToothAddress(this);
        PapaApplication.bleUtils.setCallBackDataListener(new CallBackDataListener() {
            @Override
            public void getBluetoothData(Map<String, String> map) {

                L.i("------------------------");
                Set<String> temp = map.keySet();
                Iterator<String> iterator = temp.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    L.i(key + ":" + map.get(key));
                }


                // Each reply map is dispatched by its head value, so every map must carry a head.
                // The result, level and other keys are read only for the head that carries them.
                if (map.get("head").equals("setSyncTime")) {
                    // During an upgrade, the sync-time and device-info replies post progress
                    // values of 85 and 95 to SET_PROGRESS.
                    if (isDUF) {
                        L.i("同步时间成功");

                        Message msg = new Message();
                        msg.what = SET_PROGRESS;
                        Bundle bundle = new Bundle();
                        bundle.putInt("progress", 85);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }

                    // Posted whether or not an upgrade is running. BHandler uses it either to
                    // start the first read while isInit is false or to finish an upgrade.
                    Message msg = handler.obtainMessage(SET_SYNC_TIME_MSG);
                    msg.obj = map.get("result");
                    handler.sendMessage(msg);
                    L.i("setSyncTime--result:::" + map.get("result"));

                } else if (map.get("head").equals("getDeviceBattery")) {

                    Message msg = handler.obtainMessage(ELECTRICITY_MSG_CODE);
                    msg.obj = map.get("level");
                    handler.sendMessage(msg);
                    L.i("getDeviceBattery--result:::" + map.get("level"));
                } else if (map.get("head").equals("getDeviceInfo")) {

                    if (isDUF) {
                        L.i("获取设备信息结果");

                        Message msg = new Message();
                        msg.what = SET_PROGRESS;
                        Bundle bundle = new Bundle();
                        bundle.putInt("progress", 95);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }


                    // Version, battery level and a time value are copied into the Bundle; BHandler
                    // reads only version and level.
                    Message msg = handler.obtainMessage(DEVICE_INFO_MSG_CODE);
                    Bundle bundle = new Bundle();
                    bundle.putString("version", map.get("version"));
                    bundle.putString("level", map.get("level"));
                    bundle.putString("time", map.get("time"));
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } else if (map.get("head").equals("getWathcZone")) {

                    // Only a Success reply stores the zone. When both a version check and a card
                    // read are waiting, the version check wins; with neither waiting, the zone is
                    // only stored.
                    if (map.get("result").equals("Success")) {

                        watchcZone = map.get("zone");
                        if (isNeedToUpdate) {
                            handler.sendEmptyMessage(GET_WATCHC_ZONE_MSG);
                        }else if(isGettingCard){
                            handler.sendEmptyMessage(IS_GETTING_CARD);
                        }

                    }

                } else if (map.get("head").equals("setSwitchState")) {
                    // During unbind or init the message carries no result, because BHandler skips
                    // the result branch in those modes and goes to the alarm sync. Otherwise the
                    // result string decides the toast.
                    if (isUnbinding || isIniting) {
                        handler.sendEmptyMessage(SET_SWITCH_STATE_MSG);
                    } else {
                        Message msg = new Message();
                        msg.what = SET_SWITCH_STATE_MSG;
                        msg.obj = map.get("result");
                        handler.sendMessage(msg);
                    }

                } else if (map.get("head").equals("SEPowerState")) {

                    // On success the message code is the current value of OrderCommon.CURSTEP, so
                    // BHandler's case for that step runs next, or
                    // CardNoSpareAndRecord.processHandler if no case matches. A failure only
                    // closes the dialog.
                    if (map.get("result").equals("Success")) {
                        handler.sendEmptyMessage(OrderCommon.CURSTEP);
                    }else{

                        handler.sendEmptyMessage(DIS_CON_DIALOG_MSG);
                    }
                }else if(map.get("head").equals("SendAPDU")){
                    // Card command replies are also posted under the current step code, with the
                    // raw reply string in the Bundle under "result".
                    Bundle bundle = new Bundle();
                    bundle.putString("result", map.get("result"));
                    Message message = new Message();
                    message.what = OrderCommon.CURSTEP;
                    message.setData(bundle);
                    handler.sendMessage(message);
                }else if (map.get("head").equals("setAlarm")) {
                    Message msg = handler.obtainMessage(SET_ALARM_MSG);
                    msg.obj = map.get("result");
                    handler.sendMessage(msg);
                    L.i("setAlarm--result:::" + map.get("result"));
                }else if(map.get("head").equals("setCallState")){
                    L.i("--------------------------------BraceletSetActivity:setCallState:--" + map.get("result"));
                    // Reply to setCallState; BHandler restarts the initial read if the saved phone
                    // state is still ringing.
                    handler.sendEmptyMessage(SET_CALL_STATE_MSG);
                }
            }

            @Override
            public void getBluetoothConnectState(int state) {

                // States 1 and 3 are only logged as connected; any other value counts as a
                // disconnect.
                if (state == 1 || state == 3) {
                    L.i("-----------------------------手环连接成功");
                } else {
                    L.i("-----------------------------手环断开");
                    // During an upgrade, the first disconnect starts a scan for the band. Later
                    // disconnects, and any disconnect outside an upgrade, only close the dialog.
                    if (isDUF && !isStartScan) {
                        isStartScan = true;
                        handler.sendEmptyMessage(START_SCAN_MSG);
                    } else {
                        handler.sendEmptyMessage(DIS_CON_DIALOG_MSG);
                    }
                }
            }

            @Override
            public void getBluetoothRSSI(int rssi, int status) {

            }

            @Override
            public void getDeviceForScan(BluetoothDevice bluetoothDevice, int rssi) {
                // A device matches under either the bound address or getOTAMac's address, whose
                // last byte is one higher. START_OTA_MSG stops the scan before starting the
                // upgrade.
                if (bluetoothDevice.getAddress().equals(blueToothAddr)
                        || bluetoothDevice.getAddress().equals(getOTAMac(getApplicationContext()))) { //扫描的地址为需要升级的地址
                    L.i("地址相同--需要升级的手环MAC地址：" + blueToothAddr);

                    handler.sendEmptyMessage(START_OTA_MSG);
                }

            }
        });

        // Only a resume with a connected band and isInit still false starts the read. While the
        // phone is ringing, only the dialog is shown, and the read waits until a setCallState
        // reply finds the phone state still ringing.
        if (!isInit) {
            if (PapaApplication.bleUtils.getBleState()) {


                if (MainActivity.phoneState != TelephonyManager.CALL_STATE_RINGING) {
                    serData();
                } else {
                    L.i("手环震动中。。。");
                    showDialog("读取数据中");
                }


            } else {
                isInit = false;
                ToastUtils.shortToast(this, "手环未连接，请连接手环！");
            }
        }

    }

    /**
     * Marks a switch change started by a tap, so that its reply closes the "设置中" dialog.
     */
    private boolean isSetting = false;

    /**
     * 获取相关数据
     */
    private void serData() {
        // Starts the initial read: shows the dialog if none is showing, arms the 10-second timeout
        // and sends getDeviceInfo; the DEVICE_INFO_MSG_CODE case carries the chain on.
        if (!isDialogShow()) {
            showDialog("读取数据中");
        }
        startTimer();

        isNeedToGetZone = true;

        // isInit stops later resumes from repeating the read. isIniting routes the following
        // replies into the init chain until initingEnd clears it or isConOK finds the band
        // disconnected.
        isInit = true;
        isIniting = true;

        PapaApplication.bleUtils.getDeviceInfo();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back and the title-bar back button both report RESULT_OK to the caller once an unbind
        // has started.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isUnbindSuc) {
                setResult(RESULT_OK);
            }

            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // The band is disconnected here only if unbinding started. The timer is always cancelled
        // so that its pending task does not post after the screen is gone.
        if (isUnbindSuc) {
            if (PapaApplication.bleUtils.getBleState()) {
                PapaApplication.bleUtils.disconnectDevice();
            }
        }

        stopTimer();
        super.onDestroy();
    }

    /**
     * 固件升级失败--不管setDUF，和升级结果
     *
     * @param str
     */
    private void uperToFail(String str) {
        // Clears upgrade mode so that later disconnects and replies are not read as upgrade steps,
        // then closes the screen.
        isDUF = false;

        ToastUtils.shortToast(this, str);
        finish();
    }

    /**
     * 初始化结束
     */
    private void initingEnd() {
        // Last step of the init chain, after the alarms. It closes the dialog and, if no zone is
        // saved, asks the band; with no flag waiting, that reply only fills watchcZone.
        if (isConOK()) {
            dismissDialog();
            L.i("初始化结束");
            isIniting = false;

            if (CommonMethod.isEmpty(PreferenceUtil.getWatchZone(this))) {
                PapaApplication.bleUtils.getWathcZone();
            } else {
                watchcZone = PreferenceUtil.getWatchZone(this);
            }
        }
    }

    /**
     * 判断手环是否连接OK
     *
     * @return
     */
    private boolean isConOK() {
        // Returns the connection state. A lost connection also clears isIniting, which ends the
        // init chain; isBraceletConOk has by then closed the dialog and shown the toast.
        boolean isOk = false;
        if (!isBraceletConOk()) {
            if (isIniting) {
                L.i("isConOK");
                isIniting = false;

            }
        } else {
            isOk = true;
        }
        return isOk;

    }

    /**
     * 解绑成功
     */
    private void unbindOk() {
        // Ends unbinding: it disconnects the band and opens the loading screen with action
        // "graymain", with FLAG_ACTIVITY_CLEAR_TOP closing activities above that screen if it is
        // already in the task.
        dismissDialog();
        isUnbinding = false;

        ToastUtils.shortToast(BraceletSetActivity.this, "解绑成功");
        PapaApplication.bleUtils.disconnectDevice();

        jumpToGray();
    }

    /**
     * 逐个向手环同步闹钟
     */

    private AlarmBean one = null;
    /**
     * Filled by setAlarm(List) and read by the SET_ALARM_MSG case, which sends two and then three,
     * each after the band answers the previous one.
     */
    private AlarmBean two = null;
    private AlarmBean three = null;

    private void setAlarm(List<AlarmBean> alarmBeanList) {

        // Picks alarms by index "0", "1" and "2"; a later entry with the same index replaces an
        // earlier one. All three must be present, because each is logged with toString before
        // anything is sent.
        for (AlarmBean temp : alarmBeanList) {
            if (temp.getIndex().equals("0")) {
                one = temp;
            } else if (temp.getIndex().equals("1")) {
                two = temp;
            } else if (temp.getIndex().equals("2")) {
                three = temp;
            }
        }


        L.i(one.toString());
        L.i(two.toString());
        L.i(three.toString());

        // Only the first alarm is sent here; each setAlarm reply triggers the next one.
        setAlarm(one);

    }

    private boolean isConnectOk() {
        return PapaApplication.bleUtils.getBleState();
    }

    /**
     * Counts alarms sent: -1 before any, 0 after the first, and so on. SET_ALARM_MSG uses it to
     * pick the next alarm, and unBind resets it to -1.
     */
    private int setCur = -1;

    private void setAlarm(AlarmBean alarm) {

        // Incremented before sending, so when the reply for alarm one arrives setCur is 0 and the
        // handler sends alarm two.
        setCur++;

        int mIndex = Integer.parseInt(alarm.getIndex());
        int mSwitch = Integer.parseInt(alarm.getAlarmSwitch());
        // The repeat field is a binary string, for example "0000011" parses to 3; the other fields
        // are parsed as decimal.
        int mRepeat = Integer.parseInt(alarm.getAlarmRepeat(), 2);
        int mHour = Integer.parseInt(alarm.getHour());
        int mMinute = Integer.parseInt(alarm.getMinute());

        L.i("现在是第" + mIndex + "个闹钟正在同步");

        PapaApplication.bleUtils.setAlarm(mIndex, mSwitch, mRepeat, mHour, mMinute);

    }

    /**
     * 手环是否连接
     *
     * @return
     */
    private boolean isBraceletConOk() {
        // Not only a check: when the band is disconnected it also closes the dialog and shows the
        // not-connected toast.
        boolean isOK = true;
        if (!PapaApplication.bleUtils.getBleState()) {
            dismissDialog();
            isOK = false;
            ToastUtils.shortToast(this, "手环未连接，请连接手环！");
        }
        return isOK;
    }

    /**
     * 打开电源
     */
    private void powerStateOn() {
        curStep = POWER_ON_SUCCESS;
        PapaApplication.bleUtils.SEPowerState(1);

    }

    private static IntentFilter makeDfuUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS");
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR");
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_LOG");
        return intentFilter;
    }

    /**
     * 获取OTA升级的Mac
     *
     * @return
     */
    public static String getOTAMac(Context mContext) {
        // Reads the saved address, which must be at least two characters long and end in a hex
        // byte, and returns it with that byte increased by one modulo 256. Example: an ending of
        // "3F" gives 63 + 1 = 64, written "40".
        String DeviceAddress = PreferenceUtil.getBlueToothAddress(mContext);
        String lastStr = DeviceAddress.substring(DeviceAddress.length() - 2, DeviceAddress.length());
        //末尾转换10进制
        int nextValue = Integer.parseInt(lastStr, 16);
        nextValue = (nextValue + 1) & 0xFF;
        String ad = Integer.toHexString(nextValue).toUpperCase();
        // A one-digit result gets a leading zero. Example: ":09" gives 10, written "A". "A0"
        // parses to 160 and "0A" to 10, so "0A" is kept. A last byte of "FF" wraps to "00".
        if (ad.length() == 1) {
            String temp1 = ad + "0";
            String temp2 = "0" + ad;
            if (Integer.parseInt(temp1, 16) == nextValue) {
                ad = temp1;
            } else if (Integer.parseInt(temp2, 16) == nextValue) {
                ad = temp2;
            }
        }
        return DeviceAddress.substring(0, DeviceAddress.length() - 2) + ad;
    }

    /** Takes the switch values saved on the phone (the sms and notify values are always "0") and shows them. */
    private void showSavedSwitches() {
        // Every value is parsed as an int, so each key must be present and hold a number. All five
        // fields are reloaded, so the next setSwitchState sends the saved values, while only three
        // buttons display them.
        Map<String, String> map = PreferenceUtil.getSwitchState(BraceletSetActivity.this);
        callSwitch = Integer.parseInt(map.get("callSwitch"));
        smsSwitch = Integer.parseInt(map.get("smsSwitch"));
        disconnectSwitch = Integer.parseInt(map.get("disconnectSwitch"));
        mRaiseHandSwitch = Integer.parseInt(map.get("raiseHandSwitch"));
        notifySwitch = Integer.parseInt(map.get("notifySwitch"));

        phone_in_comming.setSelected(CommonMethod.isSel("" + callSwitch));
        phone_discard.setSelected(CommonMethod.isSel("" + disconnectSwitch));
        mRaiseHand.setSelected(CommonMethod.isSel("" + mRaiseHandSwitch));
    }


    /**
     * Cancels the timeout together with the dialog, so the pending timer task does not fire later
     * against another dialog.
     */
    private void stopDialog() {
        stopTimer();
        dismissDialog();
        isDialogShow = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            if (isUnbindSuc) {
                setResult(RESULT_OK);
            }
            finish();
        } else if (v.getId() == R.id.alarm_container) {//设置闹钟
            // Alarm editing needs a connected band.
            if (!PapaApplication.bleUtils.getBleState()) {
                ToastUtils.shortToast(this, "手环未连接，请连接手环！");
            } else {
                startActivity(new Intent(this, BraceletAlarmEditActivity.class));
            }
        } else if (v.getId() == R.id.unbind_container) {//解绑
            if (readDataFailDialog != null) {
                readDataFailDialog.show();
            }
        } else if (v.getId() == R.id.phone_in_comming) {//设置来电提醒开关
            if (!PapaApplication.bleUtils.getBleState()) {
                ToastUtils.shortToast(this, "手环未连接，请连接手环！");
            } else {
                // The button is flipped before the band answers. A failed reply makes
                // SET_SWITCH_STATE_MSG reset every button from preferences.
                phone_in_comming.setSelected(!phone_in_comming.isSelected());
                callSwitch = CommonMethod.parseBoolToInt(phone_in_comming.isSelected());
                isSetting = true;
                if (phone_in_comming.isSelected()) {
                    // Only turning call alerts on is remembered, so the protected-app reminder can
                    // follow a successful enable but never a disable.
                    isPhoneInComming = true;
                }
                showDialog("设置中");


                // All five values are sent together, so the other fields must already hold the
                // saved values, which showSavedSwitches loads during the initial read.
                setSwitchState();


            }
        } else if (v.getId() == R.id.phone_discard) {//设置未接去电开关
            if (!PapaApplication.bleUtils.getBleState()) {
                ToastUtils.shortToast(this, "手环未连接，请连接手环！");
            } else {
                phone_discard.setSelected(!phone_discard.isSelected());
                disconnectSwitch = CommonMethod.parseBoolToInt(phone_discard.isSelected());
                isSetting = true;
                showDialog("设置中");
                setSwitchState();
            }
        } else if (v.getId() == R.id.raise_hand) {//设置抬手亮屏
            if (!PapaApplication.bleUtils.getBleState()) {
                ToastUtils.shortToast(this, "手环未连接，请连接手环！");
            } else {
                mRaiseHand.setSelected(!mRaiseHand.isSelected());
                mRaiseHandSwitch = CommonMethod.parseBoolToInt(mRaiseHand.isSelected());
                isSetting = true;
                showDialog("设置中");

                setSwitchState();
            }


        } else if (v.getId() == R.id.version_container) {//OTA升级
            if (!PapaApplication.bleUtils.getBleState()) {
                ToastUtils.shortToast(this, "手环未连接，请连接手环！");
            } else {
                // getNewVersion checks the connection again itself.
                getNewVersion();
            }
        } else if (v.getId() == R.id.card_no_container) {
            if (!PapaApplication.bleUtils.getBleState()) {
                ToastUtils.shortToast(this, "手环未连接，请连接手环！");
            } else {
                //先获取本地 如果本地没有，则获取
                String cardNo = PreferenceUtil.getCardNo(this);
                // If a number is already saved, nothing happens, so the number is read from the
                // band only once.
                if (CommonMethod.isEmpty(cardNo)) {
                    // Card numbers are read only when the zone ends in "0516". An empty zone is
                    // asked for first and checked when it arrives.
                    if (!CommonMethod.isEmpty(watchcZone) && !watchcZone.endsWith("0516")) {
                        ToastUtils.shortToast(this, "获取卡号失败");
                    } else {
                        showDialog("卡号获取中……");
                        // isGettingCard lets the zone reply continue the card read through
                        // IS_GETTING_CARD.
                        isGettingCard = true;

                        if (CommonMethod.isEmpty(watchcZone)) {
                            PapaApplication.bleUtils.getWathcZone();
                        } else {
                            //有watchzone 去开启电源
                            OrderCommon.orderType = "1";
                            // An orderType of "1" is also what makes the GET_CARD_NO case power
                            // off after reading.
                            CardNoSpareAndRecord.powerStateOn();
                        }
                    }


                }
            }
        }
    }

    private boolean isIniting = false;
    private boolean isGettingCard = false;

    /**
     * 获取新版本
     */
    private void getNewVersion() {
        // Called from a tap and again from GET_WATCHC_ZONE_MSG; isNeedToUpdate tells the two
        // apart. Example: a tap with no zone requests the zone and sets the flag. When the zone
        // arrives, the flag is cleared, the zone is non-empty, and the code goes on to
        // getNewVerVaiHttp.
        if (!PapaApplication.bleUtils.getBleState()) {
            ToastUtils.shortToast(this, "手环未连接，请连接手环！");
        } else {
            if (!isDialogShow()) {
                showDialog("验证中……");
            }
            // Second pass: the zone request has been answered, so the flag is cleared either way,
            // and an empty zone ends the check.
            if (isNeedToUpdate) {
                if (CommonMethod.isEmpty(watchcZone)) {
                    isNeedToUpdate = false;
                    dismissDialog();
                    ToastUtils.shortToast(BraceletSetActivity.this, "地区编号不能为空");
                    return;
                } else {
                    isNeedToUpdate = false;
                }
            }

            if (CommonMethod.isEmpty(watchcZone)) {
                PapaApplication.bleUtils.getWathcZone();

                isNeedToUpdate = true;
            } else {
                getNewVerVaiHttp();
            }
        }
    }

    /**
     * 通过网络获取
     */
    private void getNewVerVaiHttp() {
        // The firmware version shown on screen and the zone are joined with a dot, so version V1
        // and zone Z give "V1.Z". This is sent with the app's versionName, which stays empty if
        // the package lookup fails.
        String verCodeStr = versionCode.getText().toString();
        String appVerCodeStr = "";
        try {
            PackageInfo packageInfo = CommonMethod.getVersionName(this);
            appVerCodeStr = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, String> params = ProcessParam.uperVersion(verCodeStr + "." + watchcZone, appVerCodeStr);
        HttpRoot.postAsyn("https://ota.example", params, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissDialog();
                ToastUtils.shortToast(BraceletSetActivity.this, "网络连接出现错误！");
            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    L.i("查询出来的结果是：" + response);

                    Gson mGson = new Gson();
                    try {
                        // A body that parses as VerUpperResp with success opens the update screen
                        // with the download url. A body that fails that parse goes to the catch,
                        // where a BaseResp success means no newer version exists.
                        VerUpperResp verResp = mGson.fromJson(response, VerUpperResp.class);
                        if (verResp.isSuccess()) {
                            String url = verResp.getData().getDownloadurl();
                            Intent bandUpdate = new Intent(BraceletSetActivity.this, BraceletUpdateActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bandUpdate.putExtras(bundle);
                            startActivity(bandUpdate);
                        } else {

                            dismissDialog();
                            if (CommonMethod.isEmpty(verResp.getMsg())) {
                                ToastUtils.shortToast(BraceletSetActivity.this, "网络连接出现错误");
                            } else {
                                ToastUtils.shortToast(BraceletSetActivity.this, verResp.getMsg());
                            }
                        }
                    } catch (Exception e) {

                        BaseResp baseResp = mGson.fromJson(response, BaseResp.class);
                        if (baseResp != null && baseResp.isSuccess()) {
                            dismissDialog();
                            ToastUtils.shortToast(BraceletSetActivity.this, "已经是最新版本");
                        } else {
                            dismissDialog();
                            ToastUtils.shortToast(BraceletSetActivity.this, "网络连接出现错误");
                        }


                    }


                }

            }

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

                dismissDialog();

            }

            @Override
            public void postSerMsg(BaseResp msg) {
                dismissDialog();
                ToastUtils.shortToast(BraceletSetActivity.this, msg.getMsg());
            }
        });
    }

    /**
     * 设置功能开关
     */
    private void setSwitchState() {
        PapaApplication.bleUtils.setSwitchState(callSwitch, smsSwitch, notifySwitch, disconnectSwitch, mRaiseHandSwitch);
    }

    private boolean isPhoneInComming = false;

    /**
     * 解绑
     */
    private void unBind() {
        showDialog("解绑中");
        isIniting = false;
        isUnbinding = true;
        PreferenceUtil.clearBraceletData(this);   //清空手环本地数据

        isUnbindSuc = true;

        if (!isConnectOk()) {
            unbindOk();
        } else {

            setCur = -1;
            PapaApplication.bleUtils.setSwitchState(CommonMethod.parseBoolToInt(false),
                    CommonMethod.parseBoolToInt(false),
                    CommonMethod.parseBoolToInt(false),
                    CommonMethod.parseBoolToInt(false),
                    CommonMethod.parseBoolToInt(false));
        }
    }


    /**
     * 跳转到灰色启动页
     */
    private void jumpToGray() {
        Intent intent = new Intent(this, LoadingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("action", "graymain");
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    /**
     * Switch values sent by setSwitchState, taken from taps through parseBoolToInt or from
     * preferences. smsSwitch and notifySwitch have no buttons and are only loaded in
     * showSavedSwitches.
     */
    private int callSwitch;
    private int smsSwitch;
    private int notifySwitch;
    private int disconnectSwitch;
    private int mRaiseHandSwitch;


    /**
     * 自定义handler
     */
    class BHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Each case is one step of a chain started elsewhere in this class; codes with no case
            // go to CardNoSpareAndRecord.processHandler.
            switch (msg.what) {
                case OrderCommon.GET_CARD_NO: { // 读取卡号指令的返回结果
                    // Spaces are removed before the ending is checked. A reply ending in "9000" is
                    // parsed, saved together with the raw reply and shown; any other reply brings
                    // back the fetch prompt.
                    String cardNoResult = msg.getData().getString("result").replaceAll(" ", "");
                    if (cardNoResult.endsWith("9000")) {
                        String cardNoStr = CommonMethod.parseCardNo(cardNoResult, BraceletSetActivity.this);
                        PreferenceUtil.saveCardNo(BraceletSetActivity.this, cardNoStr, cardNoResult);
                        L.i("--转换后的卡号" + cardNoStr);
                        cardNo.setText("市民卡卡号：" + cardNoStr);
                        cardNoTitle.setText("");
                        cardNoArrow.setVisibility(View.GONE);
                    } else {
                        cardNo.setText("市民卡卡号");
                        cardNoTitle.setText("获取卡号");
                        cardNoArrow.setVisibility(View.VISIBLE);
                    }
                    // Power-off follows only for orderType "1", the value set by every card read
                    // started in this class.
                    if (OrderCommon.orderType.equals("1")) {
                        CardNoSpareAndRecord.powerStateOff();
                    }
                    break;
                }
                case OrderCommon.POWER_STATE_OFF: // 重置指令步骤
                    // Resets the step counter, so the next SEPowerState or SendAPDU reply is
                    // posted with code 0. During init the chain moves on to the switch state;
                    // otherwise the card read is over and the dialog closes.
                    OrderCommon.CURSTEP = 0;
                    if (isIniting) {
                        PapaApplication.bleUtils.setSwitchState(callSwitch, smsSwitch, notifySwitch, disconnectSwitch, mRaiseHandSwitch);
                        break;
                    }
                    stopDialog();
                    break;
                case SET_SYNC_TIME_MSG:

                    // A sync-time reply while isInit is false starts the read, so a band that was
                    // not connected at resume is read once it answers a time sync.
                    if (!isInit) {

                        serData();

                        break;
                    }

                    // After an upgrade, this reply finishes it and closes the screen.
                    if (isDUF) {
                        L.i("成功");
                        isDUF = false;
                        ToastUtils.shortToast(BraceletSetActivity.this, "固件升级成功！");
                        finish();
                    }

                    break;
                case ELECTRICITY_MSG_CODE:

                    // The level must be a decimal integer; the same number fills the bar and the
                    // percent text.
                    int percent = Integer.parseInt(msg.obj.toString());
                    electricityBar.setProgress(percent);
                    electricityPercent.setText("" + percent);
                    break;


                case DEVICE_INFO_MSG_CODE:
                    Bundle bundle = msg.getData();
                    versionCode.setText(bundle.getString("version"));
                    String cp = bundle.getString("level");
                    int percents = Integer.parseInt(cp);
                    electricityBar.setProgress(percents);
                    electricityPercent.setText("" + percents);

                    // During an upgrade this reply reports success but, unlike the sync-time case,
                    // keeps the screen open.
                    if (isDUF) {
                        L.i("成功");
                        isDUF = false;
                        ToastUtils.shortToast(BraceletSetActivity.this, "固件升级成功！");
                        break;
                    }

                    // Init step after device info: load the saved switches, then read the card
                    // number first if none is saved, otherwise send the switch state. The card
                    // chain's power-off cases send the switch state in their isIniting branch.
                    if (isIniting) {
                        showSavedSwitches();
                        if (isConOK()) {

                            String cardNo = PreferenceUtil.getCardNo(BraceletSetActivity.this);
                            if(CommonMethod.isEmpty(cardNo)){
                                OrderCommon.orderType = "1";
                                CardNoSpareAndRecord.powerStateOn();

                            }else {
                                PapaApplication.bleUtils.setSwitchState(callSwitch, smsSwitch, notifySwitch, disconnectSwitch, mRaiseHandSwitch);
                            }
                        }
                    }

                    break;
                case SET_SWITCH_STATE_MSG:
                    // A switch change from a tap: the result string decides whether the three
                    // shown switches are saved or the buttons are reset from preferences.
                    if (!isUnbinding && !isIniting) {
                        if (isSetting) {
                            isSetting = false;
                            dismissDialog();
                        }

                        if (msg.obj.toString().equals("Success")) {
                            ToastUtils.shortToast(BraceletSetActivity.this, "设置成功");
                            // Only the three switches with buttons are saved here.
                            PreferenceUtil.setSwitchState(BraceletSetActivity.this, "callSwitch",
                                    callSwitch + "");
                            PreferenceUtil.setSwitchState(BraceletSetActivity.this, "disconnectSwitch",
                                    disconnectSwitch + "");
                            PreferenceUtil.setSwitchState(BraceletSetActivity.this, "raiseHandSwitch",
                                    mRaiseHandSwitch + "");

                            if(isPhoneInComming){
                                // Build.VERSION.SDK is the API level as a string; the reminder
                                // shows for the checked brand on API 21 and above.
                                if (Build.BRAND.equals("HUAWEI") && Integer.parseInt(Build.VERSION.SDK) >= 21) {
                                    huaWeiDialog.show();
                                }
                            }
                        } else {
                            ToastUtils.shortToast(BraceletSetActivity.this, "设置失败");
                            showSavedSwitches();
                        }
                        // The flag is cleared on success and on failure alike, so the reminder
                        // belongs to a single tap.
                        if(isPhoneInComming){
                            isPhoneInComming = false;
                        }
                        break;

                    }

                    // During unbind or init the reply leads to the alarm sync. If the band has
                    // disconnected, unbind finishes at once, and during init isConOK ends the
                    // chain.
                    if (isUnbinding) {
                        if (!isConnectOk()) {
                            unbindOk();
                            break;
                        }
                    } else if (isIniting) {

                        if (!isConOK()) {
                            break;
                        }
                    }


                    List<AlarmBean> alarmBeen = PreferenceUtil.getAlarms(BraceletSetActivity.this);
                    setAlarm(alarmBeen);

                    break;
                case TIME_OUT_MSG:
                    // Fires ten seconds after startTimer. It closes the dialog and, if unbinding,
                    // finishes the unbind without waiting for the band.
                    if (isDialogShow()) {
                        stopDialog();
                    }
                    stopTimer();

                    if (isUnbinding) {
                        unbindOk();
                    }

                    break;
                case START_SCAN_MSG:
                    // Stops any running scan first so that two scans are not started.
                    PapaApplication.bleUtils.stopScan();
                    PapaApplication.bleUtils.starScan();
                    break;
                case START_OTA_MSG:
                    PapaApplication.bleUtils.stopScan();
                    L.i("升级了");
                    // Starts the upgrade on the bound address, even when the device was found
                    // under the address from getOTAMac.
                    PapaApplication.bleUtils.startOTA(BraceletSetActivity.this, blueToothAddr);
                    break;
                case UPER_SUC_MSG: //固件升级成功--重新连接

                    L.i("固件升级成功--重新连接");
                    // After a successful upgrade the band is reconnected; a following sync-time or
                    // device-info reply, with isDUF still set, shows the success toast.
                    PapaApplication.bleUtils.connectDevice(blueToothAddr);

                    break;
                case UPER_FAIL_MSG:
                    uperToFail("升级失败，待手环重启后重新升级");
                    break;
                case DOWN_SUC_MSG:
                    if (!PapaApplication.bleUtils.getBleState()) {
                        uperToFail("升级失败，待手环重启后重新升级");
                    } else {

                        // Upgrade mode is entered only with a connected band; a disconnect while
                        // isDUF is set is turned into a scan by getBluetoothConnectState.
                        isDUF = true;
                        isStartScan = false;
                        L.i("进入升级模式");
                        PapaApplication.bleUtils.setDUF();
                    }

                    break;
                case POWER_OFF_MSG:
                    if (isIniting) {
                        PapaApplication.bleUtils.setSwitchState(callSwitch, smsSwitch, notifySwitch, disconnectSwitch, mRaiseHandSwitch);
                        break;
                    }
                    stopDialog();
                    break;
                case POWER_ON_SUCCESS:
                    // Card-read steps: each runs only while the band is connected, stores the
                    // following step in curStep and sends that step's command bytes with SendAPDU;
                    // the log text names each step.
                    if (isConOK()) {
                        curStep = CHECK_ENVIROM;
                        L.i("2、选择支付系统环境目录");
                        PapaApplication.bleUtils.SendAPDU(CommonMethod.HexString2Bytes("00A40000023F00"));
                    }
                    break;
                case CHECK_ENVIROM:
                    if (isConOK()) {
                        curStep = ELEC_PALLET;
                        L.i("3、选择电子钱包应用");
                        PapaApplication.bleUtils.SendAPDU(CommonMethod.HexString2Bytes("00A40000023F01"));
                    }
                    break;
                case ELEC_PALLET:
                    if (isConOK()) {
                        curStep = GET_CARD_NO;
                        L.i("5、获取卡号指令");
                        PapaApplication.bleUtils.SendAPDU(CommonMethod.HexString2Bytes("00B095001E"));
                    }
                    break;
                case GET_CARD_NO:
                    if (isConOK()) {
                        if (cardnostr.substring(cardnostr.length() - 4).equals("9000")) {
                            try {
                                String temp = CommonMethod.parseCardNo(cardnostr);
                                PreferenceUtil.saveCardNo(BraceletSetActivity.this, temp, cardnostr);
                                cardNo.setText("市民卡卡号：" + temp);
                                cardNoTitle.setText("");
                                cardNoArrow.setVisibility(View.GONE);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else {
                            cardNo.setText("市民卡卡号");
                            cardNoTitle.setText("获取卡号");
                            cardNoArrow.setVisibility(View.VISIBLE);
                        }
                        CardNoSpareAndRecord.powerStateOff();
                    }
                    break;
                case DIS_CON_DIALOG_MSG:
                    if (isDialogShow()) {
                        dismissDialog();
                    }
                    break;
                case GET_WATCHC_ZONE_MSG:
                    // The zone has arrived for a waiting version check; getNewVersion sees
                    // isNeedToUpdate and goes on.
                    getNewVersion();
                    break;
                case SET_ALARM_MSG:

                    // Sequence: setAlarm(one) sets setCur to 0, and its reply sends two (setCur
                    // 1). That reply sends three (setCur 2). The third reply reaches the code
                    // below and ends the unbind or the init. A lost connection between alarms ends
                    // as an unbind.
                    if (setCur == 0) {
                        if (!isConnectOk()) {
                            unbindOk();
                            break;
                        }
                        setAlarm(two);
                        break;
                    } else if (setCur == 1) {
                        if (!isConnectOk()) {
                            unbindOk();
                            break;
                        }
                        setAlarm(three);
                        break;
                    }

                    if (isUnbinding) {
                        unbindOk();

                        break;
                    } else if (isIniting) {
                        initingEnd();
                        break;
                    }


                    break;
                case IS_GETTING_CARD:
                    // The zone has arrived, so the card read asked for earlier goes on with power
                    // on if the zone ends in "0516".
                    isGettingCard = false;
                    if (!watchcZone.endsWith("0516")) {
                        dismissDialog();
                        ToastUtils.shortToast(BraceletSetActivity.this, "获取卡号失败");
                        break;
                    }
                    OrderCommon.orderType = "1";
                    CardNoSpareAndRecord.powerStateOn();
                    break;
                case SET_PROGRESS:
                    Bundle b = msg.getData();
                    int p = b.getInt("progress", 5);
                    break;
                case SET_CALL_STATE_MSG:
                    // Once the band answers setCallState while the saved phone state is still
                    // ringing, the state is marked idle and the initial read is restarted.
                    if(MainActivity.phoneState == TelephonyManager.CALL_STATE_RINGING){
                        MainActivity.phoneState = TelephonyManager.CALL_STATE_IDLE;
                        serData();
                    }
                    break;
                default:
                    // Card-chain codes with no case here are handed on together with this
                    // activity.
                    CardNoSpareAndRecord.processHandler(msg,BraceletSetActivity.this);
                    break;
            }
        }
    }


    /**
     * Replaces any running timer, so only the latest wait has a timeout. The 10000 ms task runs on
     * the Timer's own thread and only posts TIME_OUT_MSG to the handler.
     */
    private void startTimer() {
        stopTimer();

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(TIME_OUT_MSG);
            }
        }, 10000);
    }

    /**
     * Does nothing when no timer exists; cancel drops the task if it has not run yet.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }


    }

}
