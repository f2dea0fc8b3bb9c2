/*
 * Shows a citizen card service screen with a cards banner, a four-column grid of service tiles,
 * two shortcut rows, a taxi-pay row and top and bottom ad images. Most actions open a URL in
 * BrowserActivity or send a logged-out user to SmsLoginActivity. onCreate builds the views first,
 * then initData reads the intent extras, registers with EventBus and asks ServicePresenter for the
 * card numbers. The presenter answers through the IServiceView callbacks; a successful card query
 * builds the banner list and creates MoreServicePresenter, whose balance callbacks fill in amounts
 * by banner position. The bind-bank value from CacheInfoTool decides which icons, tiles and
 * shortcuts appear.
 */
package com.valvito.xzcitycard.module.service.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.king.zxing.CameraScan;
import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.eventbus.AuthenticateEvent;
import com.valvito.xzcitycard.eventbus.BuscodeClickEvent;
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
import com.valvito.xzcitycard.module.service.model.CardBannerVo;
import com.valvito.xzcitycard.module.service.model.SvcItem;
import com.valvito.xzcitycard.module.service.presenter.IMoreServicePresenter;
import com.valvito.xzcitycard.module.service.presenter.MoreServicePresenter;
import com.valvito.xzcitycard.module.tool.CacheInfoTool;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.module.tool.YktTool;
import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.http.bean.resp.AmountQueryResp;
import com.valvito.xzcitycard.net.http.bean.resp.CardInfoResp;
import com.valvito.xzcitycard.net.http.bean.resp.ContentBean;
import com.valvito.xzcitycard.net.http.bean.resp.GetProductListResp;
import com.valvito.xzcitycard.net.http.bean.resp.UserInfoData;
import com.valvito.xzcitycard.util.PermissionUtil;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;
import com.valvito.xzcitycard.widget.Toaster;
import com.valvito.xzcitycard.widget.decoration.GridSpacingItemDecoration;
import com.valvito.xzcitycard.widget.dialog.CommonListDialog;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ServiceActivity extends BaseGestureActivity implements IServiceView, EasyPermissions.PermissionCallbacks, IMoreServiceView {
    /**
     * Self reference used as the Context and the callback target inside anonymous listeners.
     */
    private ServiceActivity activity;
    /**
     * Set from a successful card info response in onReqCardInfoSuc.
     */
    private String cardNo;
    private LinearLayout llGjcz;
    private LinearLayout llYdyxk;
    private ImageView ivTopBanner;
    private ImageView ivGjcz;
    private ImageView ivYdyxk;
    private TextView tvGjcz;
    private TextView tvYdyxk;
    private Banner bottomBanner;
    /**
     * Read from the intent extra "codeType", or 0 when the extra is absent. It picks the title, is
     * passed to every card info request, and a value of 1 blocks the recharge tile.
     */
    private int codeType;
    private TextView tvTitle;
    private RecyclerView rvItems;
    private IServicePresenter iServicePresenter;
    /**
     * Request codes checked in onActivityResult; the camera permission flow uses the literal 20007
     * instead of a field.
     */
    private final int REQ_CODE_QR = 10001;
    private final int REQ_CODE_AUTHENTICATE = 10003;
    /**
     * When true, the bus code tile posts BuscodeClickEvent and closes this screen instead of
     * fetching the product list.
     */
    private boolean isFromBuscodePage;
    private SwipeRefreshLayout srlLoading;
    private Banner cardsBanner;
    private ImageView ivBack;
    /**
     * Created only in onGetQueryCardSuc, so balance requests from page changes depend on the card
     * query having succeeded first.
     */
    private IMoreServicePresenter iMoreServicePresenter;
    private CardsBannerAdapter cardBannerAdapter;
    /**
     * Built in onGetQueryCardSuc; list positions equal banner page positions and the positions
     * echoed back by onQueryAmountSuc.
     */
    private List<CardBannerVo> cardBannerVos;
    private LinearLayout llCzczf;
    private boolean isHideStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        activity = ServiceActivity.this;
        // initView must run first because initData writes into views it finds: the title, the grid
        // adapter, the taxi row visibility and the shortcut icons.
        initView();
        initData();
    }

    private void initView() {
        // Places the toolbar below the status bar and switches the status bar to dark text.
        immersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        findView();
        setListener();
        srlLoading.setColorSchemeResources(R.color.red);

        // Four tiles per row, with spacing argument 2 and no edge spacing passed to the
        // decoration.
        int spanCount = 4;
        boolean includeEdge = false;
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spanCount, 2, includeEdge);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount);
        rvItems.setLayoutManager(gridLayoutManager);

        // Change animations are disabled so that updating a tile redraws it in place without the
        // default cross-fade.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) rvItems.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);
        rvItems.addItemDecoration(itemDecoration);
        initCardsBannerHeight();
    }

    private void findView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        rvItems = findViewById(R.id.rv_items);
        srlLoading = findViewById(R.id.srl_loading);
        llGjcz = findViewById(R.id.ll_gjcz);
        ivGjcz = findViewById(R.id.iv_gjcz);
        tvGjcz = findViewById(R.id.tv_gjcz);
        llYdyxk = findViewById(R.id.ll_ydyxk);
        ivYdyxk = findViewById(R.id.iv_ydyxk);
        tvYdyxk = findViewById(R.id.tv_ydyxk);
        bottomBanner = findViewById(R.id.banner_ad);
        ivTopBanner = findViewById(R.id.iv_banner);
        cardsBanner = findViewById(R.id.banner_cards);
        llCzczf = findViewById(R.id.ll_czczf);
    }

    /**
     * Sizes the cards banner from the screen width at a 1.925 width-to-height ratio; for example,
     * 1080 px wide gives (int)(1080 / 1.925) = 561 px high. It then attaches the indicator,
     * adapter and listeners.
     */
    private void initCardsBannerHeight() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        double pic_ratio = 1.925;
        int bannerHeigth = (int) (screenWidth / pic_ratio);
        cardsBanner.getLayoutParams().height = bannerHeigth;
        CircleIndicator circleIndicator = new CircleIndicator(activity);
        // The real card list is attached later by onGetQueryCardSuc, which sets a new adapter over
        // the built entries.
        CardsBannerAdapter cardsBannerAdapter = new CardsBannerAdapter(cardBannerVos);
        cardsBanner.setAdapter(cardsBannerAdapter);
        IndicatorConfig.Margins margins = new IndicatorConfig.Margins();
        cardsBanner.setIndicatorMargins(margins);

        cardsBanner.setIndicator(circleIndicator);
        // With auto looping off, the page changes only when the user swipes.
        cardsBanner.isAutoLoop(false);
        cardsBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                Log.i("--->", "OnBannerClick: ");
            }
        });
        cardsBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("--->", "onPageScrolled: ");
            }

            // Requests the balance of the selected page by position, with a second argument chosen
            // by card name: 1 for the first built name and 5 for the second. For example, swiping
            // to page 1 calls queryAmount(1, 5), and onQueryAmountSuc writes the amount back at
            // index 1.
            @Override
            public void onPageSelected(int position) {
                Log.i("--->", "onPageSelected: ");
                CardBannerVo cardBannerVo = cardBannerVos.get(position);
                String cardName = cardBannerVo.getCardName();
                if (cardName.equals("市民卡交通账户")) {
                    iMoreServicePresenter.queryAmount(position, 1);
                } else if (cardName.equals("渤海银行市民卡电子账户卡")) {
                    iMoreServicePresenter.queryAmount(position, 5);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i("--->", "onPageScrollStateChanged: ");
            }
        });
    }

    /**
     * Recharge dialog used when the bind-bank value is 4. Item 0 opens BH_RECHARGE_DZZH and item 1
     * opens BH_RECHARGE_JTZH, both directly in BrowserActivity without the login check that
     * gotoWebPage performs.
     */
    private void showCzDlg() {
        List<String> dataArr = new ArrayList<>();
        dataArr.add("渤海银行电子账户充值");
        dataArr.add("交通账户充值");
        new CommonListDialog(activity).setTitle("选择充值方式").setItems(dataArr).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent(activity, BrowserActivity.class);
                        intent.putExtra("url", Const.WebPageUrl.BH_RECHARGE_DZZH);
                        startActivity(intent);
                        break;
                    case 1:

                        intent = new Intent(activity, BrowserActivity.class);
                        intent.putExtra("url", Const.WebPageUrl.BH_RECHARGE_JTZH);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }

            }
        }).show();

    }

    /**
     * Wires the back button, the two shortcut rows, pull-to-refresh and the taxi-pay row. Each
     * shortcut row checks login first and otherwise opens SMS login.
     */
    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
        // A refresh requests card info and banners again. Only onReqCardInfoSuc and
        // onReqCardInfoFail stop the spinner; the banner callbacks do not.
        srlLoading.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                iServicePresenter.reqCardInfo(codeType);
                iServicePresenter.getBanner();
            }
        });
        llCzczf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTaxiPay();
            }
        });

    }

    /**
     * Starts the QR scanner only for logged-in users. From Android M on, the camera permission
     * must be held; without it a request is made, and the scan then starts from
     * onPermissionsGranted.
     */
    private void gotoTaxiPay() {
        if (LoginStatusMgr.getInstance().isLogined()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (EasyPermissions.hasPermissions(activity, PermissionUtil.PERMISSION_CAMERA)) {
                    startScanQr();

                } else {
                    permissionCheck();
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
        // Request code 20007 links this request, the settings dialog in onPermissionsDenied and
        // the onActivityResult branch that runs after returning from settings.
        EasyPermissions.requestPermissions(activity, "该功能正常运行需要获取手机视频拍照权限", 20007, PermissionUtil.PERMISSION_CAMERA);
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
        // Only a grant that includes the camera permission starts the scan.
        if (perms != null && perms.contains("android.permission.CAMERA")) {
            startScanQr();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial shows a dialog that leads to the app settings; returning from there arrives
        // in onActivityResult with request code 20007.
        new AppSettingsDialog.Builder(this)
                .setTitle("权限已经被您拒绝")
                .setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限")
                .setRequestCode(20007)
                .build()
                .show();
    }

    private void startScanQr() {
        Intent intent = new Intent(activity, QrCaptureActivity.class);
        startActivityForResult(intent, REQ_CODE_QR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles three request codes: the scan result, the return from the permission settings
        // page, and the return from authentication, which is rebroadcast as AuthenticateEvent.
        if (requestCode == REQ_CODE_QR) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Only an OK result that carries data is parsed, so a cancelled scan does
                    // nothing.
                    String result = CameraScan.parseScanResult(data);
                    Log.i("qr result--->", "" + result);
                    if (result == null) return;
                    // The encoded scanned text becomes the qr parameter of the taxi payment page,
                    // e.g. scanning "ABC" yields TAXI_PAYMENT + "?qr=ABC". A null parse result
                    // opens nothing.
                    String jumpUrl = Const.WebPageUrl.TAXI_PAYMENT + "?qr=" + Uri.encode(result);
                    Log.i("--->", "onActivityResult: url " + jumpUrl);
                    gotoWebPage(jumpUrl);
                }
            }
        } else if (requestCode == 20007) {
            // The result code from the settings page is ignored; the permission is checked again
            // and the scan restarts only if the permission is now granted.
            if (PermissionUtil.hasCameraPermission(activity)) {
                startScanQr();
            }
        } else if (requestCode == REQ_CODE_AUTHENTICATE) {
            Log.i("--->", "onActivityResult: REQ_CODE_CERTIFICATION");
            EventBus.getDefault().post(new AuthenticateEvent());
        }
    }

    /**
     * Shared web navigation: a logged-in user gets the URL in BrowserActivity under the extra
     * "url", while a logged-out user is sent to SMS login and the URL is not kept.
     */
    private void gotoWebPage(String jumpUrl) {
        if (LoginStatusMgr.getInstance().isLogined()) {
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("url", jumpUrl);
            startActivity(intent);
        } else {
            Intent intent = new Intent(activity, SmsLoginActivity.class);
            startActivity(intent);
        }
    }

    private void initData() {
        // The guard prevents a second registration; onDestroy unregisters.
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
        // The presenter must exist before onResume, which runs after onCreate and calls
        // reqCardInfo. The getQueryCardNo result arrives in onGetQueryCardSuc or
        // onGetQueryCardNoFail.
        iServicePresenter = new ServicePresenter(ServiceActivity.this);
        iServicePresenter.getQueryCardNo();
        String userInfoKey = "userInfo";
        UserInfoData userInfo = (UserInfoData) SecureSharedPreferences.getSerObject(userInfoKey);
        // Any codeType other than 0 or 1 leaves the layout's own title text.
        if (codeType == 1) {
            tvTitle.setText("徐州公交乘车码");
        } else if (codeType == 0) {
            tvTitle.setText("徐州交通一卡通乘车码");
        }

        // The bind-bank value shapes the grid. With 3 there are seven tiles (recharge, bus code,
        // records, arrears, cancellation, help, common questions) and the taxi row is visible.
        // With any other value the taxi row is hidden and two more tiles, payment method and
        // rebind bank card, come before common questions, making nine.
        int bindBank = CacheInfoTool.pickBindBank();

        List<SvcItem> svclItems = new ArrayList<>();
        SvcItem recharge = new SvcItem();
        recharge.setResId(R.drawable.icon_cz);
        recharge.setTitle("充值");
        svclItems.add(recharge);

        SvcItem buscode = new SvcItem();
        buscode.setResId(R.drawable.icon_smk_ccm);
        buscode.setTitle("乘车码");
        svclItems.add(buscode);

        SvcItem czjl = new SvcItem();
        // The records and help tiles get an icon only for bind-bank values 3 and 4; with any other
        // value no icon resource is assigned to them.
        if (bindBank == 3) {
            czjl.setResId(R.drawable.icon_jyjl);
        } else if (bindBank == 4) {
            czjl.setResId(R.drawable.icon_jyjl_bhyh);
        }
        czjl.setTitle("交易记录");
        svclItems.add(czjl);

        SvcItem qfbj = new SvcItem();
        qfbj.setResId(R.drawable.icon_qfbj);
        qfbj.setTitle("欠费补缴");
        svclItems.add(qfbj);


        SvcItem sqzx = new SvcItem();
        sqzx.setResId(R.drawable.icon_sqzx);
        sqzx.setTitle("申请注销");
        svclItems.add(sqzx);

        SvcItem syjc = new SvcItem();
        if (bindBank == 3) {
            syjc.setResId(R.drawable.icon_sybz);
        } else if (bindBank == 4) {
            syjc.setResId(R.drawable.icon_sybz_bhyh);
        }
        syjc.setTitle("使用帮助");
        svclItems.add(syjc);

        if (bindBank == 3) {
            llCzczf.setVisibility(View.VISIBLE);
        } else {
            llCzczf.setVisibility(View.INVISIBLE);

            SvcItem zffs = new SvcItem();
            zffs.setResId(R.drawable.icon_zffs_bhyh);
            zffs.setTitle("支付方式");
            svclItems.add(zffs);

            SvcItem hbyhk = new SvcItem();
            hbyhk.setResId(R.drawable.ic_hbyhk_bhyh);
            hbyhk.setTitle("换绑银行卡");
            svclItems.add(hbyhk);
        }

        SvcItem cjwt = new SvcItem();
        cjwt.setResId(R.drawable.icon_cjwt);
        cjwt.setTitle("常见问题");
        svclItems.add(cjwt);


        SvcListAdapter svcListAdapter = new SvcListAdapter(activity, svclItems);
        rvItems.setAdapter(svcListAdapter);

        // Clicks are dispatched on the tile's title string, so each case label must match a title
        // set above exactly; changing one without the other leaves that tile doing nothing.
        svcListAdapter.setOnItemClickListener(new SvcListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String title = svclItems.get(position).getTitle();
                switch (title) {
                    case "充值":
                        // Code type 1 rejects recharge with a toast, before the login check.
                        if (codeType == 1) {
                            showToast(R.string.current_acc_un_support);
                            return;
                        }
                        if (LoginStatusMgr.getInstance().isLogined()) {
                            // The bind-bank value is read again at click time. With 3, recharge
                            // needs Common.isOpenedTrafficAcc; with 4, it shows the choice dialog;
                            // any other value does nothing.
                            int bindBank = CacheInfoTool.pickBindBank();
                            if (bindBank == 3) {
                                if (Common.isOpenedTrafficAcc) {
                                    gotoWebPage(Const.WebPageUrl.N_RECHARGE);
                                } else {
                                    Toaster.show(activity, "暂未开通交通账户");
                                }

                            } else if (bindBank == 4) {
                                showCzDlg();
                            }

                        } else {
                            Intent intent = new Intent(activity, SmsLoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case "乘车码":
                        if (LoginStatusMgr.getInstance().isLogined()) {
                            // Needs authenticate status 1, otherwise the auth page opens. Coming
                            // from the bus code page posts an event and closes this screen;
                            // otherwise the product list is fetched, and onGetProductListSuc
                            // handles the result.
                            if (Common.authenticateStatus == 1) {
                                if (isFromBuscodePage) {
                                    EventBus.getDefault().post(new BuscodeClickEvent());
                                    finish();
                                } else {
                                    iServicePresenter.getProductList();
                                }
                            } else {
                                gotoWebPage(Const.WebPageUrl.AUTH);
                            }
                        } else {
                            Intent intent = new Intent(activity, SmsLoginActivity.class);
                            startActivity(intent);
                        }

                        break;
                    case "交易记录":
                        // The records URL is built from the H5 server base; gotoWebPage still
                        // applies the login check.
                        gotoWebPage(Const.H5_SERVER + "/nBuscoderecord");
                        break;
                    case "欠费补缴":
                        if (LoginStatusMgr.getInstance().isLogined()) {
                            int bindBank = CacheInfoTool.pickBindBank();
                            if (bindBank == 3) {
                                // With value 3, the arrears page needs Common.isOpenedCitizencard
                                // and closes this screen after opening. With 4, it opens without
                                // that check and this screen stays open.
                                if (Common.isOpenedCitizencard) {
                                    gotoWebPage(Const.WebPageUrl.NERROR_ORDER);
                                    finish();
                                } else {
                                    Toaster.show(activity, "电子市民卡暂未开通！");
                                }
                            } else if (bindBank == 4) {
                                gotoWebPage(Const.WebPageUrl.NERROR_ORDER);
                            }
                        } else {
                            startActivity(new Intent(activity, SmsLoginActivity.class));
                        }
                        break;
                    case "申请注销":
                        if (LoginStatusMgr.getInstance().isLogined()) {
                            int bindBank = CacheInfoTool.pickBindBank();
                            if (bindBank == 3) {
                                gotoWebPage(Const.WebPageUrl.NCANCEL_ACCOUNT);
                            } else if (bindBank == 4) {
                                gotoWebPage(Const.WebPageUrl.CLOSE_SERVICE_BH);
                            }
                            // This screen closes after the cancellation tap even when the
                            // bind-bank value is neither 3 nor 4, in which case no page opens.
                            finish();
                        } else {
                            startActivity(new Intent(activity, SmsLoginActivity.class));
                        }
                        break;
                    case "使用帮助":
                        if (LoginStatusMgr.getInstance().isLogined()) {
                            gotoWebPage(Const.WebPageUrl.INSTRUCTION_FOR_USE);
                        } else {
                            startActivity(new Intent(activity, SmsLoginActivity.class));
                        }
                        break;
                    case "常见问题":
                        gotoWebPage(Const.WebPageUrl.N_PROBLEM);
                        break;

                    case "支付方式":
                        gotoWebPage(Const.WebPageUrl.SELECT_PAY_TYPE);//选择支付方式
                        break;
                    case "换绑银行卡":
                        if (LoginStatusMgr.getInstance().isLogined()) {
                            gotoWebPage(Const.WebPageUrl.BH_REBIND_CARD);//换绑银行卡
                        } else {
                            startActivity(new Intent(activity, SmsLoginActivity.class));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Value 4 changes only the icons and labels of the two shortcut rows; their click actions
        // stay the same.
        if (bindBank == 4) {
            ivGjcz.setImageResource(R.drawable.icon_ysc_bhyh);
            tvGjcz.setText("云闪充");
            ivYdyxk.setImageResource(R.drawable.icon_ydyxk_bhyh);
            tvYdyxk.setText("手机交通卡");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutSucEvent(LogoutSucEvent event) {
    }

    @Override
    public void onResume() {
        // Card info is requested on every resume while logged in, including the first display
        // after onCreate.
        super.onResume();
        if (LoginStatusMgr.getInstance().isLogined()) {
            iServicePresenter.reqCardInfo(codeType);
        }
    }

    @Override
    public void onReqCardInfoSuc(CardInfoResp cardInfoResp) {
        // Code 0 stores the card number; codes 1020 and 9103 open SMS login; any other code shows
        // the server message. The refresh spinner stops in every case.
        int code = cardInfoResp.getCode();
        if (code == 0) {
            cardNo = cardInfoResp.getData().getCardNo();
            String realName = cardInfoResp.getData().getRealName();

        } else if (code == 1020 || code == 9103) {
            Intent intent = new Intent(activity, SmsLoginActivity.class);
            startActivity(intent);
        } else {
            Toaster.show(activity, cardInfoResp.getMsg());
        }
        srlLoading.setRefreshing(false);
    }

    private void hideCardNo() {
        String first6 = cardNo.substring(0, 6);
        String last4 = cardNo.substring(cardNo.length() - 4, cardNo.length());

    }

    @Override
    public void onReqCardInfoFail(String errMsg) {
        // A null message stops the spinner without showing a toast.
        if (errMsg != null) {
            Toaster.show(activity, errMsg);
        }
        srlLoading.setRefreshing(false);
    }


    @Override
    public void onShowTopBanner(ContentBean contentBean) {
        // Without content, the bundled banner image is shown. Otherwise Glide loads the content's
        // pic URL, using the narrow default image as both placeholder and error image.
        if (contentBean == null) {
            ivTopBanner.setVisibility(View.VISIBLE);
            ivTopBanner.setImageResource(R.drawable.img_smk_banner);

        } else {
            String picUrl = contentBean.getPic();
            Glide.with(ivTopBanner.getContext()).load(picUrl).placeholder(R.drawable.ic_def_bg_narrow).error(R.drawable.ic_def_bg_narrow).into(ivTopBanner);
        }
    }

    @Override
    public void onShowBottomBanner(ContentBean contentBean) {
        // Null content hides the bottom ad. Otherwise a one-entry list is shown through
        // showTopBanner with a 10-second loop.
        if (contentBean == null) {
            bottomBanner.setVisibility(View.GONE);
        } else {
            bottomBanner.setVisibility(View.VISIBLE);
            List<ContentBean> dataBean = new ArrayList<>();
            dataBean.add(contentBean);
            showTopBanner(dataBean, 10);
        }
    }

    @Override
    public void onGetBannerErr(String errMsg) {
        // On banner failure the top image view stays visible with whatever image it already has,
        // and the bottom ad is hidden.
        ivTopBanner.setVisibility(View.VISIBLE);
        bottomBanner.setVisibility(View.GONE);
    }


    @Override
    public void onGetProductListSuc(GetProductListResp getProductListResp) {
        // Code 0 posts SwitchCardTabEvent with 2 and closes this screen; any other code shows the
        // server message.
        if (getProductListResp.getCode() == 0) {
            EventBus.getDefault().post(new SwitchCardTabEvent(2));
            finish();
        } else {
            showToast(getProductListResp.getMsg());
        }
    }

    @Override
    public void onGetProductListFail(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void onGetQueryCardSuc(QueryCardInfo queryCardInfo) {
        // Builds exactly two entries in a fixed order, the traffic account at position 0 and the
        // second account at position 1, whose names are matched in onPageSelected. A number longer
        // than four characters is masked as twelve asterisks plus its last four characters, for
        // example "6228001234567890" becomes "************7890". A null or shorter number gets no
        // masked form.
        if (queryCardInfo.getCode() == 0) {
            cardBannerVos = new ArrayList<>();
            CardBannerVo cardBannerVo = new CardBannerVo();
            cardBannerVo.setCardName("市民卡交通账户");
            String cardNo = queryCardInfo.getData().getTrafficAccountNo();
            if (cardNo != null && cardNo.length() > 4) {
                cardBannerVo.setNickCardNo("************" + cardNo.substring(cardNo.length() - 4, cardNo.length()));
            }
            cardBannerVo.setCardNo(cardNo);
            cardBannerVo.setBgImgResId(R.drawable.img_smk_city);
            cardBannerVo.setIcResId(R.drawable.img_xz_logo_red);
            cardBannerVo.setUserName(queryCardInfo.getData().getUserName());
            cardBannerVo.setHideNo(true);
            cardBannerVos.add(cardBannerVo);

            CardBannerVo bhCardBannerVo = new CardBannerVo();
            bhCardBannerVo.setCardName("渤海银行市民卡电子账户卡");
            String bhCardNo = queryCardInfo.getData().getCbhbIIAccountNo();
            if (bhCardNo != null && bhCardNo.length() > 4) {
                bhCardBannerVo.setNickCardNo("************" + bhCardNo.substring(bhCardNo.length() - 4, bhCardNo.length()));
            }
            bhCardBannerVo.setCardNo(bhCardNo);
            bhCardBannerVo.setBgImgResId(R.drawable.img_smk_fish);
            bhCardBannerVo.setIcResId(R.drawable.img_bh_logo);
            bhCardBannerVo.setUserName(queryCardInfo.getData().getUserName());
            bhCardBannerVo.setHideNo(true);
            cardBannerVos.add(bhCardBannerVo);

            cardBannerAdapter = new CardsBannerAdapter(cardBannerVos);
            cardsBanner.setAdapter(cardBannerAdapter);
            // Creates the balance presenter and requests the first page's balance at once, with
            // the same arguments onPageSelected uses for position 0.
            iMoreServicePresenter = new MoreServicePresenter(this);
            iMoreServicePresenter.queryAmount(0, 1);


        } else {
            showToast(queryCardInfo.getMsg());
        }



    }

    @Override
    public void onGetQueryCardNoFail(String errMsg) {
        showToast(errMsg);
    }


    /**
     * Fills bottomBanner, despite this method's name, with one image URL per content entry after
     * resizing it. loopTime is in seconds and is converted to milliseconds, so 10 gives 10000.
     */
    private void showTopBanner(List<ContentBean> mBanners, int loopTime) {
        initAdBannerHeight();
        CircleIndicator circleIndicator = new CircleIndicator(activity);
        List<String> imgUrls = new ArrayList<>();
        for (ContentBean data : mBanners) {
            imgUrls.add(data.getPic());
        }
        TopBannerAdapter topBannerAdapter = new TopBannerAdapter(imgUrls, R.color.white, 4);
        bottomBanner.setIndicator(circleIndicator);
        bottomBanner.setLoopTime(loopTime * 1000);
        bottomBanner.setAdapter(topBannerAdapter);
        bottomBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
            }
        });
    }

    /**
     * Same sizing as the cards banner at a 3.809 ratio; for example, 1080 px wide gives (int)(1080
     * / 3.809) = 283 px high.
     */
    private void initAdBannerHeight() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        double pic_ratio = 3.809;
        int bannerHeigth = (int) (screenWidth / pic_ratio);
        bottomBanner.getLayoutParams().height = bannerHeigth;
    }

    @Override
    protected void onBackPreviousGesture() {
    }

    @Override
    public void onQueryAmountSuc(int position, AmountQueryResp queryAmountResp) {
        // Writes the balance into the entry at the position first passed to queryAmount, then
        // redraws the whole banner.
        cardBannerVos.get(position).setAmount(queryAmountResp.getData().getAmount());
        cardBannerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onQueryAmountFail(String errMsg) {

    }
}
