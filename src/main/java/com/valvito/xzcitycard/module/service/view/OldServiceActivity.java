/*
 * Shows a card header and a grid of service entries, for one of two code types chosen by the
 * launching intent. Most entry taps check login and sometimes codeType or shared Common flags,
 * then open BrowserActivity with a page URL, open the SMS login screen, or show a toast. Card
 * details come from ServicePresenter on resume and on pull-to-refresh, and return through the
 * IServiceView callbacks, which fill the name and masked card number and stop the spinner. The
 * taxi entry goes from a camera permission check to the QR scanner, then to a browser page
 * carrying the encoded QR text. initData registers with EventBus and onDestroy unregisters; in
 * between the screen receives logout events and posts authenticate and tab-switch events.
 */
package com.valvito.xzcitycard.module.service.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.king.zxing.CameraScan;
import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.eventbus.AuthenticateEvent;
import com.valvito.xzcitycard.eventbus.LogoutSucEvent;
import com.valvito.xzcitycard.eventbus.SwitchCardTabEvent;
import com.valvito.xzcitycard.module.account.login.view.SmsLoginActivity;
import com.valvito.xzcitycard.module.base.BaseGestureActivity;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.module.buscode.view.TopBannerAdapter;
import com.valvito.xzcitycard.module.main.presenter.IServicePresenter;
import com.valvito.xzcitycard.module.main.presenter.ServicePresenter;
import com.valvito.xzcitycard.module.main.view.IServiceView;
import com.valvito.xzcitycard.module.qr.QrCaptureActivity;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.module.tool.YktTool;
import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.http.bean.resp.CardInfoResp;
import com.valvito.xzcitycard.net.http.bean.resp.ContentBean;
import com.valvito.xzcitycard.net.http.bean.resp.GetProductListResp;
import com.valvito.xzcitycard.net.http.bean.resp.UserInfoData;
import com.valvito.xzcitycard.util.PermissionUtil;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;
import com.valvito.xzcitycard.widget.Toaster;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class OldServiceActivity extends BaseGestureActivity implements IServiceView, EasyPermissions.PermissionCallbacks {
    private OldServiceActivity activity;
    /**
     * Read from the "codeType" extra and 0 when absent; 0 and 1 pick the header styling, 1 makes
     * several entries show an unsupported toast, and the value goes to reqCardInfo and into some
     * page URLs.
     */
    private int codeType;
    /**
     * When true, tapping llCz's neighbour llCcm with authenticated status just closes this screen
     * instead of requesting the product list.
     */
    private boolean isFromBuscodePage;

    private SwipeRefreshLayout srlLoading;

    private ImageView ivBack, ivCodeType, ivUnOpenFlag, ivEye;
    private TextView tvTitle, tvName, tvCardNo, tvCodeType;
    private RelativeLayout rlCard;
    private LinearLayout llCz, llCcm, llJyjl, llQfbj, llZfgl, llKtxl, llSqzx, llSybz, llGjcz, llYdyxk, llCzczf;
    private Banner bottomBanner;
    private ImageView ivTopBanner;

    /**
     * Stays null until a successful card response carries a number; the eye toggle ignores taps
     * while it is null.
     */
    private String cardNo;
    /**
     * True while the card number is shown masked; each successful card load resets it to true.
     */
    private boolean isHideStatus;

    private IServicePresenter iServicePresenter;

    private final int REQ_CODE_QR = 10001;

    /**
     * The camera permission request and the settings dialog use the literal 20007 rather than a
     * field, and onActivityResult matches that same literal.
     */
    private final int REQ_CODE_AUTHENTICATE = 10003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_service);
        activity = this;
        // initView must run before initData, because initData writes to views that findView looks
        // up and creates the presenter that onResume and the listeners use.
        initView();
        initData();
    }

    private void initView() {
        immersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        findView();
        setListener();
        srlLoading.setColorSchemeResources(R.color.red);
    }

    private void findView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        rlCard = findViewById(R.id.rl_card);
        ivCodeType = findViewById(R.id.iv_code_type_logo);
        tvCodeType = findViewById(R.id.tv_code_type_title);
        srlLoading = findViewById(R.id.srl_loading);
        tvName = findViewById(R.id.tv_name);
        tvCardNo = findViewById(R.id.tv_card_no);
        ivEye = findViewById(R.id.iv_eye);
        ivUnOpenFlag = findViewById(R.id.iv_un_open);
        llCz = findViewById(R.id.ll_cz);
        llCcm = findViewById(R.id.ll_ccm);
        llJyjl = findViewById(R.id.ll_jyjl);
        llQfbj = findViewById(R.id.ll_qfbj);
        llZfgl = findViewById(R.id.ll_zfgl);
        llKtxl = findViewById(R.id.ll_ktxl);
        llSqzx = findViewById(R.id.ll_sqzx);
        llSybz = findViewById(R.id.ll_sybz);
        llGjcz = findViewById(R.id.ll_gjcz);
        llYdyxk = findViewById(R.id.ll_ydyxk);
        llCzczf = findViewById(R.id.ll_czczf);
        bottomBanner = findViewById(R.id.banner_ad);
        ivTopBanner = findViewById(R.id.iv_banner);
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        llCz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The codeType check comes before the login check, so for code type 1 even a
                // logged-out user only gets the toast.
                if (codeType == 1) {
                    showToast(R.string.current_acc_un_support);
                    return;
                }
                if (LoginStatusMgr.getInstance().isLogined()) {
                    // Common.isOpenedTrafficAcc is shared state set outside this screen; when
                    // false, a logged-in user gets a toast instead of the page.
                    if (Common.isOpenedTrafficAcc) {
                        Intent intent = new Intent(activity, BrowserActivity.class);
                        intent.putExtra("url", Const.WebPageUrl.RECHARGE);
                        startActivity(intent);
                    } else {
                        Toaster.show(activity, "暂未开通交通账户");
                    }
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llCcm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginStatusMgr.getInstance().isLogined()) {
                    // Status 1 is treated as authenticated; any other value opens the AUTH page
                    // for a result, and returning from it posts an AuthenticateEvent.
                    if (Common.authenticateStatus == 1) {
                        if (isFromBuscodePage) {
                            finish();
                        } else {
                            // The reply arrives in onGetProductListSuc or onGetProductListFail.
                            iServicePresenter.getProductList();
                        }
                    } else {
                        Intent intent = new Intent(activity, BrowserActivity.class);
                        intent.putExtra("url", Const.WebPageUrl.AUTH);
                        startActivityForResult(intent, REQ_CODE_AUTHENTICATE);
                    }
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llJyjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This entry has no login check and no else branch, so with the flag false a tap
                // does nothing.
                if (Common.isOpenedTrafficAcc) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    // The code type is appended as a query parameter, for example "?codeType=1".
                    intent.putExtra("url", Const.WebPageUrl.BUS_REC + "?codeType=" + codeType);
                    startActivity(intent);
                }
            }
        });

        llQfbj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginStatusMgr.getInstance().isLogined()) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", Const.WebPageUrl.GOTO_PAY + "?codeType=" + codeType);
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
                if (codeType == 1) {
                    showToast(R.string.current_acc_un_support);
                    return;
                }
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

        llKtxl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only acts when logged out; for a logged-in user the tap has no effect.
                if (!LoginStatusMgr.getInstance().isLogined()) {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llSqzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (codeType == 1) {
                    showToast(R.string.current_acc_un_support);
                    return;
                }
                if (LoginStatusMgr.getInstance().isLogined()) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", Const.WebPageUrl.CANCEL_CARD);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llSybz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginStatusMgr.getInstance().isLogined()) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", Const.WebPageUrl.INSTRUCTION_FOR_USE);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llGjcz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginStatusMgr.getInstance().isLogined()) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", Const.WebPageUrl.RECHARGE_TWO);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llYdyxk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginStatusMgr.getInstance().isLogined()) {
                    YktTool.startYktPage(activity);
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llCzczf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoTaxiPay();
            }
        });

        srlLoading.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both requests start together; only the card info callbacks stop the spinner, the
                // banner callbacks leave it alone.
                iServicePresenter.reqCardInfo(codeType);
                iServicePresenter.getBanner();
            }
        });

        ivEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardNo == null) {
                    return;
                }
                // Each tap flips between the full number and the masked form and keeps
                // isHideStatus in step.
                if (isHideStatus) {
                    showCardNo();
                    isHideStatus = false;
                } else {
                    hideCardNo();
                    isHideStatus = true;
                }
            }
        });

    }

    private void gotoTaxiPay() {
        if (LoginStatusMgr.getInstance().isLogined()) {
            // From Android M on, camera access is a runtime permission and must be checked; below
            // M it is granted at install, so the scanner opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!EasyPermissions.hasPermissions(activity, PermissionUtil.PERMISSION_CAMERA)) {
                    permissionCheck();
                } else {
                    startScanQr();
                }
            } else {
                startScanQr();
            }
        } else {
            Intent intent = new Intent(activity, SmsLoginActivity.class);
            startActivity(intent);
        }
    }


    private void permissionCheck() {
        String rationale = "该功能正常运行需要获取手机视频拍照权限";
        // EasyPermissions shows the rationale if needed; the outcome comes back through
        // onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.requestPermissions(activity, rationale, 20007, PermissionUtil.PERMISSION_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this activity as the receiver lets EasyPermissions call back into the
        // PermissionCallbacks methods below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (perms == null) {
            return;
        }

        // The scanner opens only when the camera permission is among those granted in this round.
        if (perms.contains(Manifest.permission.CAMERA)) {
            startScanQr();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog uses request code 20007, so returning from the system settings lands
        // in onActivityResult, which checks the permission again.
        new AppSettingsDialog.Builder(this).setTitle("权限已经被您拒绝").setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限")
                .setRequestCode(20007).build().show();
    }

    private void startScanQr() {
        Intent intent = new Intent(activity, QrCaptureActivity.class);
        startActivityForResult(intent, REQ_CODE_QR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_QR) {
            // A cancelled scan or a result without data is ignored.
            if (resultCode == RESULT_OK && data != null) {
                // The scanner hands its result back as zxing-lite does: read it with CameraScan.
                String qr = CameraScan.parseScanResult(data);
                // Concatenating with an empty string makes a null result log as "null" rather than
                // throw.
                Log.i("qr result--->", qr + "");
                if (qr == null) {
                    return;
                }
                // Uri.encode keeps characters in the QR text from breaking the query string; for
                // example "a&b" is sent as "qr=a%26b".
                String url = Const.WebPageUrl.TAXI_PAYMENT + "?qr=" + Uri.encode(qr);
                Log.i("--->", "onActivityResult: url " + url);
                gotoWebPage(url);
            }
        } else if (requestCode == 20007){
            // The user may come back from settings without granting the permission; then nothing
            // further happens.
            if (PermissionUtil.hasCameraPermission(activity)) {
                startScanQr();
            }
        } else if (requestCode == REQ_CODE_AUTHENTICATE) {
            Log.i("--->", "onActivityResult: REQ_CODE_CERTIFICATION");
            // The event is posted whatever the result code, so listeners learn the authentication
            // page was left even if the user backed out.
            EventBus.getDefault().post(new AuthenticateEvent());
        }
    }

    private void gotoWebPage(String url) {
        // Login is checked again here, so if the session ended while the scanner was open, the
        // login screen opens instead of the page.
        if (LoginStatusMgr.getInstance().isLogined()) {
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            Intent intent = new Intent(activity, SmsLoginActivity.class);
            startActivity(intent);
        }
    }

    private void initData() {
        // EventBus throws if the same subscriber is registered twice, hence the check before
        // registering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (getIntent().hasExtra("codeType")) {
            codeType = getIntent().getIntExtra("codeType", 0);
        } else {
            codeType = 0;
        }

        if (getIntent().hasExtra("isFromBuscodePage")) {
            isFromBuscodePage = getIntent().getBooleanExtra("isFromBuscodePage", false);
        } else {
            isFromBuscodePage = false;
        }

        iServicePresenter = new ServicePresenter(this);

        UserInfoData userInfoData = (UserInfoData) SecureSharedPreferences.getSerObject("userInfo");

        // Only code types 0 and 1 restyle the header; any other value keeps the layout's defaults.
        if (codeType == 1) {
            rlCard.setBackgroundResource(R.drawable.img_smk_bg_red);
            ivCodeType.setImageResource(R.drawable.img_xz_logo_white);
            tvCodeType.setText("徐州公交乘车码");
            tvTitle.setText("徐州公交乘车码");
        } else if (codeType == 0) {
            rlCard.setBackgroundResource(R.drawable.img_smk_bg);
            ivCodeType.setImageResource(R.drawable.img_xz_logo_red);
            tvCodeType.setText("徐州交通一卡通乘车码");
            tvTitle.setText("徐州交通一卡通乘车码");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the bus holds no reference to a finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users get no request, so the fields keep whatever the logout event or a
        // previous load left.
        if (LoginStatusMgr.getInstance().isLogined()) {
            iServicePresenter.reqCardInfo(codeType);
        }
    }

    @Override
    protected void onBackPreviousGesture() {
        finish();
    }

    @Override
    public void onReqCardInfoSuc(CardInfoResp cardInfoResp) {
        // Code 0 is success; 1020 or 9103 sends the user to login; any other code shows the
        // message and the not-opened flag.
        if (cardInfoResp.getCode() == 0) {
            cardNo = cardInfoResp.getData().getCardNo();
            String name = cardInfoResp.getData().getRealName();
            if (name != null) {
                tvName.setText(name);
            }
            // cardNo is assigned before this check, so a success without a number clears the field
            // and the eye toggle stops responding.
            if (cardNo != null) {
                tvCardNo.setText(cardNo);
                ivUnOpenFlag.setVisibility(View.GONE);
                // The full number is set and then immediately replaced by the masked form, so each
                // load ends masked and the next eye tap reveals it.
                hideCardNo();
                isHideStatus = true;
            } else {
                ivUnOpenFlag.setVisibility(View.VISIBLE);
            }
        } else if (cardInfoResp.getCode() == 1020 || cardInfoResp.getCode() == 9103) {
            Intent intent = new Intent(activity, SmsLoginActivity.class);
            startActivity(intent);
        } else {
            ivUnOpenFlag.setVisibility(View.VISIBLE);
            Toaster.show(activity, cardInfoResp.getMsg());
        }

        // Runs after every branch, so the pull-to-refresh spinner always stops.
        srlLoading.setRefreshing(false);
    }

    private void showCardNo() {
        ivEye.setVisibility(View.VISIBLE);
        // The two states use opposite eye icons, so the icon changes each time the number is shown
        // or masked.
        ivEye.setImageResource(R.drawable.ic_eye_close);
        tvCardNo.setText(cardNo);
    }

    private void hideCardNo() {
        ivEye.setVisibility(View.VISIBLE);
        ivEye.setImageResource(R.drawable.ic_eye_open);
        // Keeps the first six and last four characters around a fixed filler; for example
        // "1234567890123456" becomes "123456 ******** 3456".
        String temp1 = cardNo.substring(0, 6);
        String temp2 = " ******** ";
        String temp3 = cardNo.substring((cardNo.length()-4), cardNo.length());
        String cardNoTo = temp1 + temp2 + temp3;
        tvCardNo.setText(cardNoTo);
    }

    @Override
    public void onReqCardInfoFail(String msg) {
        // A null message is treated as no card and shows the flag; a non-null message is only
        // shown as a toast.
        if (msg == null) {
            ivUnOpenFlag.setVisibility(View.VISIBLE);
        } else {
            Toaster.show(activity, msg);
        }
        srlLoading.setRefreshing(false);
    }

    @Override
    public void onShowTopBanner(ContentBean contentBean) {
        if (contentBean == null) {
            ivTopBanner.setVisibility(View.GONE);
        } else {
            ivTopBanner.setVisibility(View.VISIBLE);
            String url = contentBean.getPic();
            // The same drawable serves as placeholder while loading and as fallback if the load
            // fails.
            Glide.with(ivTopBanner.getContext()).load(url).placeholder(R.drawable.ic_def_bg_narrow).error(R.drawable.ic_def_bg_narrow).into(ivTopBanner);

        }
    }

    @Override
    public void onShowBottomBanner(ContentBean contentBean) {
        if (contentBean == null) {
            bottomBanner.setVisibility(View.GONE);
        } else {
            // The single banner item is wrapped in a list and shown with a 10 second loop time.
            bottomBanner.setVisibility(View.VISIBLE);
            List<ContentBean> data = new ArrayList<>();
            data.add(contentBean);
            showTopBanner(data, 10);
        }
    }

    @Override
    public void onGetBannerErr(String msg) {
        // Any banner error hides both the top image and the bottom carousel.
        ivTopBanner.setVisibility(View.GONE);
        bottomBanner.setVisibility(View.GONE);
    }

    @Override
    public void onGetProductListSuc(GetProductListResp resp) {
        // On code 0 a SwitchCardTabEvent(2) is posted for other subscribers and this screen
        // closes; otherwise the server message is shown.
        if (resp.getCode() == 0) {
            EventBus.getDefault().post(new SwitchCardTabEvent(2));
            finish();
        } else {
            showToast(resp.getMsg());
        }
    }

    @Override
    public void onGetProductListFail(String msg) {
        showToast(msg);
    }

    /**
     * Despite its name, this configures bottomBanner: it sizes it, maps each item to its picture
     * URL, and sets the indicator, adapter and loop time.
     */
    private void showTopBanner(List<ContentBean> dataSet, int looperTime) {
        initAdBannerHeight();
        CircleIndicator circleIndicator = new CircleIndicator(activity);
        List<String> datas = new ArrayList<>();
        for (ContentBean bannerData : dataSet) {
            datas.add(bannerData.getPic());
        }
        TopBannerAdapter topBannerAdapter = new TopBannerAdapter(datas, R.color.white, 4);

        bottomBanner.setIndicator(circleIndicator);
        // The loop time is given in seconds and the banner takes milliseconds, so 10 becomes
        // 10000.
        bottomBanner.setLoopTime(looperTime * 1000);
        bottomBanner.setAdapter(topBannerAdapter);
        // The click listener has an empty body, so tapping a banner item does nothing.
        bottomBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
            }
        });
    }

    private void initAdBannerHeight() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // banner height follows a fixed width-to-height ratio
        int height = (int) (screenWidth / 3.809);
        // The height is written into the banner's existing LayoutParams rather than a new object.
        bottomBanner.getLayoutParams().height = height;
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the view updates are allowed even
     * if it was posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutSucEvent(LogoutSucEvent logoutSucEvent) {
        // Only the views are cleared; cardNo keeps its old value until the next card load.
        tvName.setText("");
        tvCardNo.setText("");
        ivEye.setVisibility(View.GONE);
    }

    @Override
    public void onGetQueryCardSuc(QueryCardInfo queryCardInfo) {

    }

    @Override
    public void onGetQueryCardNoFail(String msg) {

    }
}
