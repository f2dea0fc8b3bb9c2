/*
 * Hosts the five-tab main screen: a pager fed by the inner adapter, and a bottom bar whose clicks
 * all go through setCurrentItem. That method keeps curItemIndex, the static
 * Common.mainActPageIndex, the tab selection, status-bar font colour, screen brightness and
 * FLAG_SECURE in step. Tabs 1, 2 and 3 need a login, and tab 2 is reached through the presenter's
 * citizen card query, whose callback either shows the tab or starts the product flow. onCreate
 * also registers for EventBus events and schedules a delayed version check that can end in a
 * storage permission request and a download service. It also starts a one-minute location timer
 * whose result labels the homepage fragment.
 */
package com.valvito.xzcitycard.module.main.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.eventbus.AuthenticateEvent;
import com.valvito.xzcitycard.eventbus.JumpServiceEvent;
import com.valvito.xzcitycard.eventbus.SwitchCardTabEvent;
import com.valvito.xzcitycard.module.account.login.view.SmsLoginActivity;
import com.valvito.xzcitycard.module.base.BaseFragmentActivity;
import com.valvito.xzcitycard.module.buscode.view.BuscodeActivity;
import com.valvito.xzcitycard.module.main.presenter.IMainPresenter;
import com.valvito.xzcitycard.module.main.presenter.MainPresenter;
import com.valvito.xzcitycard.module.main.view.IMainView;
import com.valvito.xzcitycard.module.main.view.fragment.CardFrgmt;
import com.valvito.xzcitycard.module.main.view.fragment.HomepageFrgmt;
import com.valvito.xzcitycard.module.main.view.fragment.MineFrgmt;
import com.valvito.xzcitycard.module.main.view.fragment.NewBuscodeFragment;
import com.valvito.xzcitycard.module.main.view.fragment.ServiceFrgmt;
import com.valvito.xzcitycard.module.service.view.ServiceActivity;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.bean.CitizenCardBean;
import com.valvito.xzcitycard.net.http.bean.resp.AppVersionUpdateData;
import com.valvito.xzcitycard.net.http.bean.resp.GetProductListResp;
import com.valvito.xzcitycard.net.http.bean.resp.QueryBankAcctResp;
import com.valvito.xzcitycard.service.VersionUpdateService;
import com.valvito.xzcitycard.util.DeviceUtil;
import com.valvito.xzcitycard.util.PermissionUtil;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;
import com.valvito.xzcitycard.widget.NoScrollViewPager;
import com.valvito.xzcitycard.widget.Toaster;
import com.valvito.xzcitycard.widget.VerUpdateTipDlg;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the location listener, the presenter's view callbacks and the EasyPermissions
 * callbacks, so location fixes, presenter results and permission answers all come back to this
 * activity.
 */
