/*
 * Shows a rotating bus-ride QR code with the account balance, an ad banner and links to web pages,
 * for either a general code or a worker code. Each resume asks the presenter for the balance,
 * onGetMyAmountSuc then requests the code list, and onReqBuscodeSuc hands the first code to
 * showQrcode, which resets a shared 60-second countdown. A background thread ticks that countdown
 * under the activity's monitor and, when it passes zero, asks for the ride-code service state on
 * the UI thread. A success there requests the balance again, which closes the refresh loop. Error
 * replies show an alert panel instead of the code and usually park the countdown through
 * stopCountdown.
 */
package com.valvito.xzcitycard.module.buscode.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.eventbus.SwitchCardTabEvent;
import com.valvito.xzcitycard.eventtracking.EventReporter;
import com.valvito.xzcitycard.module.base.BaseGestureActivity;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.module.buscode.presenter.BuscodePresenter;
import com.valvito.xzcitycard.module.buscode.presenter.IBuscodePresenter;
import com.valvito.xzcitycard.module.service.view.OldServiceActivity;
import com.valvito.xzcitycard.module.tool.CacheInfoTool;
import com.valvito.xzcitycard.net.bean.AccountStatusBean;
import com.valvito.xzcitycard.net.bean.AlipayContract;
import com.valvito.xzcitycard.net.bean.QRcodeBean;
import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.bean.QueryPayStatus;
import com.valvito.xzcitycard.net.http.bean.resp.BuscodeBean;
import com.valvito.xzcitycard.net.http.bean.resp.ContentBean;
import com.valvito.xzcitycard.net.http.bean.resp.GetBuscodeResp;
import com.valvito.xzcitycard.net.http.bean.resp.GetMyAmountData;
import com.valvito.xzcitycard.net.http.bean.resp.GetMyAmountResp;
import com.valvito.xzcitycard.net.http.bean.resp.RideCodeServiceStateResp;
import com.valvito.xzcitycard.net.http.bean.resp.UserInfoData;
import com.valvito.xzcitycard.net.http.bean.resp.WorkerDto;
import com.valvito.xzcitycard.util.DeviceUtil;
import com.valvito.xzcitycard.util.DialogBuilder;
import com.valvito.xzcitycard.util.ImageUtil;
import com.valvito.xzcitycard.util.LogUtil;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;
import com.valvito.xzcitycard.widget.dialog.BuscodeDialog;
import com.valvito.xzcitycard.widget.pop.buscode.BuscodeChoosePop;
import com.valvito.xzcitycard.widget.pop.buscode.BuscodeMorePop;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BuscodeActivity extends BaseGestureActivity implements IBuscodeView {

    /**
     * Alias of this, set in onCreate, used as the Context inside the anonymous listeners.
     */
    private BuscodeActivity activity;
    private Banner banner;
    /**
     * Passed to every presenter request and appended to the records URL. A choice made in the
     * switch menu is saved through CacheInfoTool.
     */
    private int curCodeType;//当前二维码类型：0 普通码、1 工号码
    private IBuscodePresenter iBuscodePresenter;
    private ImageView ivAlert;
    private ImageView ivBack;
    private ImageView ivMore;
    private ImageView ivQr;
    private ImageView ivQrLogo;
    private ImageView ivSwitchToSmk;
    private LinearLayout llAlert;
    private LinearLayout llGdfw;
    private LinearLayout llJyjl;
    private LinearLayout llRefresh;
    private LinearLayout llSwitchCode;
    private LinearLayout llZhYe;
    private LinearLayout llZhcz;
    private ProgressBar pbRefresh;
    private RelativeLayout rlParent;
    private TextView tvAlertInfo;
    private TextView tvAmount;
    private TextView tvCodeType;
    private TextView tvOpenBuscode;
    private UserInfoData userInfoData;
    /**
     * True only when the stored user info has a non-empty worker list. It decides whether the
     * worker entry appears in the switch menu.
     */
    private boolean isWorker = false;//是否工号账户
    /**
     * Written on the UI thread and read by countThread's loop. The thread leaves its loop once
     * this is false, which onDestroy sets.
     */
    private volatile boolean isCountRunning = false;
    /**
     * Seconds left before the next service-state check, shared with countThread and always changed
     * while holding the activity's monitor.
     */
    private int countdown = 60;
    /**
     * Created with the activity but started only in initData, and only when stored user info
     * exists. A Thread can be started once, so initData must not run twice.
     */
    private Thread countThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (isCountRunning) {
                try {
                    Thread.sleep(1000);
                    // Uses the same monitor as showQrcode and stopCountdown, so a reset from the
                    // UI thread cannot interleave with this decrement.
                    synchronized (BuscodeActivity.this) {
                        countdown--;
                        // Example: after showQrcode sets 60, sixty ticks reach 0 and the 61st
                        // reaches -1, so a check fires about every 61 seconds before the count
                        // restarts at 60.
                        if (countdown == -1) {
                            countdown = 60;
                            // Only posts work to the UI thread, so the lock is held briefly.
                            refreshBuscode();
                        }
                    }
                } catch (InterruptedException e) {
                    // The interrupt from onDestroy lands here. The loop then rechecks
                    // isCountRunning, which onDestroy cleared first, so the thread ends.
                    e.printStackTrace();
                }
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscode);
        activity = this;
        // initView must come before initData, because initData writes text and visibility on views
        // that findView assigns.
        initView();
        initData();
    }

    private void initView() {
        // Uses the status-bar helper from the base activity to place the toolbar under the status
        // bar with dark status-bar text.
        immersionBar.titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        findView();
        setListener();
        // Needs ivQr from findView, because it reads that view's layout params.
        resetLayout();
    }


    private void findView() {
        ivMore = findViewById(R.id.iv_more);
        rlParent = findViewById(R.id.rl_parent);
        tvCodeType = findViewById(R.id.tv_code_type);
        ivBack = findViewById(R.id.iv_back);
        banner = findViewById(R.id.banner_ad);
        ivQr = findViewById(R.id.iv_qr);
        llJyjl = findViewById(R.id.ll_jyjl);
        llZhYe = findViewById(R.id.ll_zhye);
        llZhcz = findViewById(R.id.ll_zhcz);
        llGdfw = findViewById(R.id.ll_gdfw);
        pbRefresh = findViewById(R.id.pb_refresh);
        llRefresh = findViewById(R.id.ll_refresh);
        tvAmount = findViewById(R.id.tv_amount);
        ivQrLogo = findViewById(R.id.iv_qr_logo);
        llAlert = findViewById(R.id.ll_alert);
        ivAlert = findViewById(R.id.iv_alert);
        tvAlertInfo = findViewById(R.id.tv_info);
        tvOpenBuscode = findViewById(R.id.tv_open);
        llSwitchCode = findViewById(R.id.ll_switch);
        ivSwitchToSmk = findViewById(R.id.iv_switch_to_smk);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key posts tab 0 and clears the code status before finishing. The key is still
        // passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new SwitchCardTabEvent(0));
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back(){
        // A status of 1 is what makes initData show the switch-code control; onDestroy clears it
        // as well.
        Common.busCodeStatus = 0;
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 初始化监听器
     */
    private void setListener() {
        // Same steps as the hardware back key.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SwitchCardTabEvent(0));
                back();
            }
        });
        llJyjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written by onGetMyAmountSuc. While it is false, tapping the records
                // entry does nothing.
                if (Common.isOpenedTrafficAcc) {
                    Intent toInstruction = new Intent(activity, BrowserActivity.class);
                    // Example: with the worker code selected, the URL ends in "?codeType=1".
                    toInstruction.putExtra("url", Const.WebPageUrl.BUS_REC + "?codeType=" + curCodeType);
                    startActivity(toInstruction);
                }
            }
        });
        llZhcz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recharge is ignored for the worker code; resetMenuItems also hides this entry in
                // that case.
                if (curCodeType == 1) return;
                // An opened traffic account goes to recharge; otherwise the user is sent to the
                // traffic-account page.
                if (Common.isOpenedTrafficAcc) {
                    Intent toRecharge = new Intent(activity, BrowserActivity.class);
                    toRecharge.putExtra("url", Const.WebPageUrl.RECHARGE);
                    startActivity(toRecharge);
                } else {
                    Intent toInstruction = new Intent(activity, BrowserActivity.class);
                    toInstruction.putExtra("url", Const.WebPageUrl.TRAFFIC_ACCOUNT);
                    startActivity(toInstruction);
                }
            }
        });
        // The refresh area and the QR image both request a new code list, and the result arrives
        // in onReqBuscodeSuc.
        llRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshQrcode();
            }
        });
        ivQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshQrcode();
            }
        });
        llZhYe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Balance details are refused with a toast for the worker code.
                if (curCodeType == 1) {
                    showToast(R.string.current_acc_un_support);
                    return;
                }
                Intent toDetail = new Intent(activity, BrowserActivity.class);
                toDetail.putExtra("url", Const.WebPageUrl.PAY_SELECT);
                activity.startActivity(toDetail);
            }
        });
        tvOpenBuscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is picked by the button's current label, which onReqBuscodeSuc,
                // onGetMyAmountSuc and onReqBuscodeServiceStateSuc set. Each label compared here
                // must match the text those methods write.
                String text = tvOpenBuscode.getText().toString();
                if (text.equals(getResources().getString(R.string.click_to_open_buscode))) {
                    Intent toOpenCode = new Intent(activity, BrowserActivity.class);
                    toOpenCode.putExtra("url", Const.WebPageUrl.OPEN_CODE);
                    // The open-code page also receives the current code type.
                    toOpenCode.putExtra("codeType", curCodeType);
                    startActivity(toOpenCode);
                } else if (text.equals("前去开通")) {
                    Intent toOpen = new Intent(activity, BrowserActivity.class);
                    toOpen.putExtra("url", Const.WebPageUrl.TRAFFIC_ACCOUNT);
                    startActivity(toOpen);
                } else if (text.equals(getResources().getString(R.string.goto_pay))) {
                    Intent jumpPay = new Intent(activity, BrowserActivity.class);
                    jumpPay.putExtra("url", Const.WebPageUrl.GOTO_PAY);
                    startActivity(jumpPay);
                } else if (text.equals(getResources().getString(R.string.cancel_close_account))) {
                    Intent toCloseAcc = new Intent(activity, BrowserActivity.class);
                    toCloseAcc.putExtra("url", Const.WebPageUrl.ACCOUNT_CANCEL);
                    startActivity(toCloseAcc);
                }
            }
        });
        llSwitchCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopMenu();
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMore();
            }
        });
        llGdfw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toService = new Intent(activity, OldServiceActivity.class);
                toService.putExtra("codeType", curCodeType);
                toService.putExtra("isFromBuscodePage", true);
                startActivity(toService);
            }
        });
        // Posts tab 2 and then finishes. The flag below is still cleared, because finish does not
        // stop the method.
        ivSwitchToSmk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SwitchCardTabEvent(2));
                finish();
                Common.isShowWorkerCodePage = false;
            }
        });
    }

    /**
     * 更多
     */
    private void showMore() {
        // Builds the more popup with help and close-card actions.
        BuscodeMorePop morePop = new BuscodeMorePop(activity);
        morePop.getTvHelp().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePop.dismiss();
                Intent toInstruction = new Intent(activity, BrowserActivity.class);
                toInstruction.putExtra("url", Const.WebPageUrl.INSTRUCTION_FOR_USE);
                activity.startActivity(toInstruction);
            }
        });
        morePop.getTvLogoff().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the worker code this returns before dismiss, so the popup stays open behind
                // the toast.
                if (curCodeType == 1) {
                    showToast(R.string.current_acc_un_support);
                    return;
                }
                morePop.dismiss();
                Intent toCancelCard = new Intent(activity, BrowserActivity.class);
                toCancelCard.putExtra("url", Const.WebPageUrl.CANCEL_CARD);
                activity.startActivity(toCancelCard);
            }
        });
        morePop.showMenu(rlParent);
        // Dims the window to half while the popup is open; the dismiss listener restores full
        // opacity.
        DialogBuilder.backgroundAlpha(activity, 0.5f);
        morePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DialogBuilder.backgroundAlpha(activity, 1f);
            }
        });
    }

    /**
     * 展示切换二维码方式视图
     */
    private void showPopMenu() {
        BuscodeChoosePop popView = new BuscodeChoosePop(activity);
        List<String> items = new ArrayList<>();
        // The general entry is always listed; the worker entry is added only for worker accounts.
        // The current label is passed along with the items.
        items.add(getResources().getString(R.string.code_type_tip_general_old));
        if (isWorker) {
            items.add(getResources().getString(R.string.code_type_tip_worker));
        }
        popView.showMenu(rlParent, items, tvCodeType.getText().toString());
        DialogBuilder.backgroundAlpha(activity, 0.5f);
        popView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DialogBuilder.backgroundAlpha(activity, 1f);
            }
        });
        popView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popView.dismiss();
                // Matches by label rather than by position, because the list length depends on
                // isWorker.
                String s = items.get(position);
                if (s.equals(getResources().getString(R.string.code_type_tip_general_old))) {
                    curCodeType = 0;
                    tvCodeType.setText(R.string.code_type_tip_general_old);
                } else if (s.equals(getResources().getString(R.string.code_type_tip_worker))) {
                    curCodeType = 1;
                    tvCodeType.setText(R.string.code_type_tip_worker);
                }
                // Saved so that initData restores this type next time for a worker account.
                CacheInfoTool.saveLastBuscodeType(curCodeType);
                // Shows the spinner and restarts from the balance request, which leads on to
                // reqBuscodeList for the new type.
                showLoadingLayout();
                iBuscodePresenter.getMyAmount(curCodeType);
                // Shows or hides the recharge entry to suit the new type.
                resetMenuItems();
            }
        });
    }

    /**
     * 请求二维码数据
     */
    private void refreshQrcode() {
        // Only the spinner is shown; the old code stays visible until the response arrives.
        pbRefresh.setVisibility(View.VISIBLE);
        iBuscodePresenter.reqBuscodeList(curCodeType);
    }

    //显示加载视图
    private void showLoadingLayout() {
        // INVISIBLE keeps each view's space, so the layout does not shift while loading.
        pbRefresh.setVisibility(View.VISIBLE);
        ivQr.setVisibility(View.INVISIBLE);
        ivQrLogo.setVisibility(View.INVISIBLE);
        llRefresh.setVisibility(View.INVISIBLE);
        llAlert.setVisibility(View.INVISIBLE);
    }

    private void initData() {
        // The dialog is always built but shown only when the intent extra equals 1.
        int isOpenDialog = getIntent().getIntExtra("isOpenDialog", 0);
        BuscodeDialog dialog = new BuscodeDialog(this);
        if (isOpenDialog == 1) {
            dialog.show();
        }

        EventReporter.getInstance().saveClick("4");

        // Starts with the general code; the worker branch below may change this.
        curCodeType = 0;

        showLoadingLayout();
        // The presenter is created here, after the views. onResume runs after onCreate, so its
        // getMyAmount call finds it set.
        iBuscodePresenter = new BuscodePresenter(this);
        // The banner result arrives in showTopBanner(List).
        iBuscodePresenter.getBanner(7);

        // Without stored user info the method ends here. The countdown thread never starts, the
        // type stays 0 and isWorker stays false.
        if (null == (userInfoData = (UserInfoData) SecureSharedPreferences.getSerObject("userInfo"))) {
            return;
        }

        // Set before start so the loop condition holds on its first check.
        isCountRunning = true;
        countThread.start();

        //判断是否有工号
        List<WorkerDto> workerDtoList;
        workerDtoList = userInfoData.getWorkerDtoList();
        // Any non-empty worker list counts as a worker account. Later device checks read only
        // element 0.
        if (workerDtoList != null && workerDtoList.size() > 0) {
            isWorker = true;
            llSwitchCode.setVisibility(View.VISIBLE);
            ivSwitchToSmk.setVisibility(View.VISIBLE);
        } else {
            isWorker = false;
            llSwitchCode.setVisibility(View.GONE);
            ivSwitchToSmk.setVisibility(View.GONE);
        }
        // For worker accounts an intent "codeType" extra wins over the saved type, which wins over
        // the default of 1. Example: saved value -1 and no extra gives 1. Non-worker accounts keep
        // 0.
        if (isWorker) {
            int type = CacheInfoTool.pickLastBuscodeType();
            if (type != -1) {
                curCodeType = type;
            } else if (isWorker) {
                curCodeType = 1;
            } else {
                curCodeType = 0;
            }
            if (getIntent().hasExtra("codeType")){
                curCodeType = getIntent().getIntExtra("codeType",0);
            }
        }

        if (curCodeType == 1) {
            tvCodeType.setText(R.string.code_type_tip_worker);
        } else {
            tvCodeType.setText(R.string.code_type_tip_general_old);
        }
        Log.i("---->", "initData: isWorker " + isWorker);
        resetMenuItems();

        // Overrides the visibility set above. Example: a worker account with status 0 hides the
        // switch control while the switch-to-card icon stays visible.
        if (Common.busCodeStatus == 1) {
            llSwitchCode.setVisibility(View.VISIBLE);
        } else {
            llSwitchCode.setVisibility(View.GONE);
        }
    }

    /**
     * Called after every change of code type, so the recharge entry matches the current type.
     */
    private void resetMenuItems(){
        if (curCodeType == 1) {
            llZhcz.setVisibility(View.GONE);
        } else {
            llZhcz.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the previous alert. Each resume, including a return from a browser page, starts
        // the balance-to-code chain again.
        llAlert.setVisibility(View.GONE);
        iBuscodePresenter.getMyAmount(curCodeType);
    }

    @Override
    protected void onBackPreviousGesture() {
        finish();
    }

    /**
     * 初始化广告banner高度
     */
    private void initAdBannerHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Example: a 1080 px wide screen gives 1080 / 3.809 = 283.5, truncated to 283 px.
        int bannerHeight = (int) (screenWidth / 3.809);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = bannerHeight;
    }

    /**
     * 展示顶部图标
     *
     * @param contentBeans
     * @param loopInterval 轮播间隔（秒）
     */
    private void showTopBanner(List<ContentBean> contentBeans, int loopInterval) {
        // The height is set before the adapter is attached.
        initAdBannerHeight();
        CircleIndicator indicator = new CircleIndicator(activity);
        List<String> lists = new ArrayList<>();
        // Only image URLs go to the adapter. The click handler looks up the link by position in
        // contentBeans, so both lists share one order.
        for (ContentBean contentBean : contentBeans) {
            lists.add(contentBean.getPic());
        }
        TopBannerAdapter mAdapter = new TopBannerAdapter(lists, R.color.white, 4);
        //设置指示器
        banner.setIndicator(indicator);
        //设置轮播时间
        banner.setLoopTime(loopInterval * 1000);
        //设置适配器
        banner.setAdapter(mAdapter);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                EventReporter.getInstance().saveClick("8");
                Intent toBrowser = new Intent(activity, BrowserActivity.class);
                toBrowser.putExtra("url", contentBeans.get(position).getLinkUrl());
                toBrowser.putExtra("isShowProgress", true);
                startActivity(toBrowser);
            }
        });
    }

    /**
     * 获取到二维码请求结果
     *
     * @param getBuscodeResp
     */
    @Override
    public void onReqBuscodeSuc(GetBuscodeResp getBuscodeResp) {
        // Code 0 means success. Only the first entry's base64 image is used, and an empty list
        // leaves the screen unchanged.
        if (getBuscodeResp.getCode() == 0) {
            List<BuscodeBean> data = getBuscodeResp.getData();
            if (null == data || data.size() == 0) return;
            // For the worker code, the first worker entry's bound device is compared with this
            // device's id. A null bound device skips the check.
            String qr = data.get(0).getQrBase64();
            Log.i("---->", "onReqBuscodeSuc: " + qr);
            //工号码需校验设备号
            if (curCodeType == 1 && userInfoData.getWorkerDtoList().get(0).getWorkDevice() != null
                    && !userInfoData.getWorkerDtoList().get(0).getWorkDevice()
                    .equals(DeviceUtil.getDeviceId())) { //设备号不一致
                // On a device mismatch the alert is shown instead of the code and the countdown is
                // parked.
                pbRefresh.setVisibility(View.GONE);
                llAlert.setVisibility(View.VISIBLE);
                ivAlert.setImageResource(R.drawable.ic_alert);
                tvAlertInfo.setText("设备号异常，请联系管理员");
                stopCountdown();
                return;
            }
            showQrcode(qr);
        } else {
            // Each error code shares this alert setup, then sets its own message and button label;
            // the button handler matches those labels.
            pbRefresh.setVisibility(View.GONE);
            llAlert.setVisibility(View.VISIBLE);
            ivAlert.setImageResource(R.drawable.ic_alert);
            // Low-balance case: a fixed message and image, with no action button.
            if (getBuscodeResp.getCode() == 1002) {
                tvAlertInfo.setText("账户余额不足2元，不能生成二维码");
                ivAlert.setImageResource(R.drawable.img_wfsc);
                tvOpenBuscode.setVisibility(View.INVISIBLE);
            } else if (getBuscodeResp.getCode() == 1006) {//用户没开通交通账户，显示“前去开通”
                tvAlertInfo.setText("用户未开通交通账户");
                tvOpenBuscode.setText("前去开通");
                tvOpenBuscode.setVisibility(View.VISIBLE);
            } else if (getBuscodeResp.getCode() == 1003) {//用户没开通乘车码，显示“点击跳转开通乘车码”
                tvAlertInfo.setText(getBuscodeResp.getMsg());
                tvOpenBuscode.setVisibility(View.VISIBLE);
                tvOpenBuscode.setText(R.string.click_to_open_buscode);
                tvOpenBuscode.setVisibility(View.VISIBLE);
            } else if (getBuscodeResp.getCode() == 1004) {
                // Only the button changes here, so the alert text keeps whatever was set before.
                tvOpenBuscode.setVisibility(View.VISIBLE);
                tvOpenBuscode.setText(R.string.goto_pay);
            } else if (getBuscodeResp.getCode() == 1011) {
                tvAlertInfo.setText(getBuscodeResp.getMsg());
                tvOpenBuscode.setVisibility(View.VISIBLE);
                tvOpenBuscode.setText(R.string.cancel_close_account);
            } else {
                // Any other code shows the server message with no button.
                tvAlertInfo.setText(getBuscodeResp.getMsg());
                tvOpenBuscode.setVisibility(View.INVISIBLE);
            }
            // The code is hidden and the countdown parked, so nothing refreshes on its own until a
            // tap or the next resume.
            ivQr.setVisibility(View.INVISIBLE);
            stopCountdown();
        }
    }

    private void resetLayout() {
        // The QR view is a square two thirds of the screen width; for example 1080 becomes 720.
        int screenWidth = DeviceUtil.getScreenWidth(activity);
        int width = screenWidth * 2 / 3;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivQr.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        ivQr.setLayoutParams(layoutParams);
    }

    /**
     * 屏幕亮度
     *
     * @param activity 当前activity
     * @param bright   亮度（0-255）
     */
    public static void setCurrentScreenBrightness(Activity activity, int bright) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps 0 to 255 onto the window's 0 to 1 range; 255 gives 1.0. Only this window's
        // brightness changes.
        lp.screenBrightness = bright / 255f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 展示二维码
     *
     * @param qr
     */
    private void showQrcode(String qr) {
        Log.i("---->", "showQrcode: isWorker " + isWorker);
        LogUtil.logi("---->",""+qr);
        // A null code, such as an empty cache, parks the countdown and asks for a fresh code list.
        if (qr == null) {
            stopCountdown();
            iBuscodePresenter.reqBuscodeList(curCodeType);
            return;
        }
        // Shows the code and refresh control and hides the logo, spinner and alert.
        ivQr.setVisibility(View.VISIBLE);
        ivQrLogo.setVisibility(View.INVISIBLE);
        llRefresh.setVisibility(View.VISIBLE);
        pbRefresh.setVisibility(View.GONE);
        llAlert.setVisibility(View.GONE);
        int width = DeviceUtil.getScreenWidth(activity) * 2 / 3;
        Log.i("---->", "onBuscodePickCompleted: qrWidth " + width);
        // If decoding returns null, the views are still switched but ivQr keeps its previous
        // bitmap.
        Bitmap bmp = ImageUtil.base64StrToBitmap(qr);
        if (bmp != null) {
            Log.i("--->", "onBuscodePickCompleted: bmp " + bmp);
            Log.i("--->", "onBuscodePickCompleted: bmp w" + bmp.getWidth());
            ivQr.setImageBitmap(bmp);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivQr.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            ivQr.setLayoutParams(layoutParams);
        }
        // Every code shown restarts the full interval, so it stays about 61 seconds before the
        // next service-state check.
        synchronized (this) {
            countdown = 60;
        }
        // This only restores the loop flag and does not start the thread.
        if (!isCountRunning) {
            isCountRunning = true;
        }
        // Full brightness while a code is displayed.
        setCurrentScreenBrightness(activity, 255);
    }

    /**
     * The thread keeps running, but a count of 99999 needs about 27.8 hours to reach -1. The next
     * showQrcode puts it back to 60.
     */
    private void stopCountdown() {
        isCountRunning = true;
        synchronized (this) {
            countdown = 99999;
        }
    }

    /**
     * 倒计时结束后刷新二维码服务状态
     */
    private void refreshBuscode() {
        // countThread calls this from its background thread. The presenter call and the view
        // updates it triggers run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iBuscodePresenter.reqBuscodeServiceState(curCodeType);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared before the interrupt so the woken thread leaves its loop.
        super.onDestroy();
        Common.busCodeStatus = 0;
        isCountRunning = false;
        countThread.interrupt();
        countThread = null;
    }

    @Override
    public void onReqBuscodeFail(String msg) {
        showToast(msg);
    }

    @Override
    public void onPickCacheBuscodeCompleted(String qr) {  //回显缓存二维码
        showQrcode(qr);
    }

    /**
     * 用户余额
     * @param getMyAmountResp
     */
    @Override
    public void onGetMyAmountSuc(GetMyAmountResp getMyAmountResp) {
        // Anything other than code 0 with data parks the countdown.
        if (getMyAmountResp.getCode() == 0 && getMyAmountResp.getData() != null) {
            GetMyAmountData data = getMyAmountResp.getData();
            data.getAllAmount();
            double availableAmount = data.getAvailableAmount();
            data.getTrafficAccountNo();
            // An isOpen of 1 sets the static flag that the records and recharge handlers read.
            if (data.getIsOpen() == 1){
                Common.isOpenedTrafficAcc = true;
                DecimalFormat format = new DecimalFormat("#0.00");
                // Amounts are in cents: 1234 shows "12.34" and 5 shows "0.05".
                String amount = format.format(availableAmount / 100);
                tvAmount.setText("余额：¥" + amount);
                // For the worker code, a bound device that differs from this one shows the alert
                // without requesting a code. Every other path requests the code list.
                if (curCodeType == 1){
                    if (isWorker) {
                        String deviceId = userInfoData.getWorkerDtoList().get(0).getWorkDevice();
                        if (deviceId != null && !deviceId.equals(DeviceUtil.getDeviceId())) {
                            tvAlertInfo.setText("设备号异常，请联系管理员");
                            tvOpenBuscode.setVisibility(View.INVISIBLE);
                            pbRefresh.setVisibility(View.GONE);
                            llAlert.setVisibility(View.VISIBLE);
                            ivAlert.setImageResource(R.drawable.ic_alert);
                            ivQr.setVisibility(View.INVISIBLE);
                            ivQrLogo.setVisibility(View.GONE);
                            stopCountdown();
                        }else{
                            iBuscodePresenter.reqBuscodeList(curCodeType);
                        }
                    }else {
                        iBuscodePresenter.reqBuscodeList(curCodeType);
                    }
                }else {
                    iBuscodePresenter.reqBuscodeList(curCodeType);
                }
            }else {
                // For a closed account a device id is stored under "deviceId". The worker code
                // shows the open-code prompt with no request, while the general code still
                // requests codes, and its response later updates these views.
                Common.isOpenedTrafficAcc = false;
                SecureSharedPreferences.putString("deviceId", DeviceUtil.getDeviceIdNew());
                if (curCodeType == 1) {
                    tvAlertInfo.setText("用户乘车码未开通");
                    tvOpenBuscode.setText(R.string.click_to_open_buscode);
                    tvOpenBuscode.setVisibility(View.VISIBLE);
                } else {
                    iBuscodePresenter.reqBuscodeList(curCodeType);
                }
                pbRefresh.setVisibility(View.GONE);
                llAlert.setVisibility(View.VISIBLE);
                ivAlert.setImageResource(R.drawable.ic_alert);
                ivQr.setVisibility(View.INVISIBLE);
                ivQrLogo.setVisibility(View.GONE);
            }
        }
        else {
            stopCountdown();
        }
    }

    @Override
    public void onGetMyAmountFail(String message) {
        // A failed balance request only parks the countdown.
        stopCountdown();
    }

    @Override
    public void showTopBanner(List<ContentBean> content) {
        // A null or empty list is ignored, and the interval is fixed at 10 seconds.
        if (content != null && content.size() > 0) {
            showTopBanner(content, 10);
        }
    }

    @Override
    public void onReqBuscodeServiceStateSuc(RideCodeServiceStateResp resp) {
        // Code 0 means the service is still active: the button is hidden and the balance requested
        // again, leading to a new code and a reset countdown.
        if (resp.getCode() == 0) {
            tvOpenBuscode.setVisibility(View.INVISIBLE);
            iBuscodePresenter.getMyAmount(curCodeType);
        } else if (resp.getCode() == 1020 || resp.getCode() == 9103) {
            // stopCountdown still runs after finish, because finish does not end the method.
            finish();
            stopCountdown();
        } else {
            // Other codes show the server message in place of the code. Only 1003 shows the open
            // button and parks the countdown, so other codes are checked again after about 61
            // seconds.
            pbRefresh.setVisibility(View.GONE);
            llAlert.setVisibility(View.VISIBLE);
            ivAlert.setImageResource(R.drawable.ic_alert);
            tvAlertInfo.setText(resp.getMsg());
            ivQr.setVisibility(View.INVISIBLE);
            if (resp.getCode() == 1003) {
                tvOpenBuscode.setVisibility(View.VISIBLE);
                tvOpenBuscode.setText(R.string.click_to_open_buscode);
                stopCountdown();
            } else {
                tvOpenBuscode.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onReqBuscodeServiceStateFail(String msg) {
        // A failed state request parks the countdown.
        stopCountdown();
    }

    /**
     * These interface callbacks are left empty because this screen does not act on them.
     */
    @Override
    public void getCardBannerSuc(String msg, List<ContentBean> contentBeans) {

    }

    @Override
    public void getTopBannerErr(String msg) {

    }

    @Override
    public void onAlipayContractSuccess(AlipayContract alipayContract) {

    }

    @Override
    public void onGetAccountStatusFail(String errStr) {

    }

    @Override
    public void onGetAccountStatusSuccess(AccountStatusBean accountStatusBean) {

    }

    @Override
    public void onQueryCardInfo(QueryCardInfo cardInfo) {

    }

    @Override
    public void onShowQRcodeFail(String msg) {

    }

    @Override
    public void onShowQRcodeSuccess(QRcodeBean qRcodeBean) {

    }

    @Override
    public void queryNoSecretStatusSuccess(QueryPayStatus queryPayStatus) {

    }
}
