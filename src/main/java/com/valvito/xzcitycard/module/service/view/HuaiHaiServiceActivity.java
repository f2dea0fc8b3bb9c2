/*
 * Shows the user's transit card on a service menu screen and sends each menu entry to the SMS
 * login screen, an in-app browser page, a QR scan or another screen. Intent extras set codeType
 * and isFromBuscodePage once in initData, and those fields then steer both the card styling and
 * several click handlers. A ServicePresenter runs the requests and answers through the
 * IServiceView callbacks, which fill the card panel and banners and stop the refresh spinner.
 * Camera access for taxi payment goes through EasyPermissions, and request code 20007 is shared by
 * the permission prompt, the settings dialog and onActivityResult.
 */
package com.valvito.xzcitycard.module.service.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Acts as the view for ServicePresenter and as the receiver of EasyPermissions grant and denial
 * callbacks; its EventBus subscription lasts from initData to onDestroy.
 */
public class HuaiHaiServiceActivity extends BaseGestureActivity implements IServiceView, EasyPermissions.PermissionCallbacks {

    private ImageView   ivBack;
    private LinearLayout alwaysQuestion;//常见问题
    private LinearLayout llCz;//充值
    private LinearLayout llCcm;//乘车码
    private LinearLayout llJyjl;//交易记录，消费记录
    private LinearLayout llQfbj;//欠费补缴
    private LinearLayout llSybz;//使用必知
    private LinearLayout llZfgl;//支付关联
    private LinearLayout llKtxl;//开通喜利
    private LinearLayout llGjcz;//广济专属卡充值
    private LinearLayout llSqzx;//社区注销
    private LinearLayout llCzczf;//出租车二维码支付
    private LinearLayout llYdyxk;//淮海通
    private TextView     tvTitle; //标题
    private RelativeLayout       rlCard;
    private ImageView            ivCodeType;//自己公交卡图标
    private TextView     tvCodeType;//自己公交卡
    private SwipeRefreshLayout srlLoading;

    private TextView tvName;//真实姓名
    private TextView tvCardNo;//卡号
    private ImageView ivUnOpenFlag;//是否开通的标志
    private Banner bottomBanner;
    private ImageView ivTopBanner;
    /**
     * Self-reference used as the Context inside the anonymous listeners, where this would refer to
     * the listener object instead.
     */
    private HuaiHaiServiceActivity activity;
    /**
     * Created in initData, after the listeners are attached; the handlers and onResume only reach
     * it after onCreate has completed.
     */
    private IServicePresenter           iServicePresenter;

