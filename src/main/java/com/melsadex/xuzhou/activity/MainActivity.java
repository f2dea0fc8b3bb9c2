/*
 * Runs the home screen for a paired wristband. The screen has a two-page pager of progress
 * fragments with dot indicators, and a one-row status list whose adapter type string records the
 * sync stage. It also drives the chain that connects to the band and uploads its data. Band
 * replies arrive through the listener set in aboutBracelte and are posted as message codes to
 * BHandler, which starts each next step in turn: set time, device info, region code, an HTTP
 * firmware-version check, step upload, sleep upload and finally a reload of the fragments. All
 * stages share isRefreshing, a 30 s Timer whose task posts TIME_OUT_MSG, the adapter type and one
 * progress dialog, so each path that ends a fetch clears isRefreshing and cancels the timer. A
 * broadcast receiver restarts the chain when the network or Bluetooth comes back, and
 * pull-to-refresh retries according to the current state.
 */
package com.melsadex.xuzhou.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsadex.xuzhou.PapaApplication;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.adapter.MainActivityAdapter;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.L;
import com.melsadex.xuzhou.common.PreferenceUtil;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.dialog.AlertDialog;
import com.melsadex.xuzhou.fragment.CircleProgressFragment;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.ProcessParam;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.melsadex.xuzhou.http.okhttp.resp.GetUserInfoResp;
import com.melsadex.xuzhou.http.okhttp.resp.VerUpperResp;
import com.melsadex.xuzhou.pay.PayActivity;
import com.melsadex.xuzhou.sport.activity.ThreeSportActivity;
import com.melsadex.xuzhou.widget.CircleImg;
import com.melsadex.xuzhou.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.xrz.lib.utils.CallBackDataListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as click listener for its own buttons and for the upgrade prompt's confirm button, and as
 * the status list's listener, where only onRefresh does work.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener {
    private ViewPager viewPager;
    private LinearLayout mLayoutIndicator;
    /**
     * One dot per pager page, built in initIndicator and recoloured in onPageSelected, so its
     * length has to match pageCount.
     */
    private ImageView[] mImageViews;
    /**
     * Sets both the number of fragments built in initView and the number of indicator dots.
     */
    private int pageCount = 2;
    private LinearLayout upper_part;

    /**
     * Created in initView on the UI thread, so messages posted from band callbacks, HTTP callbacks
     * and the timer thread are handled on the UI thread.
     */
    private BHandler handler;
    /**
     * Codes 2065 to 2084 are the what values BHandler switches on; each marks one step of the
     * connect and sync chain.
     */
    public static final int CON_SUC_MSG_CODE = 2070;
    public static final int CON_FAIL_MSG_CODE = 2071;
    public static final int NET_CON_SUC_CODE = 2072;
    public static final int NET_CON_FAIL_CODE = 2073;
    public static final int USER_INFO_REQUEST_CODE = 2065;      //获取保存用户信息的code
    public static final int SET_SYNC_TIME_MSG = 2066;      //设置运动起始时间
    public static final int GET_SPORT_DATA_MSG = 2067;      //获取运动数据
    public static final int GET_SLEEP_DATA_MSG = 2068;      //获取睡眠数据
    public static final int SE_QUERY_BALANCES_MSG = 2069;      //查询电子钱包余额
    public static final int TIME_OUT_MSG = 2080;      //连接手环超时
    public static final int DEVICE_INFO_MSG_CODE = 2081; //获取手环设备信息
    public static final int READ_SPORT_DATA = 2082; //获取手环步数
    public static final int UPPER_VIA_HTTP = 2083; //通过后台升级
    public static final int BLUE_TOOTH_START = 2084;
    private CircleImg img_avatar;
    private TextView con_state;

    private XListView xListView;
    /**
     * Its type string holds the screen's sync state: the sync paths set "3", connecting sets "8",
     * a failed connection "4", a lost network "6", a failed fetch or upload "1" and a finished
     * upload "2".
     */
    private MainActivityAdapter listAdapter;
    /**
     * Set by refreshSpare so that a balance query finishing in dataUploadSucc leaves the list's
     * loading indicators as they are.
     */
    private boolean isJustGetSpare = false;

    /**
     * True from the start of a connect or sync until a success, failure or timeout path clears it;
     * the timer task reports a timeout only while it is true, and onRefresh ignores pulls while it
     * is true.
     */
    private boolean isRefreshing = false; //是否在刷新中
    private NetStateReceiver netStateReceiver = null;       //监听网络状态
    /**
     * Only ever assigned true in this class, so after the first network failure every later
     * connectivity broadcast is forwarded to BHandler.
     */
    private boolean isNeedToListenNetSta = false;        //是否需要监听网络，当网络连接失败时，为true
    /**
     * Guards the connect callback so setSyncTime and CON_SUC_MSG_CODE fire once per link; any
     * non-connected state report resets it.
     */
    private boolean isBraConnected = false;     //手环是否连接

    private String blueToothAddr;   //蓝牙地址

    /**
     * onResume sets it to false before calling aboutBracelte, so the timed connect or sync there
     * starts once per resume; the setCallState reply also checks it.
     */
    private boolean isInited = false; //是否点击注销。返回桌面时的。再重新回来时会自动检测当前手环和网络是否连接成功,
    // 连接成功自动获取数据
    private BluetoothAdapter bluetoothAdapter = null;      //蓝牙设备适配器
    /**
     * Upgrade prompt, separate from the progress dialog; its confirm button comes back into
     * onClick as R.id.confirm, and onResume skips reconnecting while it is showing.
     */
    private AlertDialog alertDialog = null;
    private String verCode;     //版本号
    private String watchcZone; //地区号
    /**
     * Download address filled in by a successful version check and handed to
     * BraceletUpdateActivity when the prompt is confirmed.
     */
    private String url = "";

    /**
     * Public and static so it can be set outside this instance; onResume reconnects only while it
     * is 0.
     */
    public static int phoneState = 0; //手机当前时候在打电话,0不在打电话，1在打电话
    /**
     * Set when onRefresh switches Bluetooth off after too many retries; the receiver then turns
     * the adapter back on at STATE_OFF, and the next CON_FAIL_MSG_CODE is ignored once and clears
     * it.
     */
    public static boolean isNeedToEnableBLue = false;

    /**
     * Replaced with a new Timer after each cancel, because a cancelled java.util.Timer cannot
     * schedule new tasks.
     */
    private Timer timer = new Timer();      //超时定时器
    public static final int TIME_OUT_INTERVAL_TIME = 30000; //超时时长
    /**
     * Counts reconnect attempts from pull-to-refresh; onResume sets it to 1 and Bluetooth turning
     * on resets it to 0. Starting from 1, pulls raise it to 2, 3 and 4 with a reconnect each, and
     * the next pull restarts Bluetooth instead.
     */
    private int connectCount = 0;

    private int flag = 0; //分别对应dialog点击的0表示没有点击，1表示点击了按钮，但是网络不通，2表示点击按钮了，网络畅通

    /**
     * Cleared by onActivityResult so the first netWorkOkToCon after returning from a started
     * screen skips the sync and then sets it back to true.
     */
    private boolean isNeedToAsynData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_main);
        // initView has to run before regReceiver and onResume, since the receiver's messages and
        // onResume both use the handler, dialog and list it creates.
        initView();
        regReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.i("MainActivity---onResume");
        // Shows the cached avatar at once; serData, called from initView, replaces it with the
        // server's value.
        String avator = PreferenceUtil.getAvatar(this);
        if (CommonMethod.isNotEmpty(avator)) {
            ImageLoader.getInstance().displayImage(avator, img_avatar);
        }
        isCanReCon();
        // No reconnect while the upgrade prompt is open or while phoneState is nonzero; in the
        // latter case the band listener's setCallState branch can later post NET_CON_SUC_CODE
        // instead.
        if (!alertDialog.isShowing() && phoneState == 0) {
            isInited = false;
            aboutBracelte();
        }
    }

    /**
     * 判断是否可以重连
     */
    private void isCanReCon() {
        // Resets the retry count, so after each resume three pulls on a failed connection retry
        // the connect and the fourth restarts Bluetooth.
        connectCount = 1;

    }

    private void regReceiver() {
        // Registered once in onCreate and unregistered in onDestroy, so it keeps receiving
        // broadcasts while the activity is paused.
        netStateReceiver = new NetStateReceiver();

        IntentFilter intentFilter = new IntentFilter();
        //网络变化
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        //蓝牙变化
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        registerReceiver(netStateReceiver, intentFilter);
    }

    /**
     * Fetches the user's profile in the background and, on success, stores and shows its avatar
     * URL; errors and server messages are ignored, leaving the cached avatar in place.
     */
    private void serData() {
        Map<String, String> params = ProcessParam.getUserInfo(this);
        HttpRoot.postAsyn("http://api.example/index.php?m=Api&c=User&a=getUserInfo", params, new ResultCallback<GetUserInfoResp>() {

            @Override
            public void onError(Request rest, Exception e) {

            }

            @Override
            public void onResponse(GetUserInfoResp response) {
                if (response != null && response.isSuccess()) {
                    GetUserInfoResp.UserInfo userInfo = response.getData();
                    PreferenceUtil.saveAvatar(MainActivity.this, userInfo.getAvater());
                    ImageLoader.getInstance().displayImage(userInfo.getAvater(), img_avatar);
                }
            }

            @Override
            public void postSerMsg(BaseResp baseResp) {

            }

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }
        });
    }

    private void initView() {
        // This saved band address is the one every connectDevice call in this class uses.
        blueToothAddr = PreferenceUtil.getBlueToothAddress(this);
        findViewById(R.id.user_info).setOnClickListener(this);
        findViewById(R.id.btn_set).setOnClickListener(this);
        findViewById(R.id.sport).setOnClickListener(this);
        findViewById(R.id.wallet).setOnClickListener(this);
        findViewById(R.id.go_home).setOnClickListener(this);
        mLayoutIndicator = (LinearLayout) findViewById(R.id.layout_indicator);
        upper_part = (LinearLayout) findViewById(R.id.upper_part);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Each fragment receives its page index under "index" in its arguments.
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            Fragment fragment = new CircleProgressFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // Keeps both pages alive rather than recreating them as the user swipes.
        viewPager.setOffscreenPageLimit(pageCount);
        initIndicator();
        MyAdapter myAdapter = new MyAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(myAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected page's dot turns yellow; with two pages, selecting page 1
                // makes dot 0 white and dot 1 yellow.
                for (int i = 0; i < mImageViews.length; i++) {
                    if (i == position) {
                        mImageViews[position].setBackgroundResource(R.mipmap.yellow);
                    } else {
                        mImageViews[i].setBackgroundResource(R.mipmap.white);
                    }
                }
                // The header background follows the page: page 0 uses user_info_bg and any other
                // page uses purple_bg.
                if (position == 0) {
                    upper_part.setBackgroundColor(getResources().getColor(R.color.user_info_bg));
                } else {
                    upper_part.setBackgroundColor(getResources().getColor(R.color.purple_bg));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        img_avatar = (CircleImg) findViewById(R.id.img_avatar);
        // Called after img_avatar is assigned, because the response callback writes the avatar
        // into it.
        serData();

        con_state = (TextView) findViewById(R.id.con_state);
        xListView = (XListView) findViewById(R.id.pull_to_refresh);
        // The list starts in state "3", which also blocks most button clicks in onClick until a
        // sync path changes it.
        listAdapter = new MainActivityAdapter(this, "3");
        xListView.setAdapter(listAdapter);
        // Pull-to-refresh stays off until a failure or timeout path turns it on.
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(this);
        handler = new BHandler();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The confirm button calls back into onClick, where R.id.confirm opens the firmware update
        // screen.
        alertDialog = new AlertDialog(this, R.style.custom_dialog2);
        alertDialog.setConfirmClick(this);
        alertDialog.setMessage("连接失败，请解绑后重新绑定手环");
        watchcZone = PreferenceUtil.getWatchZone(this);
    }

    /**
     * Serves the fixed fragment list to the pager; only the list constructor fills mFragments,
     * which getItem and getCount read.
     */
    class MyAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments;

        public MyAdapter(List<Fragment> fragments, FragmentManager fm) {
            this(fm);
            mFragments = fragments;
        }

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * Builds one dot per page into the indicator layout, the first one highlighted, each with a
     * 10-pixel left and bottom margin.
     */
    private void initIndicator() {
        mImageViews = new ImageView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams para;
            para = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            para.setMargins(10, 0, 0, 10);
            imageView.setLayoutParams(para);
            mImageViews[i] = imageView;
            if (i == 0) {
                mImageViews[i].setBackgroundResource(R.mipmap.yellow);
            } else {
                mImageViews[i].setBackgroundResource(R.mipmap.white);
            }

            mLayoutIndicator.addView(mImageViews[i]);
        }
    }

    /**
     * Installs the band listener that turns each reply into a BHandler message, shows the current
     * link state, and once per resume starts the timed connect or sync. With Bluetooth on and the
     * band linked it only updates the label; with Bluetooth on but no link it shows the connecting
     * state "8" and the connect dialog; with no adapter or Bluetooth off it posts
     * CON_FAIL_MSG_CODE.
     */
    private void aboutBracelte() {
        // Set again on every call from onResume.
        PapaApplication.bleUtils.setCallBackDataListener(new CallBackDataListener() {

            @Override
            public void getBluetoothData(Map<String, String> map) {
                L.i("------------------------");
                Set<String> temp = map.keySet();
                Iterator<String> iterator = temp.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    L.i("MainActivity:" + key + ":" + map.get(key));
                }

                // The set-time result goes in msg.obj; SET_SYNC_TIME_MSG compares it with
                // "Success" before asking for device info.
                if (map.get("head").equals("setSyncTime")) {
                    Message msg1 = handler.obtainMessage(SET_SYNC_TIME_MSG);
                    msg1.obj = map.get("result");
                    handler.sendMessage(msg1);
                    L.i("setSyncTime--result:::" + map.get("result"));
                } else if (map.get("head").equals("getSportData")) {
                    L.i("getSportData:--" + map.get("steps"));
                    Bundle bundle = new Bundle();
                    bundle.putString("s", map.get("steps"));
                    Message msg1 = handler.obtainMessage(GET_SPORT_DATA_MSG);
                    msg1.setData(bundle);
                    handler.sendMessage(msg1);
                } else if (map.get("head").equals("getSleepData")) {
                    L.i("getSleepData:--" + map.get("sleepData"));
                    String sleepData = map.get("sleepData");
                    Bundle bundle = new Bundle();
                    bundle.putString("sleepData", sleepData);
                    Message msg1 = handler.obtainMessage(GET_SLEEP_DATA_MSG);
                    msg1.setData(bundle);
                    handler.sendMessage(msg1);
                } else if (map.get("head").equals("SEQueryBalances")) {
                    L.i("SEQueryBalances:--" + map.get("balances") + "--" + map.get("result"));
                    String result = map.get("result");
                    String balances = map.get("balances");
                    Bundle bundle = new Bundle();
                    bundle.putString("balances", balances);
                    bundle.putString("result", result);
                    Message msg1 = handler.obtainMessage(SE_QUERY_BALANCES_MSG);
                    msg1.setData(bundle);
                    handler.sendMessageDelayed(msg1, 3000);
                } else if (map.get("head").equals("getDeviceInfo")) {
                    // A successful device-info reply keeps the firmware version for the version
                    // check; a failure skips straight to reading steps.
                    if (map.get("result").equals("Success")) {
                        verCode = map.get("version");
                        handler.sendEmptyMessage(DEVICE_INFO_MSG_CODE);
                    } else {
                        handler.sendEmptyMessage(READ_SPORT_DATA);
                    }
                } else if (map.get("head").equals("getWathcZone")) {
                    // A region code is saved to preferences, so later device-info replies go
                    // straight to the version check; a failure falls through to reading steps.
                    if (map.get("result").equals("Success")) {
                        watchcZone = map.get("zone");
                        PreferenceUtil.saveWatchZone(MainActivity.this, watchcZone);
                        handler.sendEmptyMessage(UPPER_VIA_HTTP);    //通过http请求升级
                    } else {
                        handler.sendEmptyMessage(READ_SPORT_DATA);
                    }
                } else if (map.get("head").equals("setCallState")) {
                    L.i("--------------------------------MainActivity:"
                            + "setCallState:--" + map.get("result"));
                    // If this resume did not start the chain because phoneState was 1, the reply
                    // clears phoneState and starts the sync as if the network had just returned.
                    if (!isInited && phoneState == 1) {
                        phoneState = 0;
                        handler.sendEmptyMessage(NET_CON_SUC_CODE);
                    }
                }
            }

            @Override
            public void getBluetoothConnectState(int i) {
                L.i("--------------------连接结果：" + i);
                final int state = i;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // States 1 and 3 count as connected; the first such report after a
                        // disconnect sets the band's clock and posts CON_SUC_MSG_CODE. Any other
                        // state is a failure, posted as a band failure when the phone has network
                        // and as a network failure otherwise.
                        if (state == 3 || state == 1) {
                            //连接成功
                            L.i("Main-：连接成功");
                            if (!isBraConnected) {
                                isBraConnected = true;
                                PapaApplication.bleUtils.setSyncTime();
                                handler.sendEmptyMessage(CON_SUC_MSG_CODE);
                            }
                        } else {
                            //连接失败
                            L.i("Main-：连接不成功");
                            isBraConnected = false; //表示当前未连接
                            if (CommonMethod.isNetworkConnected(MainActivity.this))
                                handler.sendEmptyMessage(CON_FAIL_MSG_CODE);
                            else
                                handler.sendEmptyMessage(NET_CON_FAIL_CODE);
                        }
                    }

                });
            }

            @Override
            public void getBluetoothRSSI(int i, int i2) {
            }

            @Override
            public void getDeviceForScan(BluetoothDevice bluetoothDevice, int i) {
            }
        });

        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() &&
                PapaApplication.bleUtils.getBleState()) { //手环连接
            con_state.setText("手环已连接");
        } else if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {   //手环未连接
            con_state.setText("手环已断开");
            xListView.setPullLoadEnable(false);
            xListView.setPullRefreshEnable(false);
            listAdapter.setType("8");
            listAdapter.notifyDataSetChanged();
            // Reuses the progress dialog by changing its message if it is already up, otherwise
            // opens it with the dismiss listener that may show the upgrade prompt.
            if (isDialogShow())
                resetMsg(getResources().getString(R.string.main_con_data));
            else
                showDialog(getResources().getString(R.string.main_con_data), false,
                        getDismissListener());

        } else {
            ToastUtils.shortToast(this, "请打开蓝牙设备");
            handler.sendEmptyMessage(CON_FAIL_MSG_CODE);
        }


        // The timer is started before netWorkOkToCon, so a connect or sync that never answers ends
        // in TIME_OUT_MSG after 30000 ms.
        if (!isInited) {
            if (CommonMethod.isNetworkConnected(this)) {
                // Cancels any timer from an earlier run before replacing it, so an old task cannot
                // report a stale timeout.
                if (timer != null) timer.cancel();
                timer = new Timer();
                timer.schedule(getTimerTask(), TIME_OUT_INTERVAL_TIME);
                netWorkOkToCon();
            } else {
                // Without network the screen goes to state "6" and waits for the receiver to
                // report recovery.
                isNeedToListenNetSta = true;
                netWorkDisOkToCon();
            }
            isInited = true;
        }
    }

    @Override
    public void onClick(View v) {


        // While a fetch is running or the list is in state "8" or "3", every button except the
        // prompt's confirm only shows a wait message; confirm stays usable so the prompt can be
        // closed.
        if (v.getId() != R.id.confirm && (isRefreshing || listAdapter.getType().equals("8")
                || listAdapter.getType().equals("3"))) {
            ToastUtils.shortToast(this, "获取数据中，请稍后操作");
        } else if (v.getId() == R.id.user_info) {
            Intent intent = new Intent(this, UserInfoActivity.class);
            // Every screen started for a result here uses USER_INFO_REQUEST_CODE, so returning
            // from any of them clears isNeedToAsynData in onActivityResult.
            startActivityForResult(intent, USER_INFO_REQUEST_CODE);
        } else if (v.getId() == R.id.confirm) {
            if (alertDialog != null) {
                // In state "5" confirm only closes the prompt; otherwise it first opens the update
                // screen with the URL from the last version check.
                if (!listAdapter.getType().equals("5")) {
                    Intent intent = new Intent(this, BraceletUpdateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                alertDialog.dismiss();
            }
        } else if (v.getId() == R.id.sport) {
            startActivityForResult(new Intent(this, ThreeSportActivity.class), USER_INFO_REQUEST_CODE);
        } else if (v.getId() == R.id.wallet) {                                        //钱包
            // The wallet needs a live band link and a saved region code ending in the suffix
            // tested below; either failure only shows a message.
            if (!PapaApplication.bleUtils.getBleState()) {
                ToastUtils.shortToast(this, "手环未连接，请连接手环！");
            } else if (!PreferenceUtil.getWatchZone(this).endsWith("0516")) {
                ToastUtils.shortToast(this, getResources().getString(R.string.watch_zone_not_match));
            } else {
                startActivityForResult(new Intent(this, PayActivity.class), USER_INFO_REQUEST_CODE);
            }
        } else if (v.getId() == R.id.btn_set) {
            Intent intent = new Intent(this, BraceletSetActivity.class);
            // State "5" is passed on to the settings screen as isFormGray.
            if (listAdapter.getType().equals("5")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFormGray", true);
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, USER_INFO_REQUEST_CODE);
        } else if (v.getId() == R.id.go_home) {
            Intent intent = new Intent(this, LoadingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("action", "exit");
            intent.putExtras(bundle);
            // FLAG_ACTIVITY_CLEAR_TOP closes activities above LoadingActivity if it is already in
            // the task, and the "exit" action travels in its extras.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, USER_INFO_REQUEST_CODE);
        }
    }

    /**
     * Handles a pull on the status list, choosing by the current state: "4" retries the band
     * connection, "6" retries after a network loss, and any other state re-syncs if the band is
     * still linked. A pull while isRefreshing is already true does nothing.
     */
    @Override
    public void onRefresh() {
        if (!isRefreshing) {        // 不在刷新中
            isRefreshing = true;
            if (listAdapter.getType().equals("4")) {    //  连接手环
                if (CommonMethod.isNetworkConnected(this)) {
                    // Reconnects only with both network and Bluetooth on; without network it takes
                    // the no-network path, and with Bluetooth off it just ends the pull.
                    BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBtAdapter.isEnabled()) {
                        xListView.stopRefresh();
                        xListView.stopLoadMore();
                        xListView.setPullLoadEnable(false);
                        xListView.setPullRefreshEnable(false);
                        listAdapter.setType("8");
                        listAdapter.notifyDataSetChanged();
                        if (isDialogShow())
                            resetMsg(getResources().getString(R.string.main_con_data));
                        else
                            showDialog(getResources().getString(R.string.main_con_data), false,
                                    getDismissListener());
                        // Below the limit each pull reconnects under a fresh 30 s timer; past it,
                        // Bluetooth is switched off, the receiver switches it back on, and
                        // STATE_ON then posts BLUE_TOOTH_START to reconnect and resets the count.
                        if (connectCount < 4) {
                            connectCount++;
                            timer = new Timer();
                            timer.schedule(getTimerTask(), TIME_OUT_INTERVAL_TIME);
                            L.i("断开连接了  当前步骤是：" + connectCount);
                            PapaApplication.bleUtils.connectDevice(blueToothAddr);
                        } else {
                            L.i("断开连接了  重启了蓝牙");
                            mBtAdapter.disable();
                            isNeedToEnableBLue = true;
                        }
                    } else {
                        ToastUtils.shortToast(this, "请打开蓝牙设备");
                        isRefreshing = false;
                        xListView.stopRefresh();
                        xListView.stopLoadMore();
                    }
                } else {
                    isNeedToListenNetSta = true;   //监听网络
                    netWorkDisOkToCon();
                    isRefreshing = false;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            } else if (listAdapter.getType().equals("6")) {             //同步数据
                if (CommonMethod.isNetworkConnected(this)) {
                    timer = new Timer();
                    timer.schedule(getTimerTask(), TIME_OUT_INTERVAL_TIME);
                    // With network back, a band that stayed linked is synced at once; otherwise
                    // the state moves to "4", the dialog closes and netWorkOkToCon reconnects.
                    if (PapaApplication.bleUtils.getBleState()) {
                        isRefreshing = true;
                        getDeviceInfo();
                    } else {
                        listAdapter.setType("4");
                        listAdapter.notifyDataSetChanged();
                        if (isDialogShow())
                            dismissDialog();
                        netWorkOkToCon();
                    }
                } else {
                    isRefreshing = false;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                }
            } else {
                // isBlueToothOk returns false when Bluetooth is on and the band linked, so this
                // branch syncs only then; in every other case it has already posted
                // CON_FAIL_MSG_CODE.
                if (!isBlueToothOk()) {
                    if (CommonMethod.isNetworkConnected(this)) {
                        timer = new Timer();
                        timer.schedule(getTimerTask(), TIME_OUT_INTERVAL_TIME);
                        getDeviceInfo();
                    } else {
                        isNeedToListenNetSta = true;   //监听网络
                        netWorkDisOkToCon();
                        isRefreshing = false;
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Each call makes a new task, since a TimerTask cannot be scheduled twice. It runs on the
     * timer's thread, so it only posts TIME_OUT_MSG and leaves the UI work to BHandler; a task
     * firing after isRefreshing was cleared does nothing.
     */
    private TimerTask getTimerTask() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (isRefreshing) {         // 表示在30s内更新中
                    handler.sendEmptyMessage(TIME_OUT_MSG);
                }
            }
        };
        return timerTask;
    }


    /**
     * 网络断开时ui的变化
     */
    private void netWorkDisOkToCon() {
        // Ends any running fetch and timer, then shows state "6" with pull-to-refresh on so the
        // user can retry once the network returns.
        isRefreshing = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(false);
        listAdapter.setType("6");     //无数据
        listAdapter.notifyDataSetChanged();
        if (isDialogShow())
            dismissDialog();
    }

    /**
     * 网络恢复时执行的操作
     */
    private void netWorkOkToCon() {
        isRefreshing = true;
        // A fresh bind, marked by a true isBind extra in the launching intent, or a band already
        // linked goes straight to the sync; otherwise it connects and waits for
        // getBluetoothConnectState.
        if ((getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("isBind") && getIntent().getExtras().getBoolean("isBind"))
                || PapaApplication.bleUtils.getBleState()) {
            // Skips one sync after returning from a started screen, clearing isRefreshing so the
            // pending timer reports nothing.
            if (isNeedToAsynData) {
                getDeviceInfo();
            } else {
                isNeedToAsynData = true;
                isRefreshing = false;
            }
        } else {
            PapaApplication.bleUtils.connectDevice(blueToothAddr);
        }
    }


    /**
     * Switches the list to state "3", shows the sync dialog and asks the band for device info; the
     * reply continues in the listener's getDeviceInfo branch, and each caller here has already
     * started the timer.
     */
    private void getDeviceInfo() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.setPullRefreshEnable(false);
        listAdapter.setType("3");
        listAdapter.notifyDataSetChanged();
        if (isDialogShow())
            resetMsg(getResources().getString(R.string.main_async_data));
        else
            showDialog(getResources().getString(R.string.main_async_data), false,
                    getDismissListener());
        PapaApplication.bleUtils.getDeviceInfo();
    }

    /**
     * 获取运动数据
     */
    private void getSportData() {
        L.i("获取运动数据");
        // The reply comes back with head "getSportData" and is uploaded by updateSportData.
        PapaApplication.bleUtils.getSportData(0);
    }


    @Override
    public void onLoadMore() {

    }

    /**
     * Runs each step of the chain on the UI thread in response to codes posted by the band
     * listener, the receiver, the HTTP callbacks and the timer task.
     */
    class BHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    xListView.stopLoadMore();
                    xListView.stopRefresh();
                    break;
                // A new link restarts the timer at a full 30 s and puts the list into the sync
                // state; the sync itself starts when the band confirms the set-time call made in
                // the connect callback.
                case CON_SUC_MSG_CODE:
                    //连接手环成功
                    con_state.setText("手环已连接");
                    if (alertDialog != null && alertDialog.isShowing())
                        alertDialog.dismiss();
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    timer = new Timer();
                    timer.schedule(getTimerTask(), TIME_OUT_INTERVAL_TIME);

                    xListView.stopLoadMore();
                    xListView.stopRefresh();
                    xListView.setPullRefreshEnable(false);
                    listAdapter.setType("3");
                    if (isDialogShow())
                        resetMsg(getResources().getString(R.string.main_async_data));
                    else
                        showDialog(getResources().getString(R.string.main_async_data), false,
                                getDismissListener());

                    listAdapter.notifyDataSetChanged();
                    break;
                case CON_FAIL_MSG_CODE:
                    L.i("---------------手环连接失败");
                    // A failure caused by the deliberate Bluetooth restart in onRefresh is ignored
                    // once, leaving the screen as it is until Bluetooth comes back on.
                    if (isNeedToEnableBLue) {
                        isNeedToEnableBLue = false;
                        return;
                    }
                    // Otherwise the fetch ends in state "4" with pull-to-refresh on, so a pull
                    // retries the connection.
                    isRefreshing = false;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    xListView.stopLoadMore();
                    xListView.stopRefresh();
                    xListView.setPullRefreshEnable(true);
                    xListView.setPullLoadEnable(false);
                    listAdapter.setType("4");
                    listAdapter.notifyDataSetChanged();
                    if (isDialogShow()) {
                        dismissDialog();
                    }
                    con_state.setText("手环已断开");
                    break;
                case NET_CON_SUC_CODE:
                    // Network recovery restarts the timed chain: sync at once if the band is still
                    // linked, otherwise show the connect dialog and reconnect.
                    timer = new Timer();
                    timer.schedule(getTimerTask(), TIME_OUT_INTERVAL_TIME);
                    if (PapaApplication.bleUtils.getBleState()) {
                        isRefreshing = true;
                        getDeviceInfo();
                    } else {
                        listAdapter.setType("8");
                        listAdapter.notifyDataSetChanged();
                        if (isDialogShow())
                            resetMsg(getResources().getString(R.string.main_con_data));
                        else
                            showDialog(getResources().getString(R.string.main_con_data), false
                                    , getDismissListener());
                        netWorkOkToCon();
                    }
                    break;
                case NET_CON_FAIL_CODE:
                    if (PapaApplication.bleUtils.getBleState()) {
                        con_state.setText("手环已连接");
                    } else {
                        con_state.setText("手环已断开");
                    }
                    netWorkDisOkToCon();
                    break;
                case SET_SYNC_TIME_MSG:
                    // Only a "Success" set-time reply goes on to device info, under a fresh timer
                    // and only with network; a failed reply ends in state "1".
                    if ("Success".equals(msg.obj.toString())) {
                        con_state.setText("手环已连接");
                        if (CommonMethod.isNetworkConnected(MainActivity.this)) {
                            if (timer != null) timer.cancel();
                            timer = new Timer();
                            timer.schedule(getTimerTask(), TIME_OUT_INTERVAL_TIME);
                            isRefreshing = true;
                            getDeviceInfo();
                        } else {
                            netWorkDisOkToCon();
                        }
                    } else {
                        uploadDataError();
                    }
                    break;
                case GET_SPORT_DATA_MSG:
                    String data = msg.getData().getString("s");
                    updateSportData(data);
                    break;
                case GET_SLEEP_DATA_MSG:
                    String sleepData = msg.getData().getString("sleepData");
                    updateSleepData(sleepData);
                    break;
                case SE_QUERY_BALANCES_MSG:
                    Bundle bundle = msg.getData();
                    // A successful balance reply completes the refresh the same way a finished
                    // upload does.
                    if (bundle.getString("result").equals("Success")) {
                        bundle.getString("balances");
                        dataUploadSucc();
                    } else {
                        uploadDataError();
                    }
                    break;
                case TIME_OUT_MSG:      // 连接手环超时
                    L.i("---------------手环连接超时");
                    // Checked again because the flag may have been cleared between the task
                    // posting and this message being handled.
                    if (isRefreshing) {
                        timer.cancel();
                        timer = null;
                        isRefreshing = false;
                        xListView.stopRefresh();
                        xListView.stopLoadMore();
                        // A timeout while syncing ("3") or connecting ("8") becomes "6" without
                        // network; with network, a stalled connect becomes "4" and a stalled sync
                        // "1". Any other state is kept.
                        if (listAdapter.getType().equals("3") || listAdapter.getType().equals("8")) {
                            if (!CommonMethod.isNetworkConnected(MainActivity.this)) {
                                xListView.setPullRefreshEnable(true);
                                listAdapter.setType("6");
                            } else {
                                if (listAdapter.getType().equals("8")) {
                                    xListView.setPullRefreshEnable(true);
                                    listAdapter.setType("4");
                                } else {
                                    xListView.setPullRefreshEnable(true);
                                    listAdapter.setType("1");      //手环数据无法获取
                                }

                            }
                        } else {
                            listAdapter.setType(listAdapter.getType());
                        }
                        listAdapter.notifyDataSetChanged();
                        if (isDialogShow())
                            dismissDialog();
                    }
                    break;
                case DEVICE_INFO_MSG_CODE:
                    // With no saved region code the band is asked for one first, and its reply
                    // leads to UPPER_VIA_HTTP; with one saved, the version check runs at once.
                    if (CommonMethod.isEmpty(PreferenceUtil.getWatchZone(MainActivity.this))) {
                        L.i("-----------直接获取地区号");
                        PapaApplication.bleUtils.getWathcZone();//获取地区号
                    } else {
                        L.i("-----------直接获取 版本号");
                        getNewVerVaiHttp();
                    }

                    break;
                case READ_SPORT_DATA:        //获取步数
                    getSportData();
                    break;
                case UPPER_VIA_HTTP:        //设置地区号后通过http请求升级
                    getNewVerVaiHttp();
                    break;
                // Posted when Bluetooth turns on; if the band is not linked it reconnects under a
                // new timer and shows the connecting state unless that state is already shown.
                case BLUE_TOOTH_START:
                    if (!PapaApplication.bleUtils.getBleState()) {
                        L.i("蓝牙开启，连接手环---");
                        PapaApplication.bleUtils.connectDevice(blueToothAddr);
                        isRefreshing = true;
                        timer = new Timer();
                        timer.schedule(getTimerTask(), TIME_OUT_INTERVAL_TIME);
                        if (!listAdapter.getType().equals("8")) {
                            xListView.stopLoadMore();
                            xListView.stopRefresh();
                            xListView.setPullLoadEnable(false);
                            xListView.setPullRefreshEnable(false);
                            con_state.setText("手环已断开");
                            listAdapter.setType("8");
                            listAdapter.notifyDataSetChanged();
                            if (isDialogShow())
                                resetMsg(getResources().getString(R.string.main_con_data));
                            else
                                showDialog(getResources().getString(R.string.main_con_data), false,
                                        getDismissListener());
                        }

                    }
                    break;
            }
        }
    }

    /**
     * Asks the update server about newer firmware, sending the band version and region code joined
     * by a dot (version "5" and region "Z" give "5.Z") plus the app's version name. A success
     * response stores the download URL, ends the fetch and opens the upgrade prompt; any other
     * outcome continues the chain at READ_SPORT_DATA.
     */
    private void getNewVerVaiHttp() {
        // Stays empty if the package lookup fails, and the request is still sent.
        String appVerCodeStr = "";
        try {
            PackageInfo packageInfo = CommonMethod.getVersionName(this);
            appVerCodeStr = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        Map<String, String> params = ProcessParam.uperVersion(verCode + "." + watchcZone, appVerCodeStr);

        HttpRoot.postAsyn("http://ota.example", params, new ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                handler.sendEmptyMessage(READ_SPORT_DATA);
            }

            @Override
            public void onResponse(String response) {
                // A null response posts nothing, so while isRefreshing is still true the timer's
                // timeout ends the fetch.
                if (response != null) {
                    L.i("查询出来的结果是：" + response);
                    Gson mGson = new Gson();
                    try {
                        VerUpperResp baseResp = mGson.fromJson(response, VerUpperResp.class);
                        if (baseResp.isSuccess()) {
                            url = baseResp.getData().getDownloadurl();
                            isRefreshing = false;
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            // When the progress dialog is up, flag 2 makes its dismiss listener
                            // open the upgrade prompt once it has closed.
                            if (isDialogShow()) {
                                flag = 2;
                                dismissDialog();
                            } else
                                showUperDialog("升级固件");
                        } else {
                            handler.sendEmptyMessage(READ_SPORT_DATA);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(READ_SPORT_DATA);
                    }

                }
            }

            @Override
            public void postSerMsg(BaseResp baseResp) {
                handler.sendEmptyMessage(READ_SPORT_DATA);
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
     * Resets flag first so later closings of the progress dialog do not reopen the prompt; not
     * cancelable, so the back key cannot close it.
     */
    private void showUperDialog(String str) {
        flag = 0;
        alertDialog.setCancelable(false);
        alertDialog.setMessage(str);
        alertDialog.show();
    }

    /**
     * Ends a failed fetch or upload: clears isRefreshing and the timer, turns pull-to-refresh on
     * and shows state "1".
     */
    private void uploadDataError() {
        isRefreshing = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.setPullRefreshEnable(true);
        listAdapter.setType("1");      //手环数据无法上传
        listAdapter.notifyDataSetChanged();
        if (isDialogShow())
            dismissDialog();
    }

    /**
     * Uploads the step string as read from the band; success asks the band for sleep data,
     * continuing at GET_SLEEP_DATA_MSG, while an error, a failed response or a server message ends
     * in uploadDataError. A null response changes nothing.
     */
    private void updateSportData(String data) {
        Map<String, String> params = ProcessParam.stepsUpload(this, data);
        HttpRoot.postAsyn("http://api.example/index.php?m=Api&c=Health&a=stepsUpload", params, new ResultCallback<BaseResp>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.shortToast(MainActivity.this, "网络连接出现错误！");
                uploadDataError();
            }

            @Override
            public void onResponse(BaseResp response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        L.i("获取睡眠数据");
                        PapaApplication.bleUtils.getSleepData(0);       //上传睡眠
                    } else {
                        uploadDataError();
                    }
                }
            }

            @Override
            public void postSerMsg(BaseResp baseResp) {
                uploadDataError();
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
     * Reduces the band's sleep string to two counts before uploading: among the first 96
     * space-separated tokens, each "0" adds to dCount and each "1" or "2" adds to sCount. For
     * example, 96 tokens with 40 zeros, 50 ones or twos and 6 other values upload 40 and 50, and a
     * string with fewer than 96 tokens uploads 0 and 0. Success finishes the sync in
     * dataUploadSucc.
     */
    private void updateSleepData(String data) {
        L.i("睡眠数据---" + data);
        int dCount = 0;
        int sCount = 0;
        String[] datas = data.split(" ");
        if (datas != null && datas.length >= 96) {
            for (int i = 0; i < 96; i++) {
                String temp = datas[i];
                if (temp.equals("0")) {
                    dCount++;
                } else if (temp.equals("1") || temp.equals("2")) {
                    sCount++;
                }
            }
        }

        Map<String, String> params = ProcessParam.sleepUpload(this, dCount + "", sCount + "");
        HttpRoot.postAsyn("http://api.example/index.php?m=Api&c=Health&a=sleepUpload", params, new ResultCallback<BaseResp>() {

            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.shortToast(MainActivity.this, "网络连接出现错误！");
                uploadDataError();
            }

            @Override
            public void onResponse(BaseResp response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        dataUploadSucc();
                    } else {
                        uploadDataError();
                    }
                }
            }

            @Override
            public void postSerMsg(BaseResp baseResp) {
                uploadDataError();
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
     * Finishes a sync or balance refresh: clears the fetch and timer, sets state "2", closes the
     * dialog and reloads every CircleProgressFragment the fragment manager holds.
     */
    private void dataUploadSucc() {

        isRefreshing = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // A balance-only refresh started by refreshSpare leaves the list's loading indicators
        // alone.
        if (!isJustGetSpare) {
            xListView.stopLoadMore();
            xListView.stopRefresh();
            xListView.setPullRefreshEnable(true);
        }

        listAdapter.setType("2");
        if (isDialogShow()) {
            dismissDialog();
        }
        listAdapter.notifyDataSetChanged();

        // The flag is cleared here, so the fragment reload below runs after both kinds of refresh.
        if (isJustGetSpare) {
            isJustGetSpare = isJustGetSpare ? false : true;
        }

        if (!isJustGetSpare) {
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fragments = fm.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof CircleProgressFragment) {
                    CircleProgressFragment temp = (CircleProgressFragment) fragment;
                    temp.initData();
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The receiver was registered in onCreate and is released here; the timer is cancelled so
        // no timeout is posted after the activity is gone.
        if (netStateReceiver != null) unregisterReceiver(netStateReceiver);
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    /**
     * 刷新指定数据
     */
    public void refreshSpare() {
        // Marks a balance-only refresh and asks the band for balances; the reply, posted 3000 ms
        // late, ends in dataUploadSucc or uploadDataError. No timer is started here, and state "3"
        // blocks most clicks until then.
        isJustGetSpare = true;
        PapaApplication.bleUtils.SEQueryBalances();
        listAdapter.setType("3");
        listAdapter.notifyDataSetChanged();
        ToastUtils.shortToast(this, "refreshSpare");
    }

    /**
     * Gets connectivity and Bluetooth adapter changes; network changes are acted on only after a
     * network failure set isNeedToListenNetSta, and adapter changes drive the Bluetooth restart.
     */
    class NetStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                //网络状态发生变化
                if (isNeedToListenNetSta) {
                    if (CommonMethod.isNetworkConnected(MainActivity.this)) {
                        L.i("网络恢复正常");
                        handler.sendEmptyMessage(NET_CON_SUC_CODE);
                    } else {
                        L.i("网络出错");
                        handler.sendEmptyMessage(NET_CON_FAIL_CODE);
                    }
                }
            } else if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getExtras().getInt(BluetoothAdapter.EXTRA_STATE);
                // Turning on posts BLUE_TOOTH_START and resets the retry count to 0, which allows
                // four reconnect pulls before the next restart.
                if (state == BluetoothAdapter.STATE_ON) {
                    handler.sendEmptyMessage(BLUE_TOOTH_START);
                    connectCount = 0;
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    L.i("蓝牙关闭");
                    // Only the restart begun in onRefresh switches the adapter back on; an adapter
                    // switched off any other way stays off.
                    if (isNeedToEnableBLue) {
                        BluetoothManager mBluetoothManager =
                                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                        BluetoothAdapter mBtAdapter = mBluetoothManager.getAdapter();
                        mBtAdapter.enable();
                    }
                }
            }
        }

    }


    //判断蓝牙连接是否正常
    private boolean isBlueToothOk() {
        // Returns false when Bluetooth is on and the band linked, and true otherwise after posting
        // CON_FAIL_MSG_CODE; the message is posted even with no adapter, but the toast appears
        // only when an adapter exists and is off.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() &&
                PapaApplication.bleUtils.getBleState()) { //手环连接
            return false;
        } else {
            if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                ToastUtils.shortToast(this, "蓝牙未开启");
            }
            handler.sendEmptyMessage(CON_FAIL_MSG_CODE);
            return true;
        }
    }

    /**
     * Attached to the progress dialog each time it is opened; it opens the upgrade prompt only
     * when the version check set flag 2 before dismissing that dialog.
     */
    private DialogInterface.OnDismissListener getDismissListener() {
        DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (flag == 2) {
                    showUperDialog("升级固件");
                }
            }

        };
        return listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before onResume, so the resume that follows a return from any
        // screen started here skips one sync in netWorkOkToCon.
        if (requestCode == USER_INFO_REQUEST_CODE) {
            isNeedToAsynData = false;
        }
    }

}
