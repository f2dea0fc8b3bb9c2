/*
 * Builds the "mine" tab of the main screen: the signed-in user's name, avatar, real-name status
 * and traffic-account balance, plus entry points that open web pages, settings or the SMS login
 * screen. The fragment is the view for three presenters (mine, setting, hsh), and their callbacks
 * here update the widgets. Widgets also change on EventBus events and on results from pages opened
 * for a result. Shared flags in Common (authenticateStatus, busCodeStatus, isOpenedCitizencard,
 * isOpenedTrafficAcc) decide which page a tap opens. The layout is inflated once and kept, so
 * views, presenters and the EventBus registration last until onDestroy.
 */
package com.valvito.xzcitycard.module.main.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.eventbus.AuthenticateEvent;
import com.valvito.xzcitycard.eventbus.GetUserInfoSucEvent;
import com.valvito.xzcitycard.eventbus.LoginSucEvent;
import com.valvito.xzcitycard.eventbus.LogoutSucEvent;
import com.valvito.xzcitycard.eventbus.ModifyAvatarEvent;
import com.valvito.xzcitycard.eventbus.ModifyNickEvent;
import com.valvito.xzcitycard.module.account.login.view.SmsLoginActivity;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.module.hsh.presenter.HshPresenter;
import com.valvito.xzcitycard.module.hsh.presenter.IHshPresenter;
import com.valvito.xzcitycard.module.hsh.view.IHshView;
import com.valvito.xzcitycard.module.main.presenter.IMinePresenter;
import com.valvito.xzcitycard.module.main.presenter.MinePresenter;
import com.valvito.xzcitycard.module.main.view.IMineView;
import com.valvito.xzcitycard.module.main.view.activity.MainActivity;
import com.valvito.xzcitycard.module.setting.presenter.ISettingPresenter;
import com.valvito.xzcitycard.module.setting.presenter.SettingPresenter;
import com.valvito.xzcitycard.module.setting.view.AboutActivity;
import com.valvito.xzcitycard.module.setting.view.AccSettingActivity;
import com.valvito.xzcitycard.module.setting.view.ISettingView;
import com.valvito.xzcitycard.module.setting.view.SettingActivity;
import com.valvito.xzcitycard.module.tool.CacheInfoTool;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.http.bean.resp.AuthorizeResp;
import com.valvito.xzcitycard.net.http.bean.resp.GetMyAmountResp;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.UserInfoData;
import com.valvito.xzcitycard.net.http.bean.resp.UserInfoResp;
import com.valvito.xzcitycard.net.http.bean.resp.WhetherAuthenticateResp;
import com.valvito.xzcitycard.util.DeviceUtil;
import com.valvito.xzcitycard.util.GlideUtils;
import com.valvito.xzcitycard.util.StringUtils;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;
import com.valvito.xzcitycard.widget.Toaster;
import com.valvito.xzcitycard.widget.dialog.CommonDialog;
import com.valvito.xzcitycard.widget.dialog.HshDialog;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFrgmt extends Fragment implements IMineView, ISettingView, IHshView {

    /**
     * Host activity, cast once when the layout is first built; the bus-code entry and the dialogs
     * rely on it being a MainActivity.
     */
    private MainActivity activity;

    private RelativeLayout rlTitleBar;
    private ImageView ivSetting;
    private AvatarImageView ivAvatar;
    private RelativeLayout rlShopping;
    private RelativeLayout rlUserInfo;
    private ImageView ivRealStatus;
    private TextView tvAcc;
    private TextView tvAmount;
    private LinearLayout llJtzh;
    private LinearLayout llMyOrder;
    private LinearLayout llZfgl;
    private RelativeLayout rlMyBuscode;
    private RelativeLayout rlAccBalance;
    private RelativeLayout rlCertificate;
    private TextView tvCertification;
    private RelativeLayout rlPickDeviceId;
    private RelativeLayout rlAboutUs;
    private Button btnLogout;
    private SwipeRefreshLayout srlLoading;

    /**
     * Root view kept across onCreateView calls, so findView, setListener and initData run only
     * once per fragment instance.
     */
    private View view;
    private IMinePresenter iMinePresenter;
    private ISettingPresenter iSettingPresenter;
    private IHshPresenter iHshPresenter;
    private RelativeLayout rlMyCard;
    private HshDialog hshDialog;
    private RelativeLayout rlDriverSignin;
    private ImageView ivRightArr;
    private RelativeLayout rlLogoffAcc;

    /**
     * Request codes that onActivityResult uses to tell the real-name page from the recharge page.
     */
    private final int REQ_CODE_AUTHENTICATE = 10001;
    private final int REQ_CODE_ACC_BALANCE = 10002;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call the layout is inflated and wired up. On later calls the cached view is
        // detached from its old parent first, because a view with a parent can't be added to a new
        // container.
        if (view == null) {
            view = inflater.inflate(R.layout.frgmt_mine, container, false);

            activity = (MainActivity) getActivity();

            initView();
            initData();
        } else {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
        return view;
    }

    private void initView() {
        findView();
        setListener();

        // The real-name badge stays hidden until a whether-authenticate reply arrives in
        // onReqWhetherAuthenticateSuc.
        ivRealStatus.setVisibility(View.GONE);

        ImmersionBar.with(this);
        // 加上一个状态栏的高度
        int statusBarHeight = ImmersionBar.getStatusBarHeight(activity);
        // The title bar's top margin is set to the status bar height so the bar sits below a
        // status bar that the content draws under. The cast needs the title bar's parent in the
        // layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                rlTitleBar.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        rlTitleBar.setLayoutParams(layoutParams);

        srlLoading.setColorSchemeResources(R.color.red);
    }

    private void findView() {
        srlLoading = view.findViewById(R.id.srl_loading);
        rlTitleBar = view.findViewById(R.id.rl_title_bar);
        ivSetting = view.findViewById(R.id.iv_setting);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        rlShopping = view.findViewById(R.id.rl_shopping);
        rlUserInfo = view.findViewById(R.id.rl_user_info);
        ivRealStatus = view.findViewById(R.id.iv_real_status);
        tvAcc = view.findViewById(R.id.tv_acc);
        tvAmount = view.findViewById(R.id.tv_zhye);
        llJtzh = view.findViewById(R.id.ll_jtzh);
        llMyOrder = view.findViewById(R.id.ll_my_order);
        llZfgl = view.findViewById(R.id.ll_zfgl);
        rlAccBalance = view.findViewById(R.id.rl_acc_balance);
        rlCertificate = view.findViewById(R.id.rl_certificate);
        rlMyBuscode = view.findViewById(R.id.rl_my_buscode);
        tvCertification = view.findViewById(R.id.tv_certification);
        rlPickDeviceId = view.findViewById(R.id.rl_pick_device_id);
        rlAboutUs = view.findViewById(R.id.rl_about);
        rlMyCard = view.findViewById(R.id.rl_card);
        btnLogout = view.findViewById(R.id.btn_logout);
        rlDriverSignin = view.findViewById(R.id.rl_driver_sign_in);
        ivRightArr = view.findViewById(R.id.iv_right_arr);
        rlLogoffAcc = view.findViewById(R.id.rl_logoff_acc);
    }

    private void setListener() {
        // The user-info area only acts when logged out, by opening login; once signed in, a tap
        // does nothing.
        rlUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginStatusMgr.getInstance().isLogined()) {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Only authenticateStatus 1 opens account management; any other value, including 0 before
        // a status reply has arrived, goes to the real-name page first.
        llJtzh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginStatusMgr.getInstance().isLogined()) {
                    if (Common.authenticateStatus==1){
                        Intent intent = new Intent(activity, BrowserActivity.class);
                        intent.putExtra("url", Const.WebPageUrl.ACCOUNT_MANAGE);
                        startActivity(intent);
                    }else {
                        gotoAuthenticatePage();
                    }
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginStatusMgr.getInstance().isLogined()) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", Const.WebPageUrl.ORDER_LIST);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llZfgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginStatusMgr.getInstance().isLogined()) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", Const.WebPageUrl.PAY_SELECT);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        rlShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginStatusMgr.getInstance().isLogined()) {
                    gotoShopping();
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Status 0 goes to real-name first. Otherwise the balance label's text picks the page:
        // onGetMyAmountSuc sets it to "去开通" when no traffic account is open, which leads to the
        // open-account page. Any other text leads to recharge, opened for a result so the balance
        // is fetched again on return.
        rlAccBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginStatusMgr.getInstance().isLogined()) {
                    if (Common.authenticateStatus == 0) {
                        gotoAuthenticatePage();
                    } else {
                        if(tvAmount.getText().toString().equals("去开通")){
                            Intent intent = new Intent(activity, BrowserActivity.class);
                            intent.putExtra("url", Const.WebPageUrl.TRAFFIC_ACCOUNT);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(activity, BrowserActivity.class);
                            intent.putExtra("url", Const.WebPageUrl.RECHARGE);
                            startActivityForResult(intent, REQ_CODE_ACC_BALANCE);
                        }

                    }
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        rlPickDeviceId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginStatusMgr.getInstance().isLogined()) {
                    showDeviceIdDialog();
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // About opens with no login check.
        rlAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, AboutActivity.class));
            }
        });

        // Both this row and the status badge share realNameCertificate, so they route the same
        // way.
        rlCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                realNameCertificate();
            }
        });

        rlMyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginStatusMgr.getInstance().isLogined()) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", Const.WebPageUrl.BIND_CARD);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLogoutConfirmDlg();
            }
        });

        rlDriverSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginStatusMgr.getInstance().isLogined()) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", Const.WebPageUrl.DRIVER_CLOCK_IN);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Pull-to-refresh reloads the user info; the spinner is stopped in getUserInfoSuc or
        // getUserInfoFail.
        srlLoading.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                iMinePresenter.getUserInfo();
            }
        });

        ivRightArr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginStatusMgr.getInstance().isLogined()) {
                    Intent intent = new Intent(activity, AccSettingActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Showing the bus code is left to MainActivity, which owns the tab switching.
        rlMyBuscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.gotoBuscodePage();
            }
        });

        ivRealStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                realNameCertificate();
            }
        });

        rlLogoffAcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginStatusMgr.getInstance().isLogined()) {
                    logoffAcc();
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Settings opens with no login check, unlike most entries above.
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SettingActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 注销APP账户
     */
    private void logoffAcc() {
        // The checks run in a fixed order and only the first match shows its dialog: bus code
        // status 1, then citizen card opened, then traffic account opened, then the plain cancel.
        // For example, a user with both a citizen card and a traffic account is sent to close the
        // card first.
        if (Common.busCodeStatus == 1) {
            CommonDialog commonDialog = new CommonDialog(activity, R.style.dialog,
                    "如果注销APP账户，请先关闭电子市民卡？",
                    new CommonDialog.OnPositiveListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                            Intent intent = new Intent(getContext(), BrowserActivity.class);
                            intent.putExtra("url", Const.WebPageUrl.CANCEL_CARD);
                            activity.startActivity(intent);
                        }
                    }).setTitle("注销账户");
            commonDialog.setPositiveButton("去关闭");
            commonDialog.setNegativeButton("再想想");
            commonDialog.setCancelable(true);
            commonDialog.show();
        } else {
            if (Common.isOpenedCitizencard) {
                CommonDialog commonDialog = new CommonDialog(activity, R.style.dialog,
                        "如果注销APP账户，请先关闭电子市民卡？",
                        new CommonDialog.OnPositiveListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                                Intent intent = new Intent(getContext(), BrowserActivity.class);
                                // The bank type cached for the user picks which close page opens:
                                // type 3 and type 4 each have their own page.
                                int bankType = CacheInfoTool.pickBindBank();
                                if (bankType == 3) {
                                    intent.putExtra("url", Const.WebPageUrl.NCANCEL_ACCOUNT);
                                } else if (bankType == 4) {
                                    intent.putExtra("url", Const.WebPageUrl.CLOSE_SERVICE_BH);
                                }
                                activity.startActivity(intent);
                            }
                        }).setTitle("注销账户");
                commonDialog.setPositiveButton("去关闭");
                commonDialog.setNegativeButton("再想想");
                commonDialog.setCancelable(true);
                commonDialog.show();
            } else {
                if (Common.isOpenedTrafficAcc) {
                    CommonDialog commonDialog = new CommonDialog(activity, R.style.dialog,
                            "如果注销APP账户，请先关闭交通账户？",
                            new CommonDialog.OnPositiveListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.dismiss();
                                    // This asks the server to start cancelling the traffic
                                    // account; on success onAccountApplyCancelSuc opens the cancel
                                    // page.
                                    iMinePresenter.accountApplyCancel();
                                }
                            }).setTitle("注销账户");
                    commonDialog.setPositiveButton("去关闭");
                    commonDialog.setNegativeButton("再想想");
                    commonDialog.setCancelable(true);
                    commonDialog.show();
                } else {
                    // 正常注销流程
                    CommonDialog commonDialog = new CommonDialog(activity, R.style.dialog,
                            "如果注销APP账户将影响您相关功能的使用，请确保电子市民卡、交通账户、食堂账户等账户无需再使用或者退款完毕。",
                            new CommonDialog.OnPositiveListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.dismiss();
                                    // This cancels the app account; onAccountSafeCancelSuc then
                                    // logs out, which hides the logged-in controls through
                                    // onLogoutSuc.
                                    iMinePresenter.accountSafeCancel();
                                }
                            }).setTitle("注销账户");
                    commonDialog.setPositiveButton("注销");
                    commonDialog.setNegativeButton("取消");
                    commonDialog.setCancelable(true);
                    commonDialog.show();
                }
            }
        }
    }

    /**
     * Shopping first asks whether the user has authorized it; onQueryIsHshAuthorizeSuc carries the
     * flow on.
     */
    private void gotoShopping() {
        iHshPresenter.queryIsAuthorize();
    }

    @Override
    public void onHshAuthorizeSuc(AuthorizeResp resp) {
        // Code 0 closes any authorization dialog and opens the shopping page with the returned
        // access token on the end of the base URL. The flag asks the browser not to add the app's
        // own token. Any other code keeps the dialog open and relabels its button so the user can
        // try again.
        if (resp.getCode() == 0) {
            if (hshDialog != null && hshDialog.isShowing()) {
                hshDialog.dismiss();
            }
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("isNeedAddNgAccessToken", false);
            intent.putExtra("url", Const.LC_HSH + resp.getData().getGl_access_token());
            startActivity(intent);
        } else {
            Toaster.show(activity, resp.getMsg());
            if (hshDialog != null && hshDialog.isShowing()) {
                hshDialog.setConfirmBtnTxt("重新授权");
            }
        }
    }

    @Override
    public void onHshAuthorizeFail(String msg) {
        if (hshDialog != null && hshDialog.isShowing()) {
            hshDialog.setConfirmBtnTxt("重新授权");
        }
        Toaster.show(activity, msg);
    }

    @Override
    public void onQueryIsHshAuthorizeSuc(RespBase resp) {
        // Code 0 means already authorized, so it goes straight to authorize with no dialog.
        // Otherwise a new HshDialog replaces the field, and its confirm button starts authorize
        // and shows a waiting label until onHshAuthorizeSuc or onHshAuthorizeFail changes it.
        if (resp.getCode() == 0) {
            iHshPresenter.authorize();
        } else {
            hshDialog = new HshDialog(activity);
            hshDialog.setOnConfirmClickListener(new HshDialog.OnConfirmClickListener() {
                @Override
                public void onClick(Dialog dialog) {
                    iHshPresenter.authorize();
                    hshDialog.setConfirmBtnTxt("授权中......");
                }
            }).show();
        }
    }

    @Override
    public void onQueryIsHshAuthorizeFail(String msg) {
        Toaster.show(activity, msg);
    }

    /**
     * Opened for a result so that onActivityResult can check the real-name status again on return.
     */
    private void gotoAuthenticatePage() {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("url", Const.WebPageUrl.AUTH);
        startActivityForResult(intent, REQ_CODE_AUTHENTICATE);
    }

    /**
     * Logged-out users go to login, status 0 goes to the real-name flow, and any other status
     * opens the identification page. Both pages use the same request code, so either return
     * re-checks status.
     */
    private void realNameCertificate() {
        if (LoginStatusMgr.getInstance().isLogined()) {
            if (Common.authenticateStatus == 0) {
                gotoAuthenticatePage();
            } else {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", Const.WebPageUrl.IDENTIFICATION);
                startActivityForResult(intent, REQ_CODE_AUTHENTICATE);
            }
        } else {
            Intent intent = new Intent(activity, SmsLoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Logging out only begins after the user confirms; the result comes back in onLogoutSuc or
     * onLogoutFail.
     */
    private void showLogoutConfirmDlg() {
        CommonDialog commonDialog = new CommonDialog(activity, R.style.dialog,
                "退出后，您将不能继续享受更多本地生活便捷服务",
                new CommonDialog.OnPositiveListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        iSettingPresenter.logout();
                    }
                }).setTitle("提示");
        commonDialog.setPositiveButton("确认退出");
        commonDialog.setNegativeButton("我再想想");
        commonDialog.setCancelable(true);
        commonDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the real-name pages the status is asked for again only while it is still 0, since
        // a known status needs no refresh. After recharge the balance is fetched again.
        if (requestCode == REQ_CODE_AUTHENTICATE) {
            Log.i("--->", "onActivityResult: REQ_CODE_CERTIFICATION");
            if (Common.authenticateStatus == 0) {
                iMinePresenter.whetherAuthenticate();
            }
        } else if (requestCode == REQ_CODE_ACC_BALANCE) {
            Log.i("--->", "onActivityResult: REQ_CODE_CERTIFICATION");
            iMinePresenter.getMyAmount();
        }
    }

    /**
     * The device ID is shown as the dialog message, and the positive button copies it to the
     * clipboard.
     */
    private void showDeviceIdDialog() {
        final String deviceId = DeviceUtil.getDeviceId();
        CommonDialog commonDialog = new CommonDialog(activity, R.style.dialog, deviceId,
                new CommonDialog.OnPositiveListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        DeviceUtil.copy(deviceId);
                        Toaster.show(activity, "已复制至系统粘贴板");
                    }
                }).setTitle("设备识别号").setPositiveButton("复制");
        commonDialog.setCancelable(true);
        commonDialog.show();
    }

    private void initData() {
        // Registration here pairs with the unregister in onDestroy. Because initData runs once per
        // instance, the fragment is never registered twice.
        EventBus.getDefault().register(this);

        iMinePresenter = new MinePresenter(this);
        iSettingPresenter = new SettingPresenter(this);
        iHshPresenter = new HshPresenter(this);

        // When logged in, the cached user info is shown at once so the screen isn't blank. A fresh
        // fetch then follows, but only if an access token is stored. When not logged in, the
        // logged-out look is applied, which also clears the account data.
        if (LoginStatusMgr.getInstance().isLogined()) {
            UserInfoData cacheUserInfoData = (UserInfoData) SecureSharedPreferences.getSerObject("userInfo");
            if (cacheUserInfoData != null) {
                resetLoginStatus(cacheUserInfoData);
            }
            if (!TextUtils.isEmpty(SecureSharedPreferences.getString("ngAccessToken"))) {
                iMinePresenter.getUserInfo();
            }
        } else {
            resetLogoutStatus();
        }

        // The cache count is requested at start-up, but onCountCache ignores the result.
        iMinePresenter.countCache();
    }

    /**
     * 当此fragment在可见时
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Both this and onResume call refreshMyAmount, so the balance reloads whenever the tab
        // becomes visible to the user or the fragment resumes.
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("--->", "isVisibleToUser: " + isVisibleToUser);
        if (isVisibleToUser) {
            //若已登录则刷新余额
            refreshMyAmount();
        }
    }

    /**
     * Nothing is fetched when logged out. The status is re-queried only while it is 0, so the
     * amount tap logic and badge catch up after real-name changes.
     */
    private void refreshMyAmount() {
        if (LoginStatusMgr.getInstance().isLogined()) {
            if (Common.authenticateStatus == 0) {
                iMinePresenter.whetherAuthenticate();
            }
            iMinePresenter.getMyAmount();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //若已登录则刷新余额
        refreshMyAmount();
        Log.i("--->", "onResume: mine");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * On login the user info is fetched and the name label shows a "logging in" placeholder until
     * getUserInfoSuc or getUserInfoFail replaces it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSucEvent(LoginSucEvent event) {
        event.getNgAccessToken();
        iMinePresenter.getUserInfo();
        tvAcc.setText("登录中...");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyAvatarEvent(ModifyAvatarEvent event) {
        // A null URL leaves the current avatar in place.
        String url = event.getUrl();
        if (url != null) {
            GlideUtils.loadUserAvatar(ivAvatar, url);
        }
    }

    @Override
    public void getUserInfoSuc(UserInfoResp resp) {
        // Code 0 fills in the logged-in look, asks for the bus code service state, and posts
        // GetUserInfoSucEvent so other subscribers get the same data. Any other code is treated as
        // logged out. The refresh spinner is stopped on both paths.
        if (resp.getCode() == 0) {
            UserInfoData data = resp.getData();
            resetLoginStatus(data);

            iMinePresenter.reqBuscodeServiceState();

            EventBus.getDefault().post(new GetUserInfoSucEvent(data));
        } else {
            resetLogoutStatus();
        }

        srlLoading.setRefreshing(false);
    }

    /**
     * Any failure to fetch user info resets to the logged-out look, and resetLogoutStatus also
     * clears the stored account data.
     */
    @Override
    public void getUserInfoFail(String msg) {
        resetLogoutStatus();
        srlLoading.setRefreshing(false);
    }

    @Override
    public void onGetMyAmountSuc(GetMyAmountResp resp) {
        // A non-zero code or null data leaves the label and the flag unchanged.
        if (resp.getCode() == 0) {
            if(resp.getData()==null){
                return;
            }
            int isOpen = resp.getData().getIsOpen();// 1 表示已开通交通账户
            Log.i("--->", "isOpen: "+isOpen);
            if(isOpen==1){
                // The amount is in fen (cents) and is divided by 100 with two decimals: 1234
                // becomes "¥12.34元", 5 becomes "¥0.05元" because of the leading "#0" pattern.
                double allAmount = resp.getData().getAllAmount();
                Log.i("--->", "onGetMyAmountSuc: " + allAmount);
                // 金额单位为分，转换为元显示
                DecimalFormat df = new DecimalFormat("#0.00");
                String formatMoney = df.format(allAmount / 100.0);
                tvAmount.setText("¥" + formatMoney + "元");
                // This flag decides in logoffAcc whether the traffic account has to be closed
                // before the app account.
                Common.isOpenedTrafficAcc = true;
                tvAmount.setVisibility(View.VISIBLE);
            }else{
                // This exact text is what the balance row's tap handler checks to open the
                // open-account page instead of recharge.
                tvAmount.setText("去开通");
                Common.isOpenedTrafficAcc = false;
                // When no traffic account is open, a new device ID is stored under "deviceId" in
                // secure preferences.
                SecureSharedPreferences.putString("deviceId", DeviceUtil.getDeviceIdNew());
            }

        }
    }

    @Override
    public void onGetMyAmountFail(String msg) {
        // A failure is only logged, so the balance label keeps its last value.
        Log.i("--->", "onGetMyAmountFail: " + msg);
    }

    private void resetLoginStatus(UserInfoData data) {
        // The name label falls back in order: nickname, then mobile, then link phone, then login
        // name, stopping at the first non-empty one. Each phone-style value goes through
        // StringUtils.formatPhoneNum before the emptiness check.
        String formatAcc = data.getNickName();  // 先显示昵称
        if (TextUtils.isEmpty(formatAcc)) { // 昵称为空再显示手机号
            formatAcc = StringUtils.formatPhoneNum(data.getMobile());
        }
        if (TextUtils.isEmpty(formatAcc)) { // 手机号为空再显示联系电话
            formatAcc = StringUtils.formatPhoneNum(data.getLinkPhone());
        }
        if (TextUtils.isEmpty(formatAcc)) { // 联系电话为空再显示登录账号
            formatAcc = StringUtils.formatPhoneNum(data.getLoginName());
        }

        tvAcc.setText(formatAcc);
        tvAcc.setVisibility(View.VISIBLE);

        rlAccBalance.setVisibility(View.VISIBLE);
        // Each time the logged-in look is applied, the balance and real-name status are fetched
        // again; this also runs on the cached data in initData.
        iMinePresenter.getMyAmount();
        iMinePresenter.whetherAuthenticate();

        btnLogout.setVisibility(View.VISIBLE);

        rlLogoffAcc.setVisibility(View.VISIBLE);

        data.getIsDriver();
        // The driver sign-in row is hidden whether logged in or out.
        rlDriverSignin.setVisibility(View.GONE);

        String photoUrl = data.getPhotoUrl();
        // A null photo URL keeps whatever avatar is already shown, such as the default set by
        // resetLogoutStatus.
        if (photoUrl != null) {
            GlideUtils.loadUserAvatar(ivAvatar, photoUrl);
        }
    }

    /**
     * Used after failed user-info fetches, non-zero user-info codes and LogoutSucEvent. Besides
     * resetting the widgets it clears the stored login data through LoginStatusMgr, so isLogined
     * reflects the change for later taps.
     */
    private void resetLogoutStatus() {
        tvAcc.setText("登录");

        ivAvatar.setImageResource(R.drawable.img_yhtx);
        ivRealStatus.setImageResource(R.drawable.icon_wsm);
        ivRealStatus.setVisibility(View.GONE);

        tvAmount.setText("");

        btnLogout.setVisibility(View.GONE);

        rlLogoffAcc.setVisibility(View.GONE);

        tvCertification.setVisibility(View.GONE);

        rlDriverSignin.setVisibility(View.GONE);
        LoginStatusMgr.getInstance().clearAccoutData();
    }

    /**
     * onLogoutSuc posts this event, and this fragment receives it as well, so the widget reset
     * runs through the bus on every successful logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutSucEvent(LogoutSucEvent event) {
        resetLogoutStatus();
    }

    /**
     * Posted from elsewhere when real-name status may have changed; the fragment asks for the
     * status again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthenticateEvent(AuthenticateEvent event) {
        iMinePresenter.whetherAuthenticate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyNickSucEvent(ModifyNickEvent event) {
        // The new nickname is shown at once, and a full user-info fetch then replaces it with the
        // server's data.
        String nickName = event.getNickName();
        if (nickName != null) {
            tvAcc.setText(nickName);
        }
        iMinePresenter.getUserInfo();
    }

    @Override
    public void onReqWhetherAuthenticateSuc(WhetherAuthenticateResp resp) {
        // Status 1 shows the verified label and badge; any other status shows the unverified ones.
        // Both become visible, and the status is saved to Common.authenticateStatus, which the tap
        // handlers use to route. Codes 1020 and 9103 start a logout, and onLogoutSuc accepts those
        // same codes.
        if (resp.getCode() == 0) {
            if (resp.getData().getStatus() == 1) {
                // 已认证
                tvCertification.setText("已认证");
                ivRealStatus.setImageResource(R.drawable.icon_ysm);
            } else {
                tvCertification.setText("未认证");
                ivRealStatus.setImageResource(R.drawable.icon_wsm);
            }
            tvCertification.setVisibility(View.VISIBLE);
            ivRealStatus.setVisibility(View.VISIBLE);
            Common.authenticateStatus = resp.getData().getStatus();
        } else if (resp.getCode() == 1020 || resp.getCode() == 9103) {
            iSettingPresenter.logout();
        }
    }

    /**
     * A failed status query changes nothing; the labels keep their last state.
     */
    @Override
    public void onReqWhetherAuthenticateFail(String msg) {

    }

    @Override
    public void onAccountApplyCancelSuc(RespBase resp) {
        // Code 0 means the cancel request was accepted, and the browser opens the account-cancel
        // page to finish. Other codes only show the server message.
        if (resp.getCode() == 0) {
            Intent intent = new Intent(getContext(), BrowserActivity.class);
            intent.putExtra("url", Const.WebPageUrl.ACCOUNT_CANCEL);
            activity.startActivity(intent);
        } else {
            Toaster.show(activity, resp.getMsg());
        }
    }

    @Override
    public void onAccountApplyCancelFail(String msg) {
        Toaster.show(activity, msg);
    }

    @Override
    public void onLogoutSuc(RespBase resp) {
        // Codes 1020 and 9103 count as logged out just like 0. The logout controls are hidden
        // here, and the posted LogoutSucEvent then resets the rest of the screen.
        if (resp.getCode() == 0
                || resp.getCode() == 1020
                || resp.getCode() == 9103) {
            btnLogout.setVisibility(View.GONE);
            rlLogoffAcc.setVisibility(View.GONE);
            Toaster.show(activity, R.string.logouted);
            EventBus.getDefault().post(new LogoutSucEvent());
        } else {
            Toaster.show(activity, resp.getMsg());
        }
    }

    @Override
    public void onLogoutFail(String msg) {
        Toaster.show(activity, msg);
    }

    @Override
    public void onAccountSafeCancelSuc(RespBase resp) {
        // Once the account is cancelled the app also logs out, so the local state matches the
        // server.
        if (resp.getCode() == 0) {
            iSettingPresenter.logout();
        } else {
            Toaster.show(activity, resp.getMsg());
        }
    }

    @Override
    public void onAccountSafeCancelFail(String msg) {
        Toaster.show(activity, msg);
    }

    /**
     * Left empty, so clearing the cache has no effect on this screen.
     */
    @Override
    public void onClearCacheCompleted() {

    }

    /**
     * Left empty, so the count requested in initData is not displayed here.
     */
    @Override
    public void onCountCache(String s) {

    }

}