public class NewMainActivity extends BaseFragmentActivity implements AMapLocationListener, IMainView ,
        EasyPermissions.PermissionCallbacks{

    /**
     * Only checked in onActivityResult, where a returning result with this code posts an
     * AuthenticateEvent to other subscribers.
     */
    private static final int REQ_CODE_AUTHENTICATE = 10001;
    /**
     * Shared by the runtime storage request and the settings dialog, so coming back from system
     * settings also lands in onActivityResult and rechecks storage permission.
     */
    private static final int REQ_CODE_SET_PERMISSION = 10002;

    /**
     * Used as the Context inside anonymous listeners and callbacks, where "this" would be the
     * inner class.
     */
    private NewMainActivity activity;
    private HomepageFrgmt frgmtHomepage;         //首页标签页
    private CardFrgmt frgmtCard;                 //公交码无感享乘标签页
    private ServiceFrgmt frgmtService;           //服务标签页
    private MineFrgmt frgmtMine;                 //我的标签页
    private NewBuscodeFragment citizenCardFragment;                                                                        //主页面导航栏公交码页面Fragment
    private IMainPresenter iMainPresenter;
    //viewPage,页
    private NoScrollViewPager pager;                                                                                       //主界面ViewPager
    /**
     * Written only by setCurrentItem; each tab click compares against it so tapping the tab
     * already shown does nothing.
     */
    private int curItemIndex;                    //当前展示ViewPager页的index索引
    //首页底部标签栏布局
    private RelativeLayout rlHomepage;             //首页标签
    private RelativeLayout rlCard;                 //公交码无感享乘标签页
    private RelativeLayout rlBuscode;              //公交码页面
    private RelativeLayout rlService;              //服务标签页
    private RelativeLayout rlMine;                 //我的标签页
    /**
     * Turns red only while index 2 is shown; every other case resets it to the gray colour.
     */
    private TextView tvChuxing;

    /**
     * Starts at 0, so the first back press always gives a gap over 2000 ms and only shows the exit
     * toast.
     */
    private long mExitTime;                                                                                               //退出时间记录
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption = null;

    /**
     * Set true by onKeyUp once a back key is released; onKeyDown requires it before finishing the
     * activity.
     */
    private boolean isUped = false;
    private Timer locationTimer;
    private LinearLayout llTstEnvFlag;
    /**
     * Download address saved by showAppNewVersionMsg and later handed to VersionUpdateService by
     * startDownload.
     */
    private String newestPkgUrl;
    /**
     * Brightness captured here and again each time tab 2 is entered; switching to any other tab
     * restores this value.
     */
    private int systemBrightness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        // Read before initView/initData because initData's setCurrentItem may already call
        // setLight with this value.
        systemBrightness = DeviceUtil.getSystemBrightness(this);
        initView();
        // Must follow initView, since setCurrentItem uses the pager, the tab layouts and tvChuxing
        // that findView fills in.
        initData();
        initLocation();
    }

    /**
     * 初始化界面布局
     */
    private void initView() {
        findView();
        setListener();

        SmartPagersAdapter adapter = new SmartPagersAdapter();
        pager.setAdapter(adapter);
        // With five pages, a limit of 4 keeps every page alive once created, so fragments keep
        // their state across tab switches.
        pager.setOffscreenPageLimit(4);
        // Only moves the pager; the bar selection, status bar and flags are set when initData
        // calls setCurrentItem.
        pager.setCurrentItem(0, false);
    }

    /**
     * 控件初始化
     */
    private void findView() {
        rlHomepage = findViewById(R.id.rl_home);
        rlCard = findViewById(R.id.rl_card);
        rlService = findViewById(R.id.rl_service);
        rlMine = findViewById(R.id.rl_mine);
        rlBuscode = findViewById(R.id.rl_bus_code);
        pager = (NoScrollViewPager) findViewById(R.id.pager);
        llTstEnvFlag = (LinearLayout) findViewById(R.id.ll_test_env_flag);
        tvChuxing = (TextView) findViewById(R.id.tv_chuxing);
    }

    /**
     * 控件监听
     */
    private void setListener() {
        rlHomepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning early avoids rerunning setCurrentItem's side effects (status bar init,
                // brightness restore) for the current tab.
                if (curItemIndex == 0) {
                    return;
                }
                setCurrentItem(0);
            }
        });

        rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curItemIndex == 1) {
                    return;
                }

                // When not logged in, the login screen opens and the tab stays as it was; nothing
                // here switches tabs after login.
                if (LoginStatusMgr.getInstance().isLogined()) {
                    setCurrentItem(1);
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        rlService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curItemIndex == 3) {
                    return;
                }

                if (LoginStatusMgr.getInstance().isLogined()) {
                    setCurrentItem(3);
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        rlMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the home tab, this one opens without a login check.
                if (curItemIndex == 4) {
                    return;
                }
                setCurrentItem(4);
            }
        });

        rlBuscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curItemIndex == 2) {
                    return;
                }

                if (LoginStatusMgr.getInstance().isLogined()) {
                    // The bus code tab is never selected directly. The presenter first fetches the
                    // citizen card info, and onGetCitizenCardInfoSuc decides whether index 2 is shown.
                    gotoBuscodePage();
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The presenter's answer arrives in onGetCitizenCardInfoSuc or onGetCitizenCardInfoFail, which
     * decide what is shown; the login check is repeated because event handlers call this directly.
     */
    public void gotoBuscodePage() {
        if (LoginStatusMgr.getInstance().isLogined()) {
            iMainPresenter.queryCitizenCardInfo();
        } else {
            Intent intent = new Intent(activity, SmsLoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("--->", "onResume: main");
        // Runs on every return to this screen, but only for logged-in users.
        if (LoginStatusMgr.getInstance().isLogined()) {
            // 查询公交码服务状态
            iMainPresenter.reqBuscodeServiceState();
        }
    }

    /**
     * 设置主页面栏索引
     *
     * @param pagerIndex 设置栏索引值
     */
    public void setCurrentItem(int pagerIndex) {
        // Moves the pager without animation, then mirrors the index into curItemIndex and
        // Common.mainActPageIndex. An index outside 0..4 is still stored, but the switch falls to
        // default and leaves the bar, brightness and flags unchanged.
        pager.setCurrentItem(pagerIndex, false);
        curItemIndex = pagerIndex;
        Common.mainActPageIndex = curItemIndex;
        Log.i("--->", "setCurrentItem: " + DeviceUtil.getSystemBrightness(activity));
        switch (pagerIndex) {
            case 0:
                rlHomepage.setSelected(true);
                rlCard.setSelected(false);
                rlBuscode.setSelected(false);
                rlService.setSelected(false);
                rlMine.setSelected(false);
                // Tabs 0, 1 and 3 use dark status-bar text; tabs 2 and 4 use light text.
                immersionBar.statusBarDarkFont(true).init();

                // 设置为之前的亮度
                DeviceUtil.setLight(activity, systemBrightness);
                // Clearing is harmless when the flag is not set; it undoes the flag added while
                // tab 2 was shown.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                tvChuxing.setTextColor(getResources().getColor(R.color.txt_black_gray));
                break;

            case 1:
                rlHomepage.setSelected(false);
                rlCard.setSelected(true);
                rlBuscode.setSelected(false);
                rlService.setSelected(false);
                rlMine.setSelected(false);
                immersionBar.statusBarDarkFont(true).init();

                // 设置为之前的亮度
                DeviceUtil.setLight(activity, systemBrightness);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                tvChuxing.setTextColor(getResources().getColor(R.color.txt_black_gray));
                break;

            case 2:
                rlHomepage.setSelected(false);
                rlCard.setSelected(false);
                rlBuscode.setSelected(true);
                rlService.setSelected(false);
                rlMine.setSelected(false);
                immersionBar.statusBarDarkFont(false).init();

                // 在进入公交码页面之前，之前的亮度先保存起来
                systemBrightness = DeviceUtil.getSystemBrightness(activity);
                // FLAG_SECURE keeps the window content out of screenshots and non-secure displays
                // while this tab is visible.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                tvChuxing.setTextColor(getResources().getColor(R.color.txt_red));
                break;

            case 3:
                rlHomepage.setSelected(false);
                rlCard.setSelected(false);
                rlBuscode.setSelected(false);
                rlService.setSelected(true);
                rlMine.setSelected(false);
                immersionBar.statusBarDarkFont(true).init();

                // 设置为之前的亮度
                DeviceUtil.setLight(activity, systemBrightness);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                tvChuxing.setTextColor(getResources().getColor(R.color.txt_black_gray));
                break;

            case 4:
                rlHomepage.setSelected(false);
                rlCard.setSelected(false);
                rlBuscode.setSelected(false);
                rlService.setSelected(false);
                rlMine.setSelected(true);
                immersionBar.statusBarDarkFont(false).init();

                // 设置为之前的亮度
                DeviceUtil.setLight(activity, systemBrightness);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                tvChuxing.setTextColor(getResources().getColor(R.color.txt_black_gray));
                break;

            default:
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("pager_type")) {
                // The pager_type extra picks the starting tab (default 0) and goes straight to
                // setCurrentItem, without the login check or the citizen card query that the bar
                // clicks use.
                int type = getIntent().getIntExtra("pager_type", 0);
                setCurrentItem(type);
            } else {
                setCurrentItem(0);
            }
        } else {
            setCurrentItem(0);
        }

        // Created after the initial tab is set; the code that uses it (clicks, events, onResume,
        // the delayed check) only runs later.
        iMainPresenter = new MainPresenter(this);

        // Enables the @Subscribe methods below; onDestroy unregisters.
        EventBus.getDefault().register(this);

        appVersionCheck();
    }

    /**
     * APP版本检测
     */
    private void appVersionCheck() {
        // The Handler belongs to the main thread. The presenter is asked for version info 2000 ms
        // later, and the result comes back through showAppNewVersionMsg.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (iMainPresenter != null) {
                    iMainPresenter.queryVersionInfo();
                }
            }
        }, 2000);
    }

    @Override
    public void onGetProductListSuc(GetProductListResp response) {
        // Code 0 opens BuscodeActivity with isOpenDialog set to 1; any other code shows the server
        // message and falls back to tab 1.
        if (response.getCode() == 0) {
            Intent intent = new Intent(activity, BuscodeActivity.class);
            intent.putExtra("isOpenDialog", 1);
            startActivity(intent);
        } else {
            Toaster.show(activity, response.getMsg());
            setCurrentItem(1);
        }
    }

    @Override
    public void onGetProductListFail(String errMsg) {
        // Only shows the message; the current tab stays as it is.
        Toaster.show(activity, errMsg);
    }

    /**
     * Chooses the next step from the two statuses. busCodeStatus 1 stores it in Common and
     * requests the product list, which ends in onGetProductListSuc. busCodeStatus 0 shows tab 2
     * only when cardStatus is 0, 1 or 99. Example: busCodeStatus 0 with cardStatus 2 changes
     * nothing beyond the saved preference.
     */
    @Override
    public void onGetCitizenCardInfoSuc(CitizenCardBean resp) {
        Log.i("CitizenCardInfo", resp.getData().toString());
        CitizenCardBean.DataBean data = resp.getData();

        int busCodeStatus = data.getBusCodeStatus();
        // Saved before branching, so every status value reaches the preferences, including ones
        // neither branch handles.
        SecureSharedPreferences.putInt("buscode", busCodeStatus);
        if (busCodeStatus == 1) {
            Common.busCodeStatus = busCodeStatus;
            iMainPresenter.getProductList();
        } else if (busCodeStatus == 0) {
            int cardStatus = data.getCardStatus();
            if (cardStatus == 99 || cardStatus == 1 || cardStatus == 0) {
                setBuscodeItem();
            }
        }
    }

    /**
     * Tab 2 is selected first; when Common.isShowWorkerCodePage is set, BuscodeActivity opens on
     * top with codeType 1 and the switch button enabled.
     */
    private void setBuscodeItem() {
        setCurrentItem(2);
        if (Common.isShowWorkerCodePage) {    // 公交卡与市民卡的切换
            Intent intent = new Intent(activity, BuscodeActivity.class);
            intent.putExtra("codeType", 1);
            intent.putExtra("isNeedShowSwitchBtn", true);
            startActivity(intent);
        }
    }

    @Override
    public void onGetCitizenCardInfoFail(String errMsg) {
        showToast(errMsg);
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        // Cancelling the timer stops further ticks from calling startAMapLocation; the location
        // client is then stopped and released.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (locationTimer != null) {
            locationTimer.cancel();
            locationTimer = null;
        }
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    /**
     * 监听跳转到市民卡页面事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchToCardTabPageEvent(SwitchCardTabEvent event) {
        // Index 2 goes through gotoBuscodePage, so login and card status still decide; any other
        // index switches directly with no login check.
        int index = event.getIndex();
        Log.i("--->", "switchToCardTabPageEvent: "+index);
        if (index==2){
            gotoBuscodePage();
        }else {
            setCurrentItem(index);
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Records that a back key was released; onKeyDown needs this before exiting.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isUped = true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void exitApp() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Double-press exit. Example: presses at 10000 and 11500 ms differ by 1500, which is
            // within 2000, so the second press finishes the activity. Presses at 10000 and 12500
            // differ by 2500, so the toast shows again and the timestamp resets.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(activity, "再按一次退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                if (isUped) {
                    exitApp();
                }

            }
            // Consuming every back press keeps the default back handling from ever closing the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 跳转到服务页面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpServiceEvent(JumpServiceEvent event) {
        // Every JumpServiceEvent opens ServiceActivity, whatever tab is current.
        Intent intent = new Intent(activity, ServiceActivity.class);
        startActivity(intent);
    }

    /**
     * 初始化定位功能
     */
    private void initLocation() {
        //初始化client
        mlocationClient = new AMapLocationClient(this);
        // High-accuracy mode with a single fix, so each startLocation call yields at most one
        // onLocationChanged callback.
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // No fix is requested right away; the first request waits for the timer's first tick.
        locationTimer();
    }

    /**
     * 间隔1分钟，获取一次位置
     */
    private void locationTimer() {
        // TimerTask runs on the Timer's own thread: the first run is 60000 ms after scheduling,
        // then every 60000 ms until onDestroy cancels it.
        locationTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                startAMapLocation();
            }
        };

        locationTimer.schedule(task, 60 * 1000, 60 * 1000);
    }

    /**
     * 启动定位功能
     */
    private void startAMapLocation() {
        // An exception escaping a TimerTask would end the Timer, so catching here keeps later
        // ticks running.
        try {
            //启动定位
            mlocationClient.startLocation();
        } catch (Exception e) {

        }
    }

    /**
     * Presenter callbacks for bank account queries; this screen ignores both results.
     */
    @Override
    public void onQueryBankAcctSuc(QueryBankAcctResp resp) {
    }

    @Override
    public void onQueryBankAcctFail(String msg) {
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Sets the homepage label from the fix. A city equal to the literal city name uses the
        // district, or that city name if the district is empty. Any other non-empty city uses the
        // same literal city name, and an empty city leaves the label unchanged. Example: matching
        // city with district "A" shows "A".
        if (aMapLocation != null) {
            try {
                // A non-zero error code only logs the code and its message; the label stays as it
                // was.
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    Log.i("--->地址", aMapLocation.getAddress());
                    Log.i("--->国家信息", aMapLocation.getCountry());
                    Log.i("--->省信息", aMapLocation.getProvince());
                    Log.i("--->城市信息", aMapLocation.getCity());
                    Log.i("--->城区信息", aMapLocation.getDistrict());
                    Log.i("--->街道信息", aMapLocation.getStreet());
                    Log.i("--->街道门牌号信息", aMapLocation.getStreetNum());
                    Log.i("--->城市编码", aMapLocation.getCityCode());
                    Log.i("--->地区编码", aMapLocation.getAdCode());
                    Log.i("--->获取当前定位点的AOI信息", aMapLocation.getAoiName());
                    Log.i("--->获取当前室内定位的建筑物Id", aMapLocation.getBuildingId());
                    Log.i("--->获取当前室内定位的楼层", aMapLocation.getFloor());
                    Log.i("--->获取GPS的当前状态", aMapLocation.getGpsAccuracyStatus() + "");

                    String city = aMapLocation.getCity();
                    String district = aMapLocation.getDistrict();
                    if (!TextUtils.isEmpty(city)) {
                        if (city.equals("徐州市")) {
                            if (!TextUtils.isEmpty(district)) {
                                frgmtHomepage.setLocationInfo(district);
                            } else {
                                frgmtHomepage.setLocationInfo("徐州市");
                            }
                        } else {
                            frgmtHomepage.setLocationInfo("徐州市");
                        }
                    }
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void showAppNewVersionMsg(AppVersionUpdateData resp) {
        // The dialog comes from a shared instance returned by getInstance, and the click listener
        // is set on that same object.
        final VerUpdateTipDlg verUpdateTipDlg = VerUpdateTipDlg.getInstance();
        String versionDesc = resp.getVersionDesc();
        String versionName = resp.getVersionName();
        newestPkgUrl = resp.getDownloadAddress();
        // A null download address or an empty version number ends here, so no dialog appears.
        if (newestPkgUrl == null) {
            return;
        }

        String tmp = resp.getVersionNumber();
        if (tmp == null || tmp.length() == 0) {
            return;
        }

        // The version number must be an integer string; isForce equal to "1" makes the dialog a
        // forced update.
        int versionCode = Integer.parseInt(tmp);
        String tmp2 = resp.getIsForce();
        boolean forceUpdate = false;
        if (tmp2 != null && tmp2.equals("1")) {
            forceUpdate = true;
        }
        verUpdateTipDlg.show(activity, forceUpdate, versionName, versionCode, versionDesc);

        // The update button closes the dialog and starts the permission check; the download only
        // starts once storage access is confirmed.
        verUpdateTipDlg.setUpdateBtnClickListener(new VerUpdateTipDlg.UpdateBtnClickListener() {
            @Override
            public void onClick() {
                verUpdateTipDlg.dismiss();
                checkAppPermission();
            }
        });
    }

    /**
     * 动态获取权限
     */
    private void checkAppPermission() {
        // Below API 23, permissions are granted at install time, so the download starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (EasyPermissions.hasPermissions(activity, PermissionUtil.PERMISSION_STORAGE)) {
                startDownload();
            } else {
                EasyPermissions.requestPermissions(activity,
                        "该应用程序正常运行需要获取存储卡读写权限",
                        REQ_CODE_SET_PERMISSION,
                        PermissionUtil.PERMISSION_STORAGE);
            }
        } else {
            startDownload();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions sort the answer into onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The download starts only when the granted list includes the write-external-storage
        // permission.
        if (perms != null && perms.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
            startDownload();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial opens a dialog that leads to the app's settings; its request code makes the
        // return go through onActivityResult's storage recheck.
        new AppSettingsDialog.Builder(this)
                .setTitle("权限已经被您拒绝")
                .setRationale("该应用程序正常运行需要获取存储卡读写权限")
                .setRequestCode(REQ_CODE_SET_PERMISSION)
                .setNegativeButton("取消")
                .setPositiveButton("确定")
                .build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Posting the event lets subscribers react to the finished authentication, whatever the
        // resultCode.
        if (requestCode == REQ_CODE_AUTHENTICATE) {
            EventBus.getDefault().post(new AuthenticateEvent());
        } else if (requestCode == REQ_CODE_SET_PERMISSION) {//授权管理后，返回页面，进行核对
            // Checked again because the user may or may not have granted storage access in system
            // settings.
            boolean b = PermissionUtil.hasStoragePermission(this);
            if (b) {
                startDownload();
            } else {
                showToast("未授权文件读写权限，无法下载安装包");
            }
        }
    }

    /**
     * 开始下载安装包文件
     */
    private void startDownload() {
        // The service receives the saved download URL, a notification id and the app display name;
        // newestPkgUrl is set because showAppNewVersionMsg returned early on null.
        Intent intent = new Intent(activity, VersionUpdateService.class);
        intent.putExtra("url", newestPkgUrl);
        intent.putExtra("notificationId", 0x430);
        intent.putExtra("name", "徐州市民卡");
        startService(intent);
    }

    /**
     * Creates each page once and keeps it in the activity's fields, so other methods can reach the
     * same fragment instances.
     */
    private class SmartPagersAdapter extends FragmentPagerAdapter {
        public SmartPagersAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            // Five pages, matching indexes 0 to 4 in setCurrentItem and in getItem below.
            return 5;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (frgmtHomepage == null) {
                        frgmtHomepage = new HomepageFrgmt();
                    }
                    return frgmtHomepage;

                case 1:
                    if (frgmtCard == null) {
                        frgmtCard = new CardFrgmt();
                    }
                    return frgmtCard;

                case 2:
                    if (citizenCardFragment == null) {
                        citizenCardFragment = new NewBuscodeFragment();
                    }
                    return citizenCardFragment;

                case 3:
                    if (frgmtService == null) {
                        frgmtService = new ServiceFrgmt();
                    }
                    return frgmtService;

                case 4:
                    if (frgmtMine == null) {
                        frgmtMine = new MineFrgmt();
                    }
                    return frgmtMine;

            }
            // Only reached for positions outside 0..4, which getCount never produces.
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When the fragment manager reuses an existing fragment, for example after the
            // activity is recreated, getItem is skipped. The homepage field is re-pointed at that
            // fragment so onLocationChanged updates the visible one.
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof HomepageFrgmt) {
                frgmtHomepage = (HomepageFrgmt) item;
            }
            return item;
        }

    }

}