        /**
         * Request code for QrCaptureActivity; onActivityResult matches it to read the scanned
         * text.
         */
        private final int REQ_CODE_QR = 10001;
        /**
         * Request code for the authentication web page; onActivityResult posts an
         * AuthenticateEvent for it whatever the result code.
         */
        private final int REQ_CODE_AUTHENTICATE = 10003;
        /**
         * When true, tapping the ride code entry as an authenticated user just closes this screen
         * instead of requesting the product list.
         */
        private boolean                     isFromBuscodePage;
         /**
          * Read from the codeType extra, 0 when absent, and passed to every card info request.
          * Value 1 gives the red card style and makes the recharge and payment link entries show
          * an unsupported toast.
          */
         private int                         codeType;
            private boolean                     isHideStatus;
        /**
         * Card number from the last card info response with code 0; null before that or when the
         * response carries none.
         */
        private String                      cardNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_huaihai);
        activity = this;
        // initView must run first, because initData writes to views that findView looks up.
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
        alwaysQuestion = findViewById(R.id.always_question);
        tvTitle = findViewById(R.id.tv_title);
        rlCard = (RelativeLayout) findViewById(R.id.rl_card);
        ivCodeType = (ImageView) findViewById(R.id.iv_code_type_logo);
        tvCodeType = (TextView) findViewById(R.id.tv_code_type_title);
        srlLoading = (SwipeRefreshLayout) findViewById(R.id.srl_loading);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvCardNo = (TextView) findViewById(R.id.tv_card_no);
        ivUnOpenFlag = (ImageView) findViewById(R.id.iv_un_open);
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
        llCzczf = (LinearLayout) findViewById(R.id.ll_czczf);
        bottomBanner = (Banner) findViewById(R.id.banner_ad);
        ivTopBanner = (ImageView) findViewById(R.id.iv_banner);
    }


    /**
     * Most entries share one pattern: a logged-out user is sent to SmsLoginActivity, and a
     * logged-in user gets a BrowserActivity page whose address goes in the url extra, sometimes
     * after a further account check.
     */
    private void setListener() {
        alwaysQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", Const.H5_SERVER + "/nProblem");
                startActivity(intent);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llCz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recharge is refused for codeType 1 before any login check, and for a logged-in
                // user it also needs Common.isOpenedTrafficAcc to be true.
                if (codeType == 1) {
                    showToast(R.string.current_acc_un_support);
                } else {
                    if (LoginStatusMgr.getInstance().isLogined()) {
                        if (Common.isOpenedTrafficAcc) {
                            Intent intent = new Intent(activity, BrowserActivity.class);
                            intent.putExtra("url", Const.H5_SERVER + "/nRecharge");
                            startActivity(intent);
                        } else {
                            Toaster.show(activity, "暂未开通交通账户");
                        }
                    } else {
                        Intent intent = new Intent(activity, SmsLoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        llCcm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginStatusMgr.getInstance().isLogined()) {
                    if (Common.authenticateStatus == 1) {
                        // Opened from the bus code page, closing returns the user there; otherwise
                        // the product list request decides in onGetProductListSuc whether to
                        // switch tab and close.
                        if (isFromBuscodePage) {
                            finish();
                        } else {
                            iServicePresenter.getProductList();
                        }
                    } else {
                        Intent intent = new Intent(activity, BrowserActivity.class);
                        intent.putExtra("url", Const.WebPageUrl.AUTH);
                        // Started for a result so that returning from the authentication page
                        // reaches onActivityResult under REQ_CODE_AUTHENTICATE.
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
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", Const.H5_SERVER + "/nBuscoderecord");
                startActivity(intent);
            }
        });

        llQfbj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginStatusMgr.getInstance().isLogined()) {
                    if (Common.isOpenedCitizencard) {
                        Intent intent = new Intent(activity, BrowserActivity.class);
                        intent.putExtra("url", Const.H5_SERVER + "/nErrorOrder");
                        startActivity(intent);
                        // This screen closes right after starting the arrears page, so backing out
                        // of that page does not return here.
                        finish();
                    } else {
                        Toaster.show(activity, "电子市民卡暂未开通！");
                    }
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
                } else {
                    if (LoginStatusMgr.getInstance().isLogined()) {
                        Intent intent = new Intent(activity, BrowserActivity.class);
                        intent.putExtra("url", Const.WebPageUrl.PAY_SELECT);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, SmsLoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        //开通欣利
        llKtxl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a logged-out tap has an effect, opening the SMS login screen; a logged-in
                // tap does nothing.
                if (!LoginStatusMgr.getInstance().isLogined()) {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llSqzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginStatusMgr.getInstance().isLogined()) {
                    if (Common.isOpenedCitizencard) {
                        Intent intent = new Intent(activity, BrowserActivity.class);
                        intent.putExtra("url", Const.H5_SERVER + "/nCancelAccount");
                        activity.startActivity(intent);
                    } else {
                        Toaster.show(activity, "电子市民卡暂未开通！");
                    }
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
                gotoTaxiPay();
            }
        });
        //下拉刷新
        srlLoading.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull requests card info and banners; the spinner is stopped by
                // onReqCardInfoSuc or onReqCardInfoFail.
                iServicePresenter.reqCardInfo(codeType);
                iServicePresenter.getBanner();
            }
        });
    }

    /**
     * Scanning needs login and, from Android 6.0 on, the camera runtime permission; without the
     * permission the request path takes over, and onPermissionsGranted or onActivityResult starts
     * the scan later.
     */
    private void gotoTaxiPay() {
        if (LoginStatusMgr.getInstance().isLogined()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (EasyPermissions.hasPermissions(activity, PermissionUtil.PERMISSION_CAMERA)) {
                    //进入扫码界面
                    startScanQr();
                } else {
                    //没有权限
                    permissionCheck();
                }
            } else {
                // Below Android 6.0 permissions are granted at install time, so no runtime check
                // is made.
                startScanQr();
            }
        } else {
            startActivity(new Intent(activity, SmsLoginActivity.class));
        }
    }


    private void permissionCheck() {
        // The same request code 20007 is given to the settings dialog and checked in
        // onActivityResult.
        EasyPermissions.requestPermissions(activity,
                "该功能正常运行需要获取手机视频拍照权限", 20007,
                PermissionUtil.PERMISSION_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Starts the scan only when the granted list includes the camera permission.
        if (perms == null) {return;}
        if (perms.contains("android.permission.CAMERA")) {
            startScanQr();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial opens a dialog that leads to the app settings; on return, onActivityResult
        // with code 20007 re-checks the camera permission.
        new AppSettingsDialog
                .Builder(this)
                .setTitle("权限已经被您拒绝")
                .setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限")
                .setRequestCode(20007)
                .build()
                .show();
    }

    private void startScanQr() {
        Intent intent = new Intent(activity, QrCaptureActivity.class);
        // Started for a result so the scanned text arrives in onActivityResult under REQ_CODE_QR.
        startActivityForResult(intent, REQ_CODE_QR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results without data are ignored.
        if (requestCode == REQ_CODE_QR) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String result = CameraScan.parseScanResult(data);
                    Log.i("qr result--->", "" + result);
                    if (result == null) {return;}
                    // The scanned text is URL-encoded and appended as the qr query parameter of the
                    // taxi payment page. A null result stops before any page opens.
                    String url = Const.WebPageUrl.TAXI_PAYMENT + "?qr=" + Uri.encode(result);
                    Log.i("--->", "onActivityResult: url " + url);
                    gotoWebPage(url);
                }
            }
        }
        else if (requestCode == 20007) {
            if (PermissionUtil.hasCameraPermission(activity)) {
                startScanQr();
            }
        }
        else if (requestCode == REQ_CODE_AUTHENTICATE) {
            Log.i("--->", "onActivityResult: REQ_CODE_CERTIFICATION");
            EventBus.getDefault().post(new AuthenticateEvent());
        }
    }

    /**
     * Login is checked again when the page opens; a logged-out user gets the login screen and the
     * built URL is dropped.
     */
    private void gotoWebPage(String url) {
        if (LoginStatusMgr.getInstance().isLogined()) {
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            startActivity(new Intent(activity, SmsLoginActivity.class));
        }
    }

    private void initData() {
        // EventBus throws if one subscriber registers twice, so registration is guarded; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Missing extras fall back to codeType 0 and isFromBuscodePage false.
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
        // Its result arrives in onGetQueryCardSuc, which writes the card number text.
        iServicePresenter.getQueryCardNo();
        UserInfoData userInfoData = (UserInfoData) SecureSharedPreferences.getSerObject("userInfo");
        // Only values 0 and 1 restyle the card; any other codeType keeps the layout's own
        // background, logo and title.
        if (codeType == 1) {
            rlCard.setBackgroundResource(R.drawable.img_smk_bg_red);
            ivCodeType.setImageResource(R.drawable.img_xz_logo_white);
            tvTitle.setText("徐州公交乘车码");
        }
        else if (codeType == 0) {
            rlCard.setBackgroundResource(R.drawable.img_smk_bg);
            ivCodeType.setImageResource(R.drawable.img_xz_logo_red);
            tvTitle.setText("徐州交通一卡通乘车码");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the screen, including the first after onCreate, so card info is
        // fetched without a pull; logged-out users trigger no request.
        if (LoginStatusMgr.getInstance().isLogined()) {
            iServicePresenter.reqCardInfo(codeType);
        }
    }

    @Override
    protected void onBackPreviousGesture() {
        finish();
    }

    @Override
    public void onGetQueryCardNoFail(String msg) {

    }

    @Override
    public void onReqCardInfoSuc(CardInfoResp data) {
        // Code 0 fills the panel: the name only if present, and the not-opened flag shown exactly
        // when the card number is null. Codes 1020 and 9103 open the login screen; any other code
        // shows the flag and the server message.
        if (data.getCode() == 0) {
            cardNo = data.getData().getCardNo();
            String realName = data.getData().getRealName();
            if (realName != null) {
                tvName.setText(realName);
            }
            if (data.getData().getCardNo() == null) {
                ivUnOpenFlag.setVisibility(View.VISIBLE);
            } else {
                ivUnOpenFlag.setVisibility(View.GONE);
            }

        } else if (data.getCode() == 1020 || data.getCode() == 9103) {
            startActivity(new Intent(activity, SmsLoginActivity.class));
        } else {
            ivUnOpenFlag.setVisibility(View.VISIBLE);
            Toaster.show(activity, data.getMsg());
        }
        // Stops the pull-to-refresh spinner for every response code.
        srlLoading.setRefreshing(false);
    }

    private void showCardNo() {
        tvCardNo.setText(cardNo);
    }

    private void hideCardNo() {
        // Keeps the first six and last four characters: 1234567890123456 becomes 123456 ********
        // 3456. cardNo must be non-null and at least six characters long, or substring throws.
        String topCardNo = cardNo.substring(0, 6);
        String endCardNo = cardNo.substring(cardNo.length() - 4, cardNo.length());
        String hideCardNo = topCardNo + " ******** " + endCardNo;
        tvCardNo.setText(hideCardNo);
    }

    @Override
    public void onReqCardInfoFail(String msg) {
        // A null message only shows the not-opened flag; any other message is shown as a toast
        // instead.
        if (msg == null) {
            ivUnOpenFlag.setVisibility(View.VISIBLE);
        } else {
            Toaster.show(activity, msg);
        }
        srlLoading.setRefreshing(false);
    }

    @Override
    public void onShowTopBanner(ContentBean contentBean) {
        // A null bean hides the top image; otherwise Glide loads its picture, showing the narrow
        // default image while loading and on error.
        if (contentBean == null) {
            ivTopBanner.setVisibility(View.GONE);
            return;
        }
        ivTopBanner.setVisibility(View.VISIBLE);
        String imgUrl = contentBean.getPic();

        Glide.with(ivTopBanner.getContext())
                .load(imgUrl)
                .placeholder(R.drawable.ic_def_bg_narrow)
                .error(R.drawable.ic_def_bg_narrow)
                .into(ivTopBanner);
    }

    @Override
    public void onShowBottomBanner(ContentBean bottomAdBean) {
        if (bottomAdBean == null) {
            bottomBanner.setVisibility(View.GONE);
        } else {
            bottomBanner.setVisibility(View.VISIBLE);
            // The single ad is wrapped in a one-item list and shown in the bottom carousel with a
            // 10 second loop time.
            List<ContentBean> contentList = new ArrayList<>();
            contentList.add(bottomAdBean);
            int time = 10;
            showTopBanner(contentList, time);
        }
    }

    @Override
    public void onGetBannerErr(String msg) {
        // Any banner error hides both the top image and the bottom carousel.
        ivTopBanner.setVisibility(View.GONE);
        bottomBanner.setVisibility(View.GONE);
    }

    @Override
    public void onGetProductListSuc(GetProductListResp productListResp) {
        if (productListResp.getCode() == 0) {
            // Code 0 posts a SwitchCardTabEvent with argument 2 and closes this screen; other
            // codes show the server message.
            EventBus.getDefault().post(new SwitchCardTabEvent(2));
            finish();
        } else {
            showToast(productListResp.getMsg());
        }
    }

    @Override
    public void onGetProductListFail(String msg) {
        showToast(msg);
    }

    @Override
    public void onGetQueryCardSuc(QueryCardInfo data) {
        if (data != null) {
            // Writes the queried card number in full, unmasked, to the card number text.
            tvCardNo.setText(data.getData().getCardNo());
        }
    }




    //设置广告轮播图
    private void showTopBanner(List<ContentBean> bannerList, int bannerIntervalTimeS) {
        // Sets the carousel height from the screen width before the adapter is attached.
        initAdBannerHeight();

        CircleIndicator circleIndicator = new CircleIndicator(this);
        List<String> bannerUrlList = new ArrayList<>();
        // Only the picture URLs go to TopBannerAdapter, in the same order as bannerList.
        for (int i = 0; i < bannerList.size(); i++) {
            bannerUrlList.add(bannerList.get(i).getPic());
        }
        TopBannerAdapter topBannerAdapter = new TopBannerAdapter(bannerUrlList, R.color.white, 4);
        bottomBanner.setIndicator(circleIndicator);
        // Seconds are converted to milliseconds: the 10 passed by onShowBottomBanner gives 10000.
        bottomBanner.setLoopTime(bannerIntervalTimeS * 1000);
        bottomBanner.setAdapter(topBannerAdapter);

        // The click listener has an empty body, so tapping a slide does nothing.
        bottomBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
            }
        });
    }
    private void initAdBannerHeight() {
        //根据屏幕宽动态设置广告图片的高度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int windowWidth = dm.widthPixels;
        double scale = 3.809;
        // Height is the width divided by 3.809, truncated: a 1080 pixel wide screen gives 1080 /
        // 3.809 = 283.5, so 283 pixels.
        int topAdHeight = (int) (windowWidth / scale);
        ViewGroup.LayoutParams layoutParams = bottomBanner.getLayoutParams();
        layoutParams.height = topAdHeight;
    }


    /**
     * Delivered on the main thread, as view updates require, and clears the shown name after a
     * logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutSucEvent(LogoutSucEvent logoutSucEvent) {
        tvName.setText("");
    }
}
