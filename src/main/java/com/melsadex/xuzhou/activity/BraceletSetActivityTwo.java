/*
 * Runs the bracelet settings screen: it reads device info, battery level, switch states and alarms
 * over BLE, reads a card number from the bracelet, checks for a newer firmware over HTTP and
 * drives the over-the-air update, and unbinds the bracelet. Replies from the application-wide BLE
 * helper arrive in the listener that aboutBracelet installs. That listener turns each reply into a
 * message for BHandler, which updates the views and sends the next command, so every flow is a
 * chain of command, reply and message. Shared flags (isIniting, isUnbinding, isDUF, isGettingCard,
 * isNeedToUpdate, isSetting) tell the handler which chain a reply belongs to. Initialisation reads
 * device info, then writes the switch states, then the three alarms in order, then fetches the
 * watch zone.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.okhttp.Request;
import com.xrz.lib.utils.CallBackDataListener;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BraceletSetActivityTwo extends BaseActivity implements View.OnClickListener {
    /**
     * Built when the activity is constructed, so it is bound to the thread that creates the
     * activity. All view changes made from BLE replies go through this handler rather than being
     * made directly in the listener.
     */
    private BHandler handler = new BHandler();

    /**
     * Toggles for call alerts and disconnect alerts; their selected state is the source for
     * callSwitch and disconnectSwitch.
     */
    private ImageButton phone_in_comming,phone_discard;
    private LocalBroadcastManager broadcastManager;
    /**
     * Integer forms of the four switches, sent together in every setSwitchState call. Only
     * callSwitch and disconnectSwitch change on click; smsSwitch and notifySwitch come only from
     * the saved preferences.
     */
    private int callSwitch,smsSwitch,notifySwitch,disconnectSwitch;

    /**
     * Set as soon as unbinding starts. It makes the back button and the title-bar back button
     * return RESULT_OK, and makes onDestroy disconnect a bracelet that is still connected.
     */
    private boolean isUnbindSuc = false;
    /**
     * Becomes true in serData so the initial data read runs at most once per activity instance. It
     * stays false when the bracelet is not connected, so the next onResume tries again.
     */
    private boolean isInit = false;
    private boolean isDialogShow = false;

    /**布局声明**/
    private CommonProgressBar electricityBar;
    private TextView electricityPercent;
    private TextView updateTime;
    private TextView versionCode;
    private TextView cardNo,cardNoTitle;
    private ImageView cardNoArrow;
    private String cardNoStr;


    /**
     * OTA升级相关
     **/
    private boolean isDUF = false;
    /**
     * Reloaded from preferences on every onResume. It is used to match scan results, to start the
     * OTA and to reconnect after an update.
     */
    private String blueToothAddr = "";
    /**
     * Makes only the first disconnect in update mode start a scan; DOWN_SUC_MSG resets it.
     */
    private boolean isStartScan = false;
    /**
     * Confirmation dialog for unbinding; its confirm button is the only path into unBind.
     */
    private DialogPlus readDataFailDialog = null;
    /**
     * Zone reported by the bracelet; empty means not yet known. It is appended to the firmware
     * version in the update query and gates card reading.
     */
    private String watchcZone = "";
    /**
     * Marks that the pending zone request came from the version check, so the zone reply re-enters
     * getNewVersion instead of the card flow.
     */
    private boolean isNeedToUpdate = false;

    private int curStep = POWER_ON_SUCCESS;
    private String cardnostr = "";
    private boolean isNeedToGetZone = false;

    /**
     * True from unBind until unbindOk, so switch and alarm replies continue the unbind chain
     * instead of the settings or init chain.
     */
    private boolean isUnbinding = false;
    /**
     * Alarms with index 0, 1 and 2, filled by setAlarm(List) and sent one after another.
     */
    private AlarmBean one = null;
    private AlarmBean two = null;
    private AlarmBean three = null;
    /**
     * Counts the alarms sent in the current chain: -1 before the first, then 0, 1, 2 after each
     * send. unBind resets it.
     */
    private int setCur = -1;
    /**
     * True while the first data read is in progress. isConOK clears it when the bracelet drops,
     * which stops the remaining init steps.
     */
    private boolean isIniting = false;
    /**
     * Set when a card read waits for the zone, so the zone reply goes on to IS_GETTING_CARD.
     */
    private boolean isGettingCard = false;
    /**
     * Marks that a user toggle opened the progress dialog, so the switch reply closes it exactly
     * once.
     */
    private boolean isSetting = false;

    private boolean isReconnect = false;

    /**=================常量声明=======================**/
    public static final int DEVICE_INFO_MSG_CODE = 2066;//设备信息返回
    /**
     * Message codes for BHandler. All case labels in its switch, including
     * OrderCommon.POWER_STATE_OFF and OrderCommon.GET_CARD_NO, must stay distinct or the switch
     * does not compile.
     */
    public static final int ELECTRICITY_MSG_CODE = 2065;//设备电量
    public static final int GET_DATA_MSG_CODE = 2067;//获取数据
    public static final int SET_ALARM_MSG = 2097;


    public static final int GET_SWITCH_STATE_MSG = 2069;//获取开关状态
    public static final int SET_SYNC_TIME_MSG = 2068;//同步时间
    public static final int SET_SWITCH_STATE_MSG = 2070;//设置开关状态

    /**
     * Posted 5000 ms after serData; it closes the progress dialog if it is still shown.
     */
    public static final int TIME_OUT_MSG = 2071;//超时

    public static final int START_SCAN_MSG = 2072;//开始扫描
    public static final int START_OTA_MSG = 2073;//开始升级

    public static final int RE_CONNECT_MSG = 2100;



    public static final int GET_WATCHC_ZONE_MSG = 2081;//获取到地区编号
    public static final int STOP_SCAN_MSG = 2080;//停止扫描

    public static final int DOWN_SUC_MSG = 2082;//下载成功
    public static final int UPER_FAIL_MSG = 2083;//升级失败
    public static final int UPER_SUC_MSG = 2084;//升级成功
    public static final int SET_CALL_STATE_MSG = 2101;
    public static final int POWER_OFF_MSG = 2085;//放电


    /**
     * Local card-read steps. The handler runs them when a power or APDU reply is posted under an
     * OrderCommon.CURSTEP equal to one of these codes.
     */
    private static final int POWER_ON_SUCCESS = 2086;//上电
    private static final int CHECK_ENVIROM = 2087;
    private static final int ELEC_PALLET = 2088;
    private static final int GET_CARD_NO = 2089;//获取卡号
    protected static final int DIS_CON_DIALOG_MSG = 2096;
    public static final int SET_PROGRESS = 2099;
    public static final int IS_GETTING_CARD = 2098;

    /**
     * Set only when call alerts are switched on. It lets a successful switch reply show the
     * protected-app notice, and is cleared after that reply.
     */
    private boolean isPhoneInComming=false;
    /**
     * One-button notice shown after call alerts are switched on for one device brand.
     */
    private DialogPlus huaWeiDialog=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the saved card number into the three card views. An empty value shows the prompt
        // text with the arrow; a saved number hides the arrow, because clicking the row then does
        // nothing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_bracelet_set);
        findViewById(R.id.unbind_container).setOnClickListener(this);
        findViewById(R.id.btn_left).setOnClickListener(this);

        findViewById(R.id.version_container).setOnClickListener(this);
        findViewById(R.id.card_no_container).setOnClickListener(this);

        phone_in_comming= (ImageButton) findViewById(R.id.phone_in_comming);
        phone_discard= (ImageButton) findViewById(R.id.phone_discard);
        findViewById(R.id.alarm_container).setOnClickListener(this);
        electricityBar = (CommonProgressBar) findViewById(R.id.band_bar);
        electricityPercent = (TextView) findViewById(R.id.electricity_percent);
        updateTime = (TextView) findViewById(R.id.update_time);
        versionCode = (TextView) findViewById(R.id.version_code);

        phone_discard.setOnClickListener(this);
        phone_in_comming.setOnClickListener(this);

        cardNo= (TextView) findViewById(R.id.card_no);
        cardNoTitle= (TextView) findViewById(R.id.card_no_title);
        cardNoArrow= (ImageView) findViewById(R.id.card_no_container_arrow);

        cardNoStr=PreferenceUtil.getCardNo(this);
        if(CommonMethod.isEmpty(cardNoStr)){
            cardNo.setText("市民卡卡号");
            cardNoTitle.setText("获取卡号");
            cardNoArrow.setVisibility(View.VISIBLE);
        }else{
            cardNo.setText("市民卡卡号："+cardNoStr);
            cardNoTitle.setText("");
            cardNoArrow.setVisibility(View.GONE);
        }


        // Both dialogs are built once here and only shown or dismissed later.
        initReadDataFailDialog();
        initHuaWeiDialog();
    }

    /**
     * Builds the protected-app notice; its confirm button only dismisses it.
     */
    private void initHuaWeiDialog(){
        View contentView= LayoutInflater.from(this).inflate(R.layout.papa_dis_con_dialog,null);
        ((TextView)contentView.findViewById(R.id.content)).setText("为确保来电提醒的正常使用\n请将本应用设置为受保护应用\n开启设置后，将有可能提高本应用的耗电量哦！");
        huaWeiDialog= DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(contentView))
                .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        if(view.getId()== R.id.confirm){
                            huaWeiDialog.dismiss();
                        }
                    }
                })
                .setContentWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .create();
    }

    @Override
    protected void onResume() {
        // The listener and the one-time data read are set up on every resume, not in onCreate, so
        // returning from another screen installs this screen's listener again.
        super.onResume();
        aboutBracelet();
    }

    /**
     * Builds the unbind confirmation. Cancel only dismisses it; confirm dismisses it and then
     * starts unBind.
     */
    private void initReadDataFailDialog(){
        View temp = LayoutInflater.from(this).inflate(R.layout.papa_read_data_fail_dialog, null);
        ((TextView) temp.findViewById(R.id.content)).setText("手环解绑后将无法同步数据\n确定解绑手环？");
        ((TextView) temp.findViewById(R.id.cancel)).setText("取消");
        ((TextView) temp.findViewById(R.id.confirm)).setText("确定");
        temp.invalidate();
        readDataFailDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(temp))
                .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        if (view.getId() == R.id.cancel) {
                            readDataFailDialog.dismiss();
                        } else if (view.getId() == R.id.confirm) {
                            readDataFailDialog.dismiss();
                            unBind();
                        }
                    }
                })
                .setContentWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .create();
    }

    /**
     * Installs a new listener on the shared BLE helper on every resume, then starts the first data
     * read if it has not run yet. Every map the helper passes must carry a "head" entry, because
     * each branch compares it with equals.
     */
    private void aboutBracelet(){
        blueToothAddr = PreferenceUtil.getBlueToothAddress(this);
        PapaApplication.bleUtils.setCallBackDataListener(new CallBackDataListener() {
            @Override
            public void getBluetoothData(Map<String, String> map) {
                L.i("------------------------");
                Set<String> temp = map.keySet();
                for (Iterator<String> iterator = temp.iterator(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    L.i(key + ":" + map.get(key));
                }

                // Time sync reply. In update mode it first reports progress 85, then always posts
                // the result, which can start serData if init has not run.
                if (map.get("head").equals("setSyncTime")) {//同步时间
                    if (isDUF) {
                        L.i("同步时间成功");
                        Message msg = new Message();
                        msg.what = SET_PROGRESS;
                        Bundle bundle = new Bundle();
                        bundle.putInt("progress", 85);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }

                    Message msg = handler.obtainMessage(SET_SYNC_TIME_MSG);
                    msg.obj = map.get("result");
                    handler.sendMessage(msg);
                    L.i("setSyncTime--" + "result:::" + map.get("result"));
                } else if (map.get("head").equals("getDeviceBattery")) {//电量
                    Message msg = handler.obtainMessage(ELECTRICITY_MSG_CODE);
                    msg.obj = map.get("level");
                    handler.sendMessage(msg);
                    L.i("getDeviceBattery--" + "result:::" + map.get("level"));
                } else if (map.get("head").equals("getDeviceInfo")) {//设备信息
                    if (isDUF) {
                        L.i("获取设备信息结果");
                        Message msg = new Message();
                        msg.what = SET_PROGRESS;
                        Bundle bundle = new Bundle();
                        bundle.putInt("progress", 95);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }

                    Message msg = handler.obtainMessage(DEVICE_INFO_MSG_CODE);
                    Bundle bundle = new Bundle();
                    bundle.putString("version", map.get("version"));
                    bundle.putString("level", map.get("level"));
                    bundle.putString("time", map.get("time"));
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } else if (map.get("head").equals("getWathcZone")) {//地区编号
                    if (map.get("result").equals("Success")) {
                        watchcZone = map.get("zone");
                        if (isNeedToUpdate) {
                            handler.sendEmptyMessage(GET_WATCHC_ZONE_MSG);
                        } else if(isGettingCard){
                            handler.sendEmptyMessage(IS_GETTING_CARD);
                        }
                    }
                } else if (map.get("head").equals("setSwitchState")) {//设置手环开关状态
                    // During unbind or init the handler continues the chain whatever the result,
                    // so no result is attached. A user toggle needs the result for its success or
                    // failure toast.
                    if (isUnbinding || isIniting) {
                        handler.sendEmptyMessage(SET_SWITCH_STATE_MSG);
                    } else {
                        Message msg = new Message();
                        msg.what = SET_SWITCH_STATE_MSG;
                        msg.obj = map.get("result");
                        handler.sendMessage(msg);
                    }
                }  else if (map.get("head").equals("SEPowerState")) {//上电状态
                    if (map.get("result").equals("Success")) {
                        handler.sendEmptyMessage(OrderCommon.CURSTEP);
                    } else {
                        handler.sendEmptyMessage(DIS_CON_DIALOG_MSG);
                    }
                } else if (map.get("head").equals("SendAPDU")) {//状态码
                    // APDU replies are posted under the current step code with the raw result.
                    // Steps this handler has no case for go to CardNoSpareAndRecord through the
                    // default branch.
                    Bundle bundle = new Bundle();
                    bundle.putString("result", map.get("result"));
                    Message message = new Message();
                    message.what = OrderCommon.CURSTEP;
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else if (map.get("head").equals("setAlarm")) {//设置闹钟
                    // Each alarm reply advances the alarm chain by one.
                    Message msg = handler.obtainMessage(SET_ALARM_MSG);
                    msg.obj = map.get("result");
                    handler.sendMessage(msg);
                    L.i("setAlarm--" + "result:::" + map.get("result"));
                }else if(map.get("head").equals("setCallState")){
                    L.i("--------------------------------BraceletSetActivity:setCallState:--"+map.get("result"));
                    // Call-state replies resume a data read that aboutBracelet postponed while the
                    // phone state was 1.
                    handler.sendEmptyMessage(SET_CALL_STATE_MSG);
                }
            }

            @Override
            public void getBluetoothConnectState(int status) {
                // Statuses 1 and 3 count as connected; every other status is treated as a
                // disconnect.
                if (status == 1 || status == 3) {
                    L.i("-----------------------------手环连接成功");
                } else {
                    L.i("-----------------------------手环断开");
                    // In update mode the bracelet is expected to drop, so the first drop starts a
                    // scan for it. Any other drop only closes the dialog.
                    if (isDUF && !isStartScan) {
                        isStartScan = true;
                        handler.sendEmptyMessage(START_SCAN_MSG);
                    } else {
                        /** 手环断开 **/
                        handler.sendEmptyMessage(DIS_CON_DIALOG_MSG);
                    }
                }
            }

            @Override
            public void getBluetoothRSSI(int rssi, int status) {

            }

            @Override
            public void getDeviceForScan(BluetoothDevice device, int rssi) {
                // The updating bracelet may show up under its stored address or under the OTA
                // address from getOTAMac; either match starts the OTA.
                if (device.getAddress().equals(blueToothAddr) ||
                        device.getAddress().equals(getOTAMac(getApplicationContext()))) {
                    L.i("地址相同--需要升级的手环MAC地址：" + blueToothAddr);
                    handler.sendEmptyMessage(START_OTA_MSG);
                }
            }
        });

        if (!isInit) {
            // Connected and phone state not 1: read now. Phone state 1: show the dialog and wait
            // for SET_CALL_STATE_MSG to call serData. Not connected: isInit stays false, so the
            // next resume retries.
            if (PapaApplication.bleUtils.getBleState()) {
                if (MainActivity.phoneState != 1) {
                    serData();
                } else {
                    L.i("手环震动中。。。");
                    showDialog("读取数据中");
                }
            }else{
                isInit=false;
                ToastUtils.shortToast(this,"手环未连接，请连接手环！");
            }
        }
    }

    /**
     * Starts the init chain: shows the dialog if none is shown, sets isInit and isIniting, arms
     * the 5-second timeout, and asks for device info. The DEVICE_INFO_MSG_CODE case continues from
     * there.
     */
    private void serData() {
        if (!isDialogShow()) {
            showDialog("读取数据中");
        }
        isNeedToGetZone=true;
        isInit = true;
        isIniting = true;
        handler.sendEmptyMessageDelayed(TIME_OUT_MSG,5000);

        PapaApplication.bleUtils.getDeviceInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean r;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isUnbindSuc) {
                setResult(RESULT_OK);
            }
            finish();
            r = true;
        } else {
            r = super.onKeyDown(keyCode, event);
        }
        return r;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_left) {
            if (isUnbindSuc) {
                setResult(RESULT_OK);
            }
            finish();
        } else if (view.getId() == R.id.alarm_container) {
            if (!PapaApplication.bleUtils.getBleState()) {
                ToastUtils.shortToast(this,"手环未连接，请连接手环！");
            } else {
                startActivity(new Intent(this, BraceletAlarmEditActivity.class));
            }
        } else if (view.getId() == R.id.unbind_container) {
            if (readDataFailDialog != null) {
                readDataFailDialog.show();
            }
        } else if(view.getId()==R.id.phone_in_comming){
            if(!PapaApplication.bleUtils.getBleState()){
                ToastUtils.shortToast(this,"手环未连接，请连接手环！");
            }else{
                // Flips the toggle first and sends all four switches. If the bracelet reports
                // failure, showSavedSwitches puts the toggle back to the saved value.
                phone_in_comming.setSelected(phone_in_comming.isSelected()?false:true);
                callSwitch = CommonMethod.parseBoolToInt(phone_in_comming.isSelected());
                isSetting = true;
                if(phone_in_comming.isSelected()) isPhoneInComming=true;
                showDialog("设置中");
                setSwitchState();
            }
        } else if(view.getId()==R.id.phone_discard){
            if(!PapaApplication.bleUtils.getBleState()){
                ToastUtils.shortToast(this,"手环未连接，请连接手环！");
            }else{
                // Same path as the call toggle, but isPhoneInComming is left unchanged, so the
                // protected-app notice is not triggered.
                phone_discard.setSelected(phone_discard.isSelected()?false:true);
                disconnectSwitch = CommonMethod.parseBoolToInt(phone_discard.isSelected());
                isSetting = true;
                showDialog("设置中");
                setSwitchState();
            }
        }  else if (view.getId() == R.id.version_container) {
            if (!PapaApplication.bleUtils.getBleState()) {
                ToastUtils.shortToast(this,"手环未连接，请连接手环！");
            } else {
                getNewVersion();
            }
        }else if(view.getId()==R.id.card_no_container){
            if (!PapaApplication.bleUtils.getBleState()) {
                ToastUtils.shortToast(this,"手环未连接，请连接手环！");
            } else {
                // A card is read only when none is saved. A known zone that does not end in "0516"
                // fails at once. An unknown zone is requested first, and the IS_GETTING_CARD case
                // repeats this check before starting the read.
                String cardNo=PreferenceUtil.getCardNo(this);
                if(CommonMethod.isEmpty(cardNo)){
                    if(!CommonMethod.isEmpty(watchcZone) && !watchcZone.endsWith("0516")){
                        ToastUtils.shortToast(this,"获取卡号失败");
                    }else{
                        showDialog("卡号获取中……");
                        isGettingCard=true;
                        if(CommonMethod.isEmpty(watchcZone)) {
                            PapaApplication.bleUtils.getWathcZone();
                        }else{
                            OrderCommon.orderType="1";
                            CardNoSpareAndRecord.powerStateOn();
                        }
                    }
                }
            }
        }
    }

    /**
     * Derives the address the bracelet may use during an update: the last two hex digits plus one,
     * wrapping at 0xFF. For example, "AA:BB:CC:DD:EE:0F" gives "...:10" and "...:FF" gives
     * "...:00". The stored address must end in two hex digits; shorter text makes substring throw.
     */
    public static String getOTAMac(Context context) {
        String DeviceAddress = PreferenceUtil.getBlueToothAddress(context);
        int length = DeviceAddress.length();
        String lastStr = DeviceAddress.substring(length - 2, DeviceAddress.length());
        //16进制转10进制
        int value = (Integer.parseInt(lastStr, 16) + 1) & 0xFF;
        //10进制转16进制
        String ad = Integer.toHexString(value).toUpperCase();
        // toHexString drops a leading zero, so one-digit results are padded. For a value of 5,
        // "50" parses to 80 and is rejected, and "05" parses to 5 and is used. For 0, "00" already
        // matches.
        if (ad.length() == 1) {
            String s = ad + "0";
            String ss = "0" + ad;
            if (Integer.parseInt(s, 16) == value) {
                ad = s;
            } else if (Integer.parseInt(ss, 16) == value) {
                ad = ss;
            }
        }
        return DeviceAddress.substring(0, length - 2) + ad;

    }

    /**
     * May run twice. The first call with an empty zone asks the bracelet for it and sets
     * isNeedToUpdate. The zone reply posts GET_WATCHC_ZONE_MSG, and the second call clears the
     * flag and queries the server. If the zone is still empty on that second call, the check gives
     * up with a toast.
     */
    private void getNewVersion() {
        if (!PapaApplication.bleUtils.getBleState()) {
            ToastUtils.shortToast(this,"手环未连接，请连接手环！");
        } else {
            if (!isDialogShow()) {
                showDialog("验证中……");
            }
            if (isNeedToUpdate) {
                if (CommonMethod.isEmpty(watchcZone)) {
                    isNeedToUpdate = false;
                    dismissDialog();
                    ToastUtils.shortToast(this,"地区编号不能为空");
                    return;
                }
                isNeedToUpdate = false;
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
     * The query version is the firmware text shown on screen, a dot and the zone; for example,
     * "1.0.3" and zone "Z" give "1.0.3.Z". The app version name is sent too and stays empty if the
     * package lookup fails.
     */
    private void getNewVerVaiHttp() {
        String verCodeStr = versionCode.getText().toString();
        String appVerCodeStr = "";
        try {
            PackageInfo packageInfo = CommonMethod.getVersionName(this);
            appVerCodeStr = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, String> params = ProcessParam.uperVersion(verCodeStr + "." + watchcZone, appVerCodeStr);
        HttpRoot.postAsyn("http://ota.example", params, new ResultCallback<String>() {
            @Override
            public void onBefore(Request request) {
            }

            @Override
            public void onAfter() {
                // Closes the progress dialog after every request, whichever result callback also
                // ran.
                dismissDialog();
            }

            @Override
            public void onError(Request request, Exception e) {
                dismissDialog();
                ToastUtils.shortToast(BraceletSetActivityTwo.this,"网络连接出现错误！");
            }

            @Override
            public void onResponse(String response) {
                // A successful update response opens the update screen with the download URL. If
                // the body does not parse as an update response, it is parsed again as a plain
                // response, where success means the firmware is already the newest one.
                if (response != null) {
                    L.i("查询出来的结果是：" + response);
                    Gson mGson = new Gson();
                    try {
                        VerUpperResp baseResp = mGson.fromJson(response, VerUpperResp.class);
                        if (baseResp.isSuccess()) {
                            String url = baseResp.getData().getDownloadurl();
                            Intent intent = new Intent(BraceletSetActivityTwo.this, BraceletUpdateActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            dismissDialog();
                            if (CommonMethod.isEmpty(baseResp.getMsg())) {
                                ToastUtils.shortToast(BraceletSetActivityTwo.this,"网络连接出现错误");
                            } else {
                                ToastUtils.shortToast(BraceletSetActivityTwo.this,baseResp.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        BaseResp baseResp = mGson.fromJson(response, BaseResp.class);
                        if (baseResp != null && baseResp.isSuccess()) {
                            dismissDialog();
                            ToastUtils.shortToast(BraceletSetActivityTwo.this,"已经是最新版本");
                        } else {
                            dismissDialog();
                            ToastUtils.shortToast(BraceletSetActivityTwo.this,"网络连接出现错误");
                        }
                    }
                }
            }

            @Override
            public void postSerMsg(BaseResp baseResp) {
                dismissDialog();
                ToastUtils.shortToast(BraceletSetActivityTwo.this,baseResp.getMsg());
            }
        });
    }

    /** Takes the switch values saved on the phone (the sms and notify values are always "0") and shows them. */
    private void showSavedSwitches() {
        // Reloads the four switch values from preferences and shows the call and disconnect ones.
        // Each value must be present as integer text, or parseInt throws.
        Map<String,String> temp=PreferenceUtil.getSwitchState(BraceletSetActivityTwo.this);
        callSwitch=Integer.parseInt(temp.get("callSwitch"));
        smsSwitch=Integer.parseInt(temp.get("smsSwitch"));
        disconnectSwitch=Integer.parseInt(temp.get("disconnectSwitch"));
        notifySwitch=Integer.parseInt(temp.get("notifySwitch"));
        phone_in_comming.setSelected(CommonMethod.isSel(callSwitch+""));
        phone_discard.setSelected(CommonMethod.isSel(disconnectSwitch+""));
    }

    private void setSwitchState() {
        // Sends the current four switch values; the fifth argument is always the converted true
        // value.
        PapaApplication.bleUtils.setSwitchState(
                callSwitch, smsSwitch, notifySwitch, disconnectSwitch,
                CommonMethod.parseBoolToInt(true)
        );
    }

    /**
     * Local data is cleared and isUnbindSuc is set before any bracelet command. When disconnected,
     * unbinding ends at once. When connected, all four switches are sent as off, and the reply
     * continues into the alarm chain; unbindOk ends it.
     */
    private void unBind() {
        showDialog("解绑中");
        isIniting = false;
        isUnbinding = true;
        PreferenceUtil.clearBraceletData(this);
        isUnbindSuc = true;

        if (!isConnectOk()) {
            unbindOk();
        } else {
            // Restarts the alarm counter so SET_ALARM_MSG steps through two and three from the
            // start.
            setCur = -1;
            PapaApplication.bleUtils.setSwitchState(
                    CommonMethod.parseBoolToInt(false), CommonMethod.parseBoolToInt(false), CommonMethod.parseBoolToInt(false),
                    CommonMethod.parseBoolToInt(false), CommonMethod.parseBoolToInt(true)
            );
        }
    }

    private boolean isConnectOk() {
        return PapaApplication.bleUtils.getBleState();
    }

    private void unbindOk() {
        // Final step of unbinding: closes the dialog, clears isUnbinding, disconnects the bracelet
        // and leaves for the loading screen.
        dismissDialog();
        isUnbinding = false;
        ToastUtils.shortToast(this,"解绑成功");
        PapaApplication.bleUtils.disconnectDevice();
        jumpToGray();
    }

    private void jumpToGray() {
        // The "graymain" action is passed to LoadingActivity. FLAG_ACTIVITY_CLEAR_TOP removes the
        // activities above an existing LoadingActivity in the task.
        Intent intent = new Intent(this, LoadingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("action", "graymain");
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Runs every step of every chain. Codes without a case fall to default and are passed to
     * CardNoSpareAndRecord. Case order does not matter here, because every case ends with break.
     */
    class BHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ELECTRICITY_MSG_CODE:
                    // The battery text must be integer text; the same value drives the progress
                    // bar and the percentage label.
                    int electricity = Integer.parseInt(msg.obj.toString());

                    electricityBar.setProgress(electricity);
                    electricityPercent.setText(electricity + "");
                    break;
                case DEVICE_INFO_MSG_CODE:
                    Bundle bundle = msg.getData();
                    String versionStr = bundle.getString("version");
                    versionCode.setText(versionStr);

                    int batteryLevel = Integer.parseInt(bundle.getString("level"));
                    electricityBar.setProgress(batteryLevel);
                    electricityPercent.setText(batteryLevel + "");
                    // Device info in update mode means the updated bracelet is back, so the update
                    // is reported as done. Otherwise, during init it loads the saved switches and
                    // then reads the card if none is saved, or else writes the switches.
                    if(isDUF){
                        L.i("成功");
                        isDUF=false;
                        ToastUtils.shortToast(BraceletSetActivityTwo.this,"固件升级成功！");
                    }else{
                        if(isIniting){
                            showSavedSwitches();
                            if (isConOK()) {
                                String cardNoTemp=PreferenceUtil.getCardNo(BraceletSetActivityTwo.this);
                                if(CommonMethod.isEmpty(cardNoTemp)){
                                    OrderCommon.orderType = "1";
                                    CardNoSpareAndRecord.powerStateOn();
                                }else{
                                    PapaApplication.bleUtils.setSwitchState(
                                            callSwitch, smsSwitch, notifySwitch, disconnectSwitch,
                                            CommonMethod.parseBoolToInt(true)
                                    );
                                }
                            }
                        }
                    }
                    break;
                // A time sync before init starts the data read. A time sync in update mode ends
                // the update and closes the screen.
                case SET_SYNC_TIME_MSG:
                    if (!isInit) {
                        serData();
                    }else{
                        if(isDUF){
                            L.i("成功");
                            isDUF=false;
                            ToastUtils.shortToast(BraceletSetActivityTwo.this,"固件升级成功！");
                            finish();
                        }
                    }
                    break;
                case SET_SWITCH_STATE_MSG:
                    // During unbind or init the switch reply moves on to the saved alarms. A
                    // dropped connection ends an unbind at once and stops init, because isConOK
                    // clears isIniting.
                    if (isUnbinding || isIniting) {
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
                        List<AlarmBean> resList = PreferenceUtil.getAlarms(BraceletSetActivityTwo.this);
                        setAlarm(resList);
                    } else {
                        if(isSetting){
                            isSetting=false;
                            dismissDialog();
                        }
                        // On "Success" only the call and disconnect values are saved. On failure
                        // the toggles are reloaded from the saved values, which undoes the click.
                        if(msg.obj.toString().equals("Success")){
                            ToastUtils.shortToast(BraceletSetActivityTwo.this,"设置成功");
                            PreferenceUtil.setSwitchState(BraceletSetActivityTwo.this,"callSwitch",callSwitch+"");
                            PreferenceUtil.setSwitchState(BraceletSetActivityTwo.this,"disconnectSwitch",disconnectSwitch+"");
                            if(isPhoneInComming){
                                // Build.VERSION.SDK is the API level as text; a level of 21 or
                                // higher on the matching brand shows the notice.
                                if(Build.BRAND.equals("HUAWEI")&&Integer.parseInt(Build.VERSION.SDK)>=21){
                                    huaWeiDialog.show();
                                }
                            }

                        }else{
                            ToastUtils.shortToast(BraceletSetActivityTwo.this,"设置失败");
                            showSavedSwitches();
                        }
                        if(isPhoneInComming) isPhoneInComming=false;
                    }
                    break;
                case OrderCommon.POWER_STATE_OFF:
                    // 重置卡号指令步骤
                    OrderCommon.CURSTEP = 0;
                    if (isIniting) {
                        PapaApplication.bleUtils.setSwitchState(
                                callSwitch, smsSwitch, notifySwitch, disconnectSwitch,
                                CommonMethod.parseBoolToInt(true)
                        );
                    } else {
                        stopDialog();
                    }
                    break;
                case POWER_OFF_MSG://放电
                    if (isIniting) {
                        PapaApplication.bleUtils.setSwitchState(
                                callSwitch, smsSwitch, notifySwitch, disconnectSwitch,
                                CommonMethod.parseBoolToInt(true)
                        );
                    } else {
                        stopDialog();
                    }
                    break;
                // The local card sequence: each step checks the connection, records the next step
                // in curStep and sends one APDU. A dropped connection stops the sequence at that
                // step.
                case POWER_ON_SUCCESS:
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
                        // A result ending in "9000" is parsed and saved as the card number. If
                        // parseCardNo throws NumberFormatException, the views keep their current
                        // text. Any other result shows the prompt again. Both paths then power the
                        // card interface off.
                        if (cardnostr.substring(cardnostr.length() - 4).equals("9000")) {
                            try {
                                String temp=CommonMethod.parseCardNo(cardnostr);
                                PreferenceUtil.saveCardNo(BraceletSetActivityTwo.this,temp,cardnostr);
                                cardNo.setText("市民卡卡号："+temp);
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
                case OrderCommon.GET_CARD_NO:
                    // 卡号指令返回结果
                    Bundle databundle = msg.getData();
                    // Spaces are removed before the status check; for example, "12 34 90 00"
                    // becomes "12349000", which ends in "9000" and is parsed and saved.
                    String cardnoTemp = databundle.getString("result");
                    cardnoTemp=cardnoTemp.replaceAll(" ","");
                    if(cardnoTemp.endsWith("9000")){
                        String CardNoStr=CommonMethod.parseCardNo(cardnoTemp,BraceletSetActivityTwo.this);

                        PreferenceUtil.saveCardNo(BraceletSetActivityTwo.this,CardNoStr,cardnoTemp);
                        L.i("--转换后的卡号"+CardNoStr);
                        cardNo.setText("市民卡卡号："+CardNoStr);
                        cardNoTitle.setText("");
                        cardNoArrow.setVisibility(View.GONE);
                    }else{
                        cardNo.setText("市民卡卡号");
                        cardNoTitle.setText("获取卡号");
                        cardNoArrow.setVisibility(View.VISIBLE);
                    }
                    // Only reads started with order type "1" power the card interface off here.
                    // Both card-read entry points in this class set that type.
                    if(OrderCommon.orderType.equals("1")){
                        CardNoSpareAndRecord.powerStateOff();
                    }
                    break;
                case TIME_OUT_MSG:
                    if(isDialogShow()){
                        stopDialog();
                    }
                    break;
                case GET_WATCHC_ZONE_MSG:
                    // The zone has arrived for a pending version check, so the check runs again
                    // and now reaches the server query.
                    getNewVersion();
                    break;
                case DIS_CON_DIALOG_MSG:
                    if (isDialogShow()) {
                        dismissDialog();
                    }
                    break;
                case START_OTA_MSG:
                    // Scanning stops first so the scan callback cannot post START_OTA_MSG again
                    // while the update starts.
                    PapaApplication.bleUtils.stopScan();
                    L.i("升级了");
                    PapaApplication.bleUtils.startOTA(BraceletSetActivityTwo.this, blueToothAddr);
                    break;
                case START_SCAN_MSG:
                    PapaApplication.bleUtils.stopScan();
                    PapaApplication.bleUtils.starScan();
                    break;
                case DOWN_SUC_MSG:
                    // A downloaded firmware is applied only while connected. Update mode is set
                    // and the scan guard is reset before setDUF, so the expected disconnect starts
                    // a scan.
                    if (!PapaApplication.bleUtils.getBleState()) {
                        uperToFail("升级失败，待手环重启后重新升级");
                    } else {
                        isDUF = true;
                        isStartScan = false;
                        L.i("进入升级模式");
                        PapaApplication.bleUtils.setDUF();
                    }
                    break;
                case UPER_FAIL_MSG:
                    uperToFail("升级失败，待手环重启后重新升级");
                    break;
                case IS_GETTING_CARD:
                    isGettingCard=false;
                    // Repeats the zone check from the click handler, now that the zone is known.
                    if(!watchcZone.endsWith("0516")){
                        dismissDialog();
                        ToastUtils.shortToast(BraceletSetActivityTwo.this,"获取卡号失败");
                        break;
                    }
                    OrderCommon.orderType="1";
                    CardNoSpareAndRecord.powerStateOn();
                    break;
                case SET_ALARM_MSG:
                    // Steps through the three alarms: after alarm 0 send 1, after alarm 1 send 2.
                    // After the last one, the unbind or the init chain ends. A dropped connection
                    // in the middle ends an unbind at once.
                    if(setCur==0){
                        if (!isConnectOk()) {
                            unbindOk();
                        } else {
                            setAlarm(two);
                        }
                    }else if(setCur==1){
                        if (!isConnectOk()) {
                            unbindOk();
                        } else {
                            setAlarm(three);
                        }
                    }else{
                        if (isUnbinding) {
                            unbindOk();
                        } else if(isIniting){
                            initingEnd();
                        }
                    }
                    break;
                default:
                    CardNoSpareAndRecord.processHandler(msg, BraceletSetActivityTwo.this);
                    break;
                case SET_PROGRESS:
                    Bundle b = msg.getData();
                    int nowProgress = b.getInt("progress", 5);
                    break;
                case UPER_SUC_MSG://升级成功
                    // After a finished update the bracelet is reconnected at its stored address;
                    // the following info or time reply completes the update.
                    L.i("固件升级成功--重新连接");
                    PapaApplication.bleUtils.connectDevice(blueToothAddr);
                    break;
                case SET_CALL_STATE_MSG:
                    // Only a read postponed in aboutBracelet, with phone state 1, is resumed; the
                    // state is reset first so this runs once.
                    if(MainActivity.phoneState==1){
                        MainActivity.phoneState=0;
                        serData();
                    }
                    break;
            }
        }
    }

    /**
     * Files alarms by index "0", "1" and "2"; a repeated index keeps the last entry. All three
     * fields must be set, by this list or an earlier call, because each is logged and
     * dereferenced. Sending starts with alarm one.
     */
    private void setAlarm(List<AlarmBean> alarmList) {
        for (AlarmBean alarmBean : alarmList) {
            if (alarmBean.getIndex().equals("0")) {
                one = alarmBean;
            } else if (alarmBean.getIndex().equals("1")) {
                two = alarmBean;
            } else if (alarmBean.getIndex().equals("2")) {
                three = alarmBean;
            }
        }
        L.i(one.toString());
        L.i(two.toString());
        L.i(three.toString());
        setAlarm(one);
    }

    private void setAlarm(AlarmBean alarmBean) {
        // The counter rises before sending, so SET_ALARM_MSG sees 0 after the first alarm, 1 after
        // the second and 2 after the third.
        setCur++;
        int _index = Integer.parseInt(alarmBean.getIndex());
        int _on_off = Integer.parseInt(alarmBean.getAlarmSwitch());
        // The repeat text is read as binary; for example, "1000001" becomes 65. The hour and
        // minute are decimal.
        int _reStr = Integer.parseInt(alarmBean.getAlarmRepeat(), 2);
        int _hour = Integer.parseInt(alarmBean.getHour());
        int _minute = Integer.parseInt(alarmBean.getMinute());

        L.i("现在是第"+_index+"个闹钟正在同步");
        PapaApplication.bleUtils.setAlarm(_index, _on_off, _reStr, _hour, _minute);
    }

    /**
     * Ends init only while connected: closes the dialog, clears isIniting, and takes the zone from
     * preferences or asks the bracelet for it.
     */
    private void initingEnd(){
        if(isConOK()){
            dismissDialog();
            L.i("初始化结束");
            isIniting=false;
            if(CommonMethod.isEmpty(PreferenceUtil.getWatchZone(this))){
                PapaApplication.bleUtils.getWathcZone();
            }else{
                watchcZone=PreferenceUtil.getWatchZone(this);
            }
        }
    }

    /**
     * Besides the check itself, a dropped connection clears isIniting, so replies that arrive
     * later do not continue init.
     */
    private boolean isConOK() {
        if (!isBraceletConOk()) {
            if (isIniting) {
                L.i("isConOK");
                isIniting = false;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * When the bracelet is not connected, this closes the dialog and shows the not-connected toast
     * before returning false, so callers need not do either.
     */
    private boolean isBraceletConOk() {
        if (!PapaApplication.bleUtils.getBleState()) {
            dismissDialog();
            ToastUtils.shortToast(this, "手环未连接，请连接手环！");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Leaves update mode, shows the message and closes the screen.
     */
    private void uperToFail(String string) {
        isDUF = false;
        ToastUtils.shortToast(this, string);
        finish();
    }

    private void powerStateOn() {
        curStep = POWER_ON_SUCCESS;
        PapaApplication.bleUtils.SEPowerState(1);
    }

    /**
     * Closes the dialog and also clears the local isDialogShow flag.
     */
    private void stopDialog() {
        dismissDialog();
        isDialogShow = false;
    }

    private static IntentFilter makeDfuUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS");
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR");
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_LOG");
        return intentFilter;
    }

    @Override
    protected void onDestroy() {
        // After an unbind, a bracelet that is still connected is disconnected when this screen is
        // destroyed.
        if(isUnbindSuc){
            if(PapaApplication.bleUtils.getBleState()){
                PapaApplication.bleUtils.disconnectDevice();
            }
        }

        super.onDestroy();
    }
}
