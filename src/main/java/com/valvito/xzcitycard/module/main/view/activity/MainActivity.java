/*
 * Runs the app's five-tab main screen on a pager, and requires login before the card, bus-code and
 * service tabs open. Every tab change goes through setCurrentItem, which also sets the tab
 * highlight, the status-bar font, the screen brightness and the FLAG_SECURE window flag. The
 * bus-code tab opens only after a citizen-card query: gotoBuscodePage asks the presenter, then
 * onGetCitizenCardInfoSuc caches the bank choice and may open the product flow or switch to tab 2.
 * Switching to tab 2 also triggers a bank-account query whose answer can raise dialogs. Two flags,
 * isCardInfoQuering and isOnlyQueryCardInfo, are shared by the lifecycle callbacks, tab clicks and
 * EventBus handlers, and decide whether a query starts and whether its result navigates. The
 * activity also labels the home tab from a location fix taken once a minute, runs a delayed
 * version check that can lead to a storage-permission request and a download service, and exits on
 * two back presses.
 */
package com.valvito.xzcitycard.module.main.view.activity;

import android.app.Dialog;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.eventbus.AuthenticateEvent;
import com.valvito.xzcitycard.eventbus.BuscodeClickEvent;
import com.valvito.xzcitycard.eventbus.JumpServiceEvent;
import com.valvito.xzcitycard.eventbus.SwitchCardTabEvent;
import com.valvito.xzcitycard.module.account.login.view.SmsLoginActivity;
import com.valvito.xzcitycard.module.base.BaseFragmentActivity;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.module.buscode.view.BuscodeActivity;
import com.valvito.xzcitycard.module.main.presenter.IMainPresenter;
import com.valvito.xzcitycard.module.main.presenter.MainPresenter;
import com.valvito.xzcitycard.module.main.view.IMainView;
import com.valvito.xzcitycard.module.main.view.fragment.CardFrgmt;
import com.valvito.xzcitycard.module.main.view.fragment.HomepageFrgmt;
import com.valvito.xzcitycard.module.main.view.fragment.MineFrgmt;
import com.valvito.xzcitycard.module.main.view.fragment.NewBuscodeFragment;
import com.valvito.xzcitycard.module.main.view.fragment.ServiceFrgmt;
import com.valvito.xzcitycard.module.service.view.HuaiHaiServiceActivity;
import com.valvito.xzcitycard.module.service.view.ServiceActivity;
import com.valvito.xzcitycard.module.tool.CacheInfoTool;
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
import com.valvito.xzcitycard.widget.dialog.CommonDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseFragmentActivity implements AMapLocationListener, IMainView,
        EasyPermissions.PermissionCallbacks {
    /**
     * Request code for the authentication web page. onActivityResult posts an AuthenticateEvent
     * for it whatever resultCode comes back.
     */
    private static final int REQ_CODE_AUTHENTICATE = 10001;

    /**
     * Used as the Context inside anonymous listeners, where a plain this would mean the listener.
     * It is set in onCreate only when the activity starts without saved state.
     */
    private MainActivity activity;
    private IMainPresenter iMainPresenter;
    private RelativeLayout rlHomepage;
    private RelativeLayout rlCard;
    private RelativeLayout rlService;
    private RelativeLayout rlMine;
    private RelativeLayout rlBuscode;
    /**
     * In the shown code, pages change only through setCurrentItem below.
     */
    private NoScrollViewPager pager;
    /**
     * Fragment caches filled lazily by PagerAdapter.getItem. instantiateItem may re-point
     * frgmtHomepage to the fragment the FragmentManager actually attached.
     */
    private HomepageFrgmt frgmtHomepage;
    private CardFrgmt frgmtCard;
    private MineFrgmt frgmtMine;
    private ServiceFrgmt frgmtService;
    private NewBuscodeFragment citizenCardFragment;
    /**
     * Index of the visible tab: 0 home, 1 card, 2 bus code, 3 service, 4 mine. Each tab click
     * handler returns early when its own index is already current.
     */
    private int curItemIndex;
    /**
     * When true, a card-info result only caches the bus-code status and bank choice and does not
     * navigate. gotoBuscodePage and BuscodeClickEvent set it false, and onPause sets it back to
     * true.
     */
    private boolean isOnlyQueryCardInfo = true;
    /**
     * Guards against overlapping card-info queries. A success or failure result, onPause and
     * onDestroy clear it.
     */
    private boolean isCardInfoQuering = false;
    private LinearLayout llTstEnvFlag;
    /**
     * Its text is tinted red while tab 2 is shown and gray on every other tab.
     */
    private TextView tvChuxing;
    /**
     * Repeating timer that starts a one-shot location fix. onDestroy cancels it so it stops
     * calling into the destroyed client.
     */
    private Timer locationTimer;

    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always shows the toast.
     */
    private long mExitTime;
    /**
     * Set by any back-key release. onKeyDown exits only when it is true, so a second press is
     * acted on only after the activity has seen at least one release.
     */
    private boolean isUped = false;
    /**
     * Brightness saved when the bus-code tab opens and restored when any other tab is chosen. It
     * is also read once in onCreate, before the first setCurrentItem uses it.
     */
    private int systemBrightness;

    /**
     * Download address from the latest version message. It is kept in a field because
     * startDownload may run much later, after a permission grant or a return from the settings
     * screen.
     */
    private String newestPkgUrl;

    /**
     * Created in initLocation, stopped and released in onDestroy.
     */
    private AMapLocationClient mlocationClient;

    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // An instance rebuilt from saved state is closed straight away, so none of the setup below
        // runs for it.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        activity = this;
        Log.i("--->", "savedInstanceState: " + savedInstanceState);
        // Read before initView and initData, because initData's first setCurrentItem may restore
        // this value.
        systemBrightness = DeviceUtil.getSystemBrightness(activity);
        initView();
        initData();
        initLocation();
    }

    private void initView() {
        findView();
        setListener();
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // With five pages, a limit of 4 keeps every created page alive, so the cached fragment
        // fields keep pointing at live fragments.
        pager.setOffscreenPageLimit(4);
        // This only moves the pager. The highlight, brightness and flags are applied when initData
        // calls setCurrentItem.
        pager.setCurrentItem(0, false);
    }

    private void findView() {
        rlHomepage = findViewById(R.id.rl_home);
        rlCard = findViewById(R.id.rl_card);
        rlService = findViewById(R.id.rl_service);
        rlMine = findViewById(R.id.rl_mine);
        rlBuscode = findViewById(R.id.rl_bus_code);

        pager = findViewById(R.id.pager);
        llTstEnvFlag = findViewById(R.id.ll_test_env_flag);
        tvChuxing = findViewById(R.id.tv_chuxing);
    }

    /**
     * The card and service tabs switch only when the user is logged in; otherwise SMS login opens
     * and the current tab stays. Home and mine switch without any check.
     */
    private void setListener() {
        rlHomepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (curItemIndex == 0) {
                    return;
                }
                setCurrentItem(0);
            }
        });

        rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (curItemIndex == 1) {
                    return;
                }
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
            public void onClick(View view) {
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
            public void onClick(View view) {
                if (curItemIndex == 4) {
                    return;
                }
                setCurrentItem(4);
            }
        });

        // The bus-code tab never switches directly. gotoBuscodePage switches only after a
        // card-info answer reaches setBuscodeItem.
        rlBuscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (curItemIndex == 2) {
                    return;
                }
                if (LoginStatusMgr.getInstance().isLogined()) {
                    gotoBuscodePage();
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Starts no query itself; it only makes the next card-info result navigate instead of just
     * caching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuscodeClickEvent(BuscodeClickEvent event) {
        isOnlyQueryCardInfo = false;
    }

    /**
     * Three outcomes: not logged in opens login; logged in but authenticateStatus not 1 opens the
     * auth page for a result; authenticated marks the result as navigating and queries the card
     * info.
     */
    public void gotoBuscodePage() {
        Log.i("--->", "gotoBuscodePage: ");
        if (LoginStatusMgr.getInstance().isLogined()) {
            if (Common.authenticateStatus == 1) {
                isOnlyQueryCardInfo = false;
                // If a query is already in flight, none is started, but the flag set above still
                // makes the pending result navigate to the bus-code tab.
                if (!isCardInfoQuering) {
                    iMainPresenter.queryCitizenCardInfo();
                    isCardInfoQuering = true;
                }
            } else {
                Intent i = new Intent(activity, BrowserActivity.class);
                i.putExtra("url", Const.WebPageUrl.AUTH);
                startActivityForResult(i, REQ_CODE_AUTHENTICATE);
            }
        } else {
            startActivity(new Intent(activity, SmsLoginActivity.class));
        }
    }

    /**
     * On every resume while logged in, the bus-code service state is requested and, for
     * authenticated users, the card info is refreshed. onPause has just reset isOnlyQueryCardInfo
     * to true, so this refresh only caches unless an event or tab click flips the flag first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("--->", "onResume: main");
        if (LoginStatusMgr.getInstance().isLogined()) {
            iMainPresenter.reqBuscodeServiceState();
            if (Common.authenticateStatus == 1) {
                if (!isCardInfoQuering) {
                    iMainPresenter.queryCitizenCardInfo();
                    isCardInfoQuering = true;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Results that arrive after the screen leaves the foreground no longer switch tabs or open
        // pages.
        isOnlyQueryCardInfo = true;
        // Cleared even if a query is still pending, so the next onResume can start a fresh one.
        isCardInfoQuering = false;
    }

    /**
     * An index outside 0 to 4 moves nothing visible beyond the pager call: no case matches, so the
     * highlight, brightness and flags stay as they were.
     */
    private void setCurrentItem(int index) {
        pager.setCurrentItem(index, false);
        curItemIndex = index;
        // Mirrors the tab index in a shared static field for code outside this activity.
        Common.mainActPageIndex = index;

        Log.i("--->", "setCurrentItem: " + DeviceUtil.getSystemBrightness(activity));

        // Tabs 0, 1 and 3 use a dark status-bar font and tabs 2 and 4 a light one. Every case
        // except 2 restores the saved brightness and clears FLAG_SECURE.
        switch (index) {
            case 0:
                rlHomepage.setSelected(true);
                rlCard.setSelected(false);
                rlBuscode.setSelected(false);
                rlService.setSelected(false);
                rlMine.setSelected(false);
                immersionBar.statusBarDarkFont(true).init();

                DeviceUtil.setLight(activity, systemBrightness);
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

                // Brightness is not changed on entering tab 2. The current value is only recorded,
                // so leaving the tab can restore it.
                systemBrightness = DeviceUtil.getSystemBrightness(activity);
                // FLAG_SECURE makes Android treat the window as secure, which blocks screenshots
                // and display on non-secure screens while the bus-code tab shows. Every other case
                // clears it.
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

                DeviceUtil.setLight(activity, systemBrightness);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                tvChuxing.setTextColor(getResources().getColor(R.color.txt_black_gray));
                break;
        }
    }

    /**
     * The starting tab comes from the int extra pager_type and defaults to 0. For example,
     * pager_type 2 opens the bus-code tab directly, with no login or card check.
     */
    private void initData() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("pager_type")) {
                setCurrentItem(getIntent().getIntExtra("pager_type", 0));
            } else {
                setCurrentItem(0);
            }
        } else {
            setCurrentItem(0);
        }
        // The presenter is created only after the first setCurrentItem. Everything that calls
        // iMainPresenter runs later, from clicks, events, onResume or the delayed version check.
        iMainPresenter = new MainPresenter(this);
        // Registered after the views and presenter exist, so the subscribers below can rely on
        // both.
        EventBus.getDefault().register(this);
        appVersionCheck();
    }

    /**
     * The Handler is bound to the main looper, so the version query runs on the main thread 2000
     * ms after startup.
     */
    private void appVersionCheck() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (iMainPresenter != null)
                    iMainPresenter.queryVersionInfo();
            }
        }, 2000);
    }

    /**
     * Code 0 opens BuscodeActivity with isOpenDialog 1. Any other code shows the server message
     * and falls back to the card tab, index 1.
     */
    @Override
    public void onGetProductListSuc(GetProductListResp resp) {
        if (resp.getCode() == 0) {
            Intent intent = new Intent(activity, BuscodeActivity.class);
            intent.putExtra("isOpenDialog", 1);
            startActivity(intent);
        } else {
            Toaster.show(activity, resp.getMsg());
            setCurrentItem(1);
        }
    }

    @Override
    public void onGetProductListFail(String msg) {
        Toaster.show(activity, msg);
    }

    /**
     * Only status 1 (bus code open) and status 0 with card status 99, 1 or 0 do anything beyond
     * saving the status. Other values end after the preference write.
     */
    @Override
    public void onGetCitizenCardInfoSuc(CitizenCardBean resp) {
        // Cleared before the null checks, so an empty answer still lets the next query start.
        isCardInfoQuering = false;
        if (resp == null) {
            return;
        }
        if (resp.getData() == null) {
            return;
        }
        Log.i("CitizenCardInfo", resp.getData().toString());

        CitizenCardBean.DataBean data = resp.getData();
        // Stored under the key buscode in secure preferences before any branch runs, even for
        // statuses that are otherwise ignored.
        int busCodeStatus = data.getBusCodeStatus();
        SecureSharedPreferences.putInt("buscode", busCodeStatus);
        // Status 1 records the status in Common and caches bank 3. It requests the product list
        // only when navigation is wanted, and that answer goes to onGetProductListSuc.
        if (busCodeStatus == 1) {
            Common.busCodeStatus = busCodeStatus;
            if (!isOnlyQueryCardInfo) {
                iMainPresenter.getProductList();
            }
            CacheInfoTool.saveBindBank(3);
        } else if (busCodeStatus == 0) {
            // Status 0 takes the bank from the response. A numeric string such as 4 is cached as 4
            // and the bus-code fragment refreshes its bank view.
            int cardStatus = data.getCardStatus();
            if (cardStatus == 99 || cardStatus == 1 || cardStatus == 0) {
                String bank = data.getBank();
                // A bank string that is not a number makes parseInt throw. The catch then leaves
                // the cached bank unchanged and skips the fragment refresh.
                try {
                    if (bank != null) {
                        CacheInfoTool.saveBindBank(Integer.parseInt(bank));
                        citizenCardFragment.resetBankInfoView();
                    } else {
                        CacheInfoTool.saveBindBank(3);//注：默认保存淮海
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a navigating query reaches setBuscodeItem. A caching-only query stops here.
                if (!isOnlyQueryCardInfo) {
                    setBuscodeItem(data, bank);
                }
            }
        }
    }

    /**
     * Switches to the bus-code tab, then always queries the bank account. The answer to that query
     * goes to onQueryBankAcctSuc or onQueryBankAcctFail.
     */
    private void setBuscodeItem(CitizenCardBean.DataBean data, String bank) {
        setCurrentItem(2);
        // The extra dialog appears only when isSign is 0 and the bank string is exactly 4. Its
        // only button opens the bind-card web page.
        if (data.getIsSign() == 0 && bank != null && bank.equals("4")) {
            CommonDialog commonDialog = new CommonDialog(activity, R.style.dialog,
                    "您的渤海银行电子市民卡已经开通成功，需要您开通渤海银行免密支付服务",
                    new CommonDialog.OnPositiveListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                            Intent i = new Intent(activity, BrowserActivity.class);
                            i.putExtra("url", Const.WebPageUrl.BHRE_BIND_CARD);
                            startActivity(i);
                        }
                    }).setTitle("渤海银行免密开通")
                    .setPositiveButton("去开通免密支付").hideNegativeBtn();
            commonDialog.setCancelable(true);
            commonDialog.show();
        }
        iMainPresenter.queryBankAcct();
        // When the shared flag is set, BuscodeActivity also opens on top, with codeType 1 and its
        // switch button shown.
        if (Common.isShowWorkerCodePage) {
            Intent intent = new Intent(activity, BuscodeActivity.class);
            intent.putExtra("codeType", 1);
            intent.putExtra("isNeedShowSwitchBtn", true);
            startActivity(intent);
        }
    }

    @Override
    public void onGetCitizenCardInfoFail(String msg) {
        isCardInfoQuering = false;
        showToast(msg);
    }

    /**
     * The first if/else shows at most one of two dialogs: the cancel-status dialog wins when
     * errorType is not -1 and accountCancelStatus is 1; otherwise status 1 shows the bank-account
     * cancel dialog. The showWindow block below is independent, so two dialogs can stack.
     */
    @Override
    public void onQueryBankAcctSuc(QueryBankAcctResp resp) {
        int status = resp.getData().getStatus();
        int errorType = resp.getData().getErrorType();
        Log.i("--->", "errorType: " + errorType);
        int accountCancelStatus = resp.getData().getAccountCancelStatus();
        Log.i("--->", "accountCancelStatus: " + accountCancelStatus);
        if (errorType != -1 && accountCancelStatus == 1) {
            CommonDialog dialog = new CommonDialog(activity, R.style.dialog,
                    "进入详情页面可以查看注销状态", new CommonDialog.OnPositiveListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", Const.WebPageUrl.N_RESULT);
                    startActivity(intent);
                }
            }).setTitle("交通账户注销");
            dialog.setPositiveButton("查看详情");
            dialog.setNegativeButton("取消");
            dialog.setCancelable(true);
            dialog.show();
        } else if (status == 1) {
            CommonDialog dialog = new CommonDialog(activity, R.style.dialog,
                    "由于您申请注销交通账户，所以我们需要先帮您注销渤海银行电子账户，请进行短信验证后进行注销", new CommonDialog.OnPositiveListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", Const.WebPageUrl.CANCEL_BANK_BH);
                    startActivity(intent);
                }
            }).setTitle("提示");
            dialog.setPositiveButton("确定");
            dialog.setNegativeButton("取消");
            dialog.setCancelable(true);
            dialog.show();
        }
        //如果需要提示
        if (resp.getData().getShowWindow() == 1) {
            // Tip text and link come from secure preferences, not from this response. The dialog
            // is skipped unless both are non-empty.
            String tipContent = SecureSharedPreferences.getString("bhBankOpenTipContent");
            String tipLink = SecureSharedPreferences.getString("bhBankOpenTipLink");
            if (!TextUtils.isEmpty(tipContent) && !TextUtils.isEmpty(tipLink)) {
                CommonDialog dialog = new CommonDialog(activity, R.style.dialog,
                        tipContent,
                        new CommonDialog.OnPositiveListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                                // Both buttons cache bank 4 before closing, so a later
                                // JumpServiceEvent opens ServiceActivity.
                                CacheInfoTool.saveBindBank(4);
                                Intent i = new Intent(activity, BrowserActivity.class);
                                i.putExtra("url", tipLink);
                                startActivity(i);
                            }
                        }).setOnNegativeListener(new CommonDialog.OnNegativeListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        CacheInfoTool.saveBindBank(4);
                    }
                }).setTitle("");
                dialog.setPositiveButton("去开通");
                dialog.setNegativeButton("关闭");
                dialog.setCancelable(true);
                dialog.show();
            }
        }
    }

    /**
     * Failures of the bank-account query are ignored, with no message.
     */
    @Override
    public void onQueryBankAcctFail(String msg) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the subscribers from running against a destroyed activity.
        EventBus.getDefault().unregister(this);
        // The timer is cancelled before the client is released, so no further startLocation calls
        // reach a destroyed client.
        if (locationTimer != null) {
            locationTimer.cancel();
            locationTimer = null;
        }
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        isCardInfoQuering = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchToCardTabPageEvent(SwitchCardTabEvent event) {
        int index = event.getIndex();
        Log.i("--->", "switchToCardTabPageEvent: " + index);
        // Index 2 goes through gotoBuscodePage so the login, authentication and card-info checks
        // still apply. Other indexes switch at once, without the login check the tab clicks use.
        if (index == 2) {
            gotoBuscodePage();
        } else {
            setCurrentItem(index);
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for a
     * position. The fields are filled lazily and then reused.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (frgmtHomepage == null) {
                        frgmtHomepage = new HomepageFrgmt();
                    }
                    fragment = frgmtHomepage;
                    break;
                case 1:
                    if (frgmtCard == null) {
                        frgmtCard = new CardFrgmt();
                    }
                    fragment = frgmtCard;
                    break;
                case 2:
                    // 市民卡
                    if (citizenCardFragment == null) {
                        citizenCardFragment = new NewBuscodeFragment();
                    }
                    fragment = citizenCardFragment;
                    break;
                case 3:
                    if (frgmtService == null) {
                        frgmtService = new ServiceFrgmt();
                    }
                    fragment = frgmtService;
                    break;
                case 4:
                    if (frgmtMine == null) {
                        frgmtMine = new MineFrgmt();
                    }
                    fragment = frgmtMine;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at five pages, matching the cases in getItem and setCurrentItem, so getItem
            // never returns its null default.
            return 5;
        }

        /**
         * super may return a fragment the FragmentManager already holds instead of the one getItem
         * built.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // Only the home field is re-pointed, because onLocationChanged writes to frgmtHomepage
            // and needs the attached instance.
            if (position == 0 && item instanceof HomepageFrgmt) {
                frgmtHomepage = (HomepageFrgmt) item;
            }
            return item;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Any back release sets the flag, and nothing shown here clears it.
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
            // With a 2000 ms window: a press at time t shows the toast and stores t; a second
            // press at t+1500 gives a difference of 1500, which is not above 2000, so the app
            // exits. A second press at t+2500 shows the toast again and stores the new time.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(activity, "再按一次退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                // The second press of a pair does not update mExitTime. If no release has been
                // seen yet, a third quick press is checked against the same stored time.
                if (isUped) {
                    exitApp();
                }
            }
            // Back is always consumed, so the default back handling never closes the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpServiceEvent(JumpServiceEvent event) {
        // Opens a service screen from the cached bank: 3 opens HuaiHaiServiceActivity and 4 opens
        // ServiceActivity. Any other value does nothing.
        int bank = CacheInfoTool.pickBindBank();
        if (bank == 3) {
            startActivity(new Intent(activity, HuaiHaiServiceActivity.class));
        } else if (bank == 4) {
            startActivity(new Intent(activity, ServiceActivity.class));
        }
    }

    private void initLocation() {
        // Created in onCreate only after the saved-state check, so a restored instance never
        // builds a client.
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // No fix is requested at startup. The first one comes from the timer a minute later.
        locationTimer();
    }

    private void locationTimer() {
        locationTimer = new Timer();
        // The task runs on the Timer's own background thread: first after 60000 ms, then every
        // 60000 ms. Each run asks for one fix, because once-location mode is set.
        locationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                startAMapLocation();
            }
        }, 60 * 1000, 60 * 1000);
    }

    private void startAMapLocation() {
        try {
            // An exception escaping a TimerTask would end the Timer thread and stop later runs, so
            // failures are swallowed here.
            mlocationClient.startLocation();
        } catch (Exception e) {
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 means a successful fix. Anything else is only logged.
        if (aMapLocation != null) {
            try {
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
                    Log.i("--->获取GPS的当前状态", "" + aMapLocation.getGpsAccuracyStatus());

                    //定位完成后更新首页状态栏的地理位置
                    String city = aMapLocation.getCity();
                    String district = aMapLocation.getDistrict();
                    // An empty city leaves the label unchanged. If the city equals the fixed city
                    // name, the district is shown when present and the city name otherwise. Any
                    // other city also shows the fixed city name.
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
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void showAppNewVersionMsg(AppVersionUpdateData data) {
        VerUpdateTipDlg tipDlg = VerUpdateTipDlg.getInstance();
        String versionDesc = data.getVersionDesc();
        String versionName = data.getVersionName();
        newestPkgUrl = data.getDownloadAddress();
        // The download address is stored before this check. If it is null, the method returns with
        // no dialog and newestPkgUrl stays null.
        if (newestPkgUrl == null) {
            return;
        }
        String versionNumber = data.getVersionNumber();
        if (versionNumber == null || versionNumber.length() == 0) {
            return;
        }
        // An empty version number returns before this line. Any non-empty value must parse as an
        // int here.
        int versionNum = Integer.parseInt(versionNumber);
        String isForce = data.getIsForce();
        // Only the exact string 1 makes the update forced. A null value or any other value means
        // optional.
        boolean isForceUpdate = isForce != null && isForce.equals("1");

        tipDlg.show(activity, isForceUpdate, versionName, versionNum, versionDesc);
        // The listener is attached after show and captures tipDlg. Pressing update dismisses the
        // dialog and starts the permission check.
        tipDlg.setUpdateBtnClickListener(new VerUpdateTipDlg.UpdateBtnClickListener() {
            @Override
            public void onClick() {
                tipDlg.dismiss();

                checkAppPermission();
            }
        });
    }

    private void checkAppPermission() {
        // API 版本大于等于23，android6.0
        if (Build.VERSION.SDK_INT >= 23) {
            // The runtime permission check applies from API 23 up, because older versions grant
            // storage permission at install. Request code 20002 is shared with the settings
            // dialog, so both return paths end in a download attempt.
            if (EasyPermissions.hasPermissions(activity, PermissionUtil.PERMISSION_STORAGE)) {
                startDownload();
            } else {
                EasyPermissions.requestPermissions(activity,
                        "该应用程序正常运行需要获取存储卡读写权限",
                        20002, PermissionUtil.PERMISSION_STORAGE);
            }
        } else {
            startDownload();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding lets EasyPermissions match the result and call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 把回调转发给EasyPermissions工具类处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The download starts only if write access is among the permissions just granted. Read
        // access alone is not enough.
        if (perms != null && perms.contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startDownload();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial opens a dialog leading to the app settings screen, with request code 20002.
        // The return from settings is handled in onActivityResult, which checks the permission
        // again.
        new AppSettingsDialog.Builder(this)
                .setTitle("权限已经被您拒绝")
                .setRationale("该应用程序正常运行需要获取存储卡读写权限")
                .setRequestCode(20002)
                .setNegativeButton("取消").setPositiveButton("确定")
                .build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The auth page's result is not inspected. Subscribers elsewhere receive an
        // AuthenticateEvent on every return.
        if (requestCode == REQ_CODE_AUTHENTICATE) {
            EventBus.getDefault().post(new AuthenticateEvent());
        } else if (requestCode == 20002) {
            if (PermissionUtil.hasStoragePermission(this)) {
                startDownload();
            } else {
                showToast("未授权文件读写权限，无法下载安装包");
            }
        }
    }

    private void startDownload() {
        // Hands the stored download address, a notification id and a display name to
        // VersionUpdateService as extras. The service does the download, so this activity keeps no
        // handle to it.
        Intent intent = new Intent(activity, VersionUpdateService.class);
        intent.putExtra("url", newestPkgUrl);
        intent.putExtra("notificationId", 1072);
        intent.putExtra("name", "徐州市民卡");
        startService(intent);
    }
}
