/*
 * Builds and drives the city card app's home screen. It inflates one cached layout, wires click
 * handlers, then has HomepagePresenter load the weather, banners, announcements, news, popup ad,
 * unread-message state and personal app grid; each result comes back through the IHomepageView
 * callbacks, which fill or hide the matching section. Two more presenters serve the authorization
 * and dining-hall entries: the link clicked is stored in hmskLinkUrl or diningHallLinkUrl before
 * the async request, then read in the success callback. The fragment is registered with EventBus
 * in initData and unregistered in onDestroy, and login, logout and app-edit events reload the app
 * grid.
 */
package com.valvito.xzcitycard.module.main.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.king.zxing.CameraScan;
import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.eventbus.EditMyAppEvent;
import com.valvito.xzcitycard.eventbus.LoginSucEvent;
import com.valvito.xzcitycard.eventbus.LogoutSucEvent;
import com.valvito.xzcitycard.eventbus.ReqMyAppSucEvent;
import com.valvito.xzcitycard.eventbus.SwitchCardTabEvent;
import com.valvito.xzcitycard.eventtracking.EventReporter;
import com.valvito.xzcitycard.module.account.login.view.SmsLoginActivity;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.module.buscode.view.BottomBannerAdapter;
import com.valvito.xzcitycard.module.buscode.view.TopBannerAdapter;
import com.valvito.xzcitycard.module.dinghall.presenter.DingHallPresenter;
import com.valvito.xzcitycard.module.dinghall.presenter.IDingHallPresenter;
import com.valvito.xzcitycard.module.dinghall.view.IDingHallView;
import com.valvito.xzcitycard.module.hsh.presenter.HshPresenter;
import com.valvito.xzcitycard.module.hsh.presenter.IHshPresenter;
import com.valvito.xzcitycard.module.hsh.view.IHshView;
import com.valvito.xzcitycard.module.main.presenter.HomepagePresenter;
import com.valvito.xzcitycard.module.main.presenter.IHomepagePresenter;
import com.valvito.xzcitycard.module.main.view.IHomepageView;
import com.valvito.xzcitycard.module.main.view.activity.MainActivity;
import com.valvito.xzcitycard.module.main.view.adapter.NewsListAdapter;
import com.valvito.xzcitycard.module.main.view.adapter.PersonalAppListRvAdapter;
import com.valvito.xzcitycard.module.personapp.bean.PersonAppVo;
import com.valvito.xzcitycard.module.personapp.view.activity.MyAppActivity;
import com.valvito.xzcitycard.module.qr.QrCaptureActivity;
import com.valvito.xzcitycard.module.search.view.SearchActivity;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.module.tool.YktTool;
import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.http.bean.resp.AuthorizeResp;
import com.valvito.xzcitycard.net.http.bean.resp.BalanceResq;
import com.valvito.xzcitycard.net.http.bean.resp.BizTradeMessageDto;
import com.valvito.xzcitycard.net.http.bean.resp.ContentBean;
import com.valvito.xzcitycard.net.http.bean.resp.ContentDto;
import com.valvito.xzcitycard.net.http.bean.resp.EncryptMobileResp;
import com.valvito.xzcitycard.net.http.bean.resp.PersonalApp;
import com.valvito.xzcitycard.net.http.bean.resp.PersonalAppResp;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.UnReadMsgData;
import com.valvito.xzcitycard.net.http.bean.resp.UnReadMsgResp;
import com.valvito.xzcitycard.net.http.bean.resp.WeatherResp;
import com.valvito.xzcitycard.util.PermissionUtil;
import com.valvito.xzcitycard.util.click.ClickEventUtil;
import com.valvito.xzcitycard.widget.Toaster;
import com.valvito.xzcitycard.widget.dialog.AdDialog;
import com.valvito.xzcitycard.widget.dialog.CommonDialog;
import com.valvito.xzcitycard.widget.dialog.HshDialog;
import com.sunfusheng.marqueeview.MarqueeView;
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
 * One fragment acts as the view for three presenters and as the EasyPermissions callback, so every
 * presenter result and permission result for the home screen arrives in this class.
 */
public class HomepageFrgmt extends Fragment implements IHomepageView, EasyPermissions.PermissionCallbacks, IHshView, IDingHallView {

    /**
     * Root view kept across onCreateView calls, so the layout is inflated and initialized only
     * once per fragment instance.
     */
    private View view;
    private FrameLayout flTopBanner;
    private Banner topBanner;
    private RelativeLayout rlSearch;
    private MarqueeView tvAnnouncement;
    private LinearLayout llAnnouncement;
    private RecyclerView rvPersonalApp;
    // 新闻资讯
    private RecyclerView rvNews;
    private SwipeRefreshLayout srlLoading;
    private ImageView ivNewMsgFlag;
    private RelativeLayout rlMsg;
    private RelativeLayout rlNews;
    private LinearLayout llMoreNews;
    // 常见问题
    private RelativeLayout rlCjwt;
    private RelativeLayout rlKfzx;
    // 余额查询
    private RelativeLayout rlKyecx;
    private RelativeLayout rlFwwd;
    private FrameLayout flBottomBanner;
    private Banner bottomBanner;
    /**
     * Host activity, used as the Context for intents, adapters and dialogs, and as the target of
     * gotoBuscodePage.
     */
    private MainActivity activity;
    private IHomepagePresenter iHomepagePresenter;
    private IHshPresenter iHshPresenter;
    private IDingHallPresenter iDingHallPresenter;
    private TextView tvTitle;
    /**
     * Request code that lets onActivityResult tell a QR scan result apart from the return from the
     * permission settings screen, which uses 20007.
     */
    private final int REQ_CODE_QR = 10001;
    private View viewStatusBar;
    private ImageView ivWeather;
    private TextView tvTemperature;
    private TextView tvLocation;
    /**
     * Created only when the authorization query returns a non-zero code, so it may be null; every
     * use checks for null and isShowing first.
     */
    private HshDialog hshDialog;
    /**
     * Link prefix saved just before queryIsAuthorize; onHshAuthorizeSuc appends the access token
     * to it, so it must be set before that request starts.
     */
    private String hmskLinkUrl;
    /**
     * Link prefix saved just before encryptMobile; onEncryptMobileSuc appends the encrypted mobile
     * to it.
     */
    private String diningHallLinkUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates and initializes the view. Later calls return the cached view,
        // detached from its old parent first, because adding a view that still has a parent throws
        // IllegalStateException.
        if (view == null) {
            view = inflater.inflate(R.layout.frgmt_homepage, container, false);
            // The cast requires the fragment to be hosted by MainActivity; any other host makes it
            // throw ClassCastException.
            activity = (MainActivity) getActivity();
            initView();
            // initView runs first so every widget exists before the presenter requests started in
            // initData can call back into them.
            initData();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        return view;
    }

    private void initView() {
        findView();
        setListener();

        // Four columns: showPersonalApp shows at most 7 apps plus the trailing "more" tile, so a
        // full grid is 8 cells, which is two rows of four.
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        rvPersonalApp.setLayoutManager(manager);

        LinearLayoutManager newsLm = new LinearLayoutManager(activity);
        rvNews.setLayoutManager(newsLm);

        // The shared params object is changed in place; this happens before the first layout pass,
        // so the zero height applies when the view is first measured.
        ViewGroup.LayoutParams lp =  viewStatusBar.getLayoutParams();
        lp.height = 0;

        srlLoading.setColorSchemeResources(R.color.red);

        // Heights are set here for the first layout and set again each time a banner is filled.
        initTopBannerHeight();
        initBottomBannerHeight();
    }

    private void findView() {
        ivWeather = view.findViewById(R.id.iv_weather);
        tvTemperature = view.findViewById(R.id.tv_temperature);
        rlMsg = view.findViewById(R.id.rl_top_msg);
        rlSearch = view.findViewById(R.id.rl_search);
        viewStatusBar = view.findViewById(R.id.toolbar);
        tvTitle = view.findViewById(R.id.tv_title);
        rvPersonalApp = view.findViewById(R.id.rv_app);
        srlLoading = view.findViewById(R.id.srl_loading);
        flTopBanner = view.findViewById(R.id.fl_top_banner);
        topBanner = view.findViewById(R.id.banner_top);
        llAnnouncement = view.findViewById(R.id.ll_announcement);
        tvAnnouncement = view.findViewById(R.id.tv_announcement);
        rlNews = view.findViewById(R.id.rl_news);
        ivNewMsgFlag = view.findViewById(R.id.iv_new_msg_flag);
        rvNews = view.findViewById(R.id.rv_news);
        llMoreNews = view.findViewById(R.id.ll_more_news);
        rlCjwt = view.findViewById(R.id.rl_cjwt);
        rlKfzx = view.findViewById(R.id.rl_kfzx);
        rlKyecx = view.findViewById(R.id.rl_kyecx);
        rlFwwd = view.findViewById(R.id.rl_fwwd);
        flBottomBanner = view.findViewById(R.id.fl_bottom_banner);
        bottomBanner = view.findViewById(R.id.banner_bottom);

        tvLocation = view.findViewById(R.id.tv_location);
    }

    private void setListener() {

        // Pull-to-refresh reloads services, apps and the first news page. Only showToutiaoNews and
        // getToutiaoNewsErr stop the spinner, so the news response ends the refresh.
        srlLoading.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                iHomepagePresenter.reqAllServiceData();
                iHomepagePresenter.reqPersonalApp();
                iHomepagePresenter.reqToutiaoNews(1);
            }
        });

        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SearchActivity.class);
                startActivity(intent);
            }
        });

        // When logged in, opens the message page and hides the unread dot at once; onResume checks
        // the unread state again on return. When logged out, opens SMS login.
        rlMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginStatusMgr.getInstance().isLogined()) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", Const.WebPageUrl.MSG);
                    startActivity(intent);
                    ivNewMsgFlag.setVisibility(View.GONE);
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        rlNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        llMoreNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", Const.WebPageUrl.NEWS_LIST);
                startActivity(intent);
            }
        });

        rlCjwt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", Const.WebPageUrl.PROBLEM);
                startActivity(intent);
            }
        });

        // The confirm button opens the dialer with ACTION_DIAL, which only fills in the number, so
        // no call permission is needed.
        rlKfzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog dialog = new CommonDialog(activity, R.style.dialog, "确认拨打0123 45678900？",
                        new CommonDialog.OnPositiveListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:012345678900"));
                                startActivity(intent);
                            }
                        }).setTitle("提示");
                dialog.setPositiveButton("拨打");
                dialog.setNegativeButton("取消");
                dialog.setCancelable(true);
                dialog.show();
            }
        });

        // The balance query is asynchronous; onQueryBalanceSuc chooses which page to open from the
        // response code.
        rlKyecx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (LoginStatusMgr.getInstance().isLogined()) {
                    iHomepagePresenter.queryBalance();
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });



        rlFwwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", "http://pay.citycard.example/WeixinPortal/wxpay/showDeparts.aspx");
                startActivity(intent);
            }
        });
    }

    /**
     * Opens the URL in BrowserActivity for a logged-in user; otherwise opens SMS login and drops
     * the URL.
     */
    private void gotoWebPage(String path) {
        if (LoginStatusMgr.getInstance().isLogined()) {
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("url", path);
            startActivity(intent);
        } else {
            startActivity(new Intent(activity, SmsLoginActivity.class));
        }
    }

    /**
     * Runs once per cached view, so the EventBus registration happens only once and is matched by
     * the unregister in onDestroy.
     */
    private void initData() {
        EventBus.getDefault().register(this);
        iHomepagePresenter = new HomepagePresenter(this);
        iHomepagePresenter.reqAllServiceData();
        iHomepagePresenter.reqPersonalApp();
        iHomepagePresenter.reqToutiaoNews(1);

        // The response arrives in showAd, which opens a dialog only when a picture is present.
        iHomepagePresenter.getHomepagePopupAd();

        // Unread state needs a login. onResume makes the same request, so a logged-in user sends
        // it twice on first display.
        if (LoginStatusMgr.getInstance().isLogined()) {
            iHomepagePresenter.getUnreadMsg();
        }
        // These two presenters are only used from app-grid clicks, so creating them after the
        // homepage requests is enough.
        iHshPresenter = new HshPresenter(this);
        iDingHallPresenter = new DingHallPresenter(this);
    }

    /**
     * Taxi payment needs a login and camera access. On API 23 and up the camera permission is
     * checked at runtime; below that it is granted at install time, so scanning starts directly.
     */
    private void gotoTaxiPay() {
        if (LoginStatusMgr.getInstance().isLogined()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 通过权限校验
                if (EasyPermissions.hasPermissions(activity, PermissionUtil.PERMISSION_CAMERA)) {
                    startScanQr();
                } else {  // 校验不通过
                    permissionCheck();
                }
            } else {
                startScanQr();
            }
        } else {
            startActivity(new Intent(activity, SmsLoginActivity.class));
        }
    }

    // 权限检查
    private void permissionCheck() {
        // The same code 20007 is used for the settings dialog in onPermissionsDenied, so
        // onActivityResult handles the return from the settings screen under that code.
        EasyPermissions.requestPermissions(activity,
                "该功能正常运行需要获取手机视频拍照权限",
                20007,
                PermissionUtil.PERMISSION_CAMERA);
    }

    // 权限设置结束
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result on to EasyPermissions, with the host activity as the receiver, so that
        // it can dispatch to the granted and denied callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Scanning starts only if CAMERA is among the granted permissions; any other granted set
        // does nothing.
        if (perms != null && perms.contains(Manifest.permission.CAMERA)) {
            startScanQr();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial shows a dialog that leads to the app settings; the return comes back to
        // onActivityResult with code 20007.
        new AppSettingsDialog.Builder(this)
                .setTitle("权限已经被您拒绝")
                .setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限")
                .setRequestCode(20007).build().show();
    }

    private void startScanQr() {
        Intent intent = new Intent(activity, QrCaptureActivity.class);
        // The activity is started from the fragment, so its result comes back to this fragment's
        // onActivityResult with REQ_CODE_QR.
        startActivityForResult(intent, REQ_CODE_QR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, missing data or a null parse result returns silently, without a
        // message.
        if (requestCode == REQ_CODE_QR) {
            if (resultCode == Activity.RESULT_OK) {
                if (null == data) {
                    return;
                }

                // CameraScan reads the decoded text from the extras of the result intent.
                String result = CameraScan.parseScanResult(data);
                Log.i("qr result--->", "" + result);

                if (result == null) {
                    return;
                }
                // The encoded scan text is appended as the qr query parameter. gotoWebPage then sends
                // a logged-out user to login instead, and the scan result is not kept.
                String url = Const.WebPageUrl.TAXI_PAYMENT + "?qr=" + Uri.encode(result);
                Log.i("--->", "onActivityResult: url " + url);
                gotoWebPage(url);

            }
        } else if (requestCode == 20007) {
            // On return from settings, the permission is checked again, and scanning starts only
            // if the user turned the camera on there.
            if (PermissionUtil.hasCameraPermission(getActivity())) {
                startScanQr();
            }
        }
    }

    private void initTopBannerHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Height follows screen width at a 2.8 ratio; for example, 1080 / 2.8 = 385.71, which the
        // cast truncates to 385 px.
        int height = (int) (dm.widthPixels / 2.8);
        ViewGroup.LayoutParams lp = topBanner.getLayoutParams();
        lp.height = height;
    }

    private void initBottomBannerHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Same method with a 5.12 ratio: 1080 / 5.12 = 210.94, truncated to 210 px.
        int height = (int) (dm.widthPixels / 5.12);
        ViewGroup.LayoutParams lp = bottomBanner.getLayoutParams();
        lp.height = height;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries on every return to the screen, so the unread dot reflects messages read on
        // other screens.
        if (LoginStatusMgr.getInstance().isLogined()) {
            iHomepagePresenter.getUnreadMsg();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onDestroyView matches the cached view, which
        // outlives each onCreateView call.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the presenter callbacks it triggers can update views. After
     * login, the unread state and the app grid are reloaded for the new user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSucEvent(LoginSucEvent event) {
        iHomepagePresenter.getUnreadMsg();
        iHomepagePresenter.reqPersonalApp();
    }

    @Override
    public void showWeather(WeatherResp resp) {
        // A response without data leaves the previous temperature and icon on screen.
        if (resp.getData() == null) {
            return;
        }

        // The concatenation turns the temperature value into text before it is shown.
        tvTemperature.setText(resp.getData().getTemp() + "");
        Glide.with(ivWeather)
                .load(resp.getData().getTypeImg())
                .into(ivWeather);
    }

    @Override
    public void showTopBanner(List<ContentBean> list) {

        if (list != null && list.size() > 0) {
            // Loop time is given in seconds and multiplied by 1000 below, so 10 gives a 10000 ms
            // auto-scroll interval.
            int time = 10;

            showTopBanner(list, time);
        } else {
            flTopBanner.setVisibility(View.GONE);
        }

    }

    private void showTopBanner(List<ContentBean> rotationByrqs, int time) {
        // Height is applied again before each fill, so the banner keeps its width ratio after a
        // refresh.
        initTopBannerHeight();

        CircleIndicator indicator = new CircleIndicator(activity);
        List<String> images = new ArrayList<>();
        // Images are collected in list order, so the banner position in the click handler indexes
        // the same ContentBean.
        for (ContentBean bean : rotationByrqs) {
            images.add(bean.getPic());
        }
        TopBannerAdapter adapter = new TopBannerAdapter(images, R.color.white, 4);
        topBanner.setIndicator(indicator);
        topBanner.setLoopTime(time * 1000);
        topBanner.setAdapter(adapter);
        topBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Records the click under event code "8" before any navigation.
                EventReporter.getInstance().saveClick("8");

                // A showType of "3" asks the host to switch to card tab 2; a link on the same item
                // is still opened after that.
                if (rotationByrqs.get(position).getShowType().equals("3")) {
                    EventBus.getDefault().post(new SwitchCardTabEvent(2));
                }

                String linkUrl = rotationByrqs.get(position).getLinkUrl();
                // The link opens only when it is non-empty and ClickEventUtil.isFastClick()
                // returns true; otherwise the click does nothing.
                if (linkUrl != null && linkUrl.length() > 0 && ClickEventUtil.isFastClick()) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", linkUrl);
                    startActivity(intent);
                }
            }
        });

        // The container is shown only after the adapter and listener are in place, so the banner
        // never appears empty.
        flTopBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void getTopBannerErr(String msg) {
        flTopBanner.setVisibility(View.GONE);
    }

    @Override
    public void showBottomBanner(List<ContentBean> rotationByrqs) {
        if (rotationByrqs != null && rotationByrqs.size() > 0) {
            int time = 10;

            showBootomBanner(rotationByrqs, time);
        } else {
            flBottomBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Works like the top banner, with the bottom adapter and its own height ratio; there is no
     * click report or tab switch.
     */
    private void showBootomBanner(List<ContentBean> list, int time) {
        initBottomBannerHeight();
        CircleIndicator indicator = new CircleIndicator(activity);
        List<String> images = new ArrayList<>();
        for (ContentBean bean : list) {
            images.add(bean.getPic());
        }
        BottomBannerAdapter adapter = new BottomBannerAdapter(images, R.color.white, 8);
        bottomBanner.setIndicator(indicator);
        bottomBanner.setLoopTime(time * 1000);
        bottomBanner.setAdapter(adapter);
        bottomBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                String linkUrl = list.get(position).getLinkUrl();

                if (linkUrl != null && linkUrl.length() > 0 && ClickEventUtil.isFastClick()) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", linkUrl);
                    startActivity(intent);
                }
            }
        });

        flBottomBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void getBottomBannerErr(String msg) {
        flBottomBanner.setVisibility(View.GONE);
    }

    @Override
    public void showAnnouncement(List<ContentBean> rotationByrqs) {
        // A null or empty list hides the whole announcement row, and so does getAnnouncementErr.
        if (rotationByrqs != null && rotationByrqs.size() > 0) {
            llAnnouncement.setVisibility(View.VISIBLE);
            List<String> mStringList = new ArrayList<>();
            for (ContentBean bean : rotationByrqs) {
                // Titles are added in list order, so the marquee position indexes rotationByrqs in
                // the click handler.
                mStringList.add(bean.getTitle());
            }
            tvAnnouncement.startWithList(mStringList);
            tvAnnouncement.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView textView) {
                    // Records the click under event code "6", then opens that item's link.
                    EventReporter.getInstance().saveClick("6");
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", rotationByrqs.get(position).getLinkUrl());
                    startActivity(intent);
                }
            });
        } else {
            llAnnouncement.setVisibility(View.GONE);
        }
    }

    @Override
    public void getAnnouncementErr(String msg) {
        llAnnouncement.setVisibility(View.GONE);
    }

    @Override
    public void showToutiaoNews(List<ContentBean> list) {
        Log.i("---->", "showToutiaoNews: ");
        // The spinner stops before the list check, so an empty result also ends a pull-to-refresh.
        srlLoading.setRefreshing(false);
        // An empty or null list keeps the previous adapter and visibility, so the old news stays
        // on screen.
        if (list != null && list.size() > 0) {
            NewsListAdapter adapter = new NewsListAdapter(activity, list);
            adapter.setOnItemClickListener(new NewsListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    String type = list.get(position).getShowType();

                    Intent intent = new Intent(activity, BrowserActivity.class);


                    // showType "1" opens the notice page built from H5_SERVER and the item id; "2"
                    // opens the item's own link; any other type starts BrowserActivity with no url
                    // extra.
                    if (type.equals("1")) {
                        intent.putExtra("url", Const.H5_SERVER + "/appnotice?id=" + list.get(position).getId());
                    } else if (type.equals("2")) {
                        intent.putExtra("url", list.get(position).getLinkUrl());
                    }
                    startActivity(intent);
                }
            });
            rvNews.setAdapter(adapter);
            rvNews.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getToutiaoNewsErr(String msg) {
        Log.i("---->", "getToutiaoNewsErr: ");
        srlLoading.setRefreshing(false);
    }

    @Override
    public void onGetUnReadMsgSuc(UnReadMsgResp resp) {
        // A null response hides the dot. A response whose data is null leaves the dot as it was.
        if (resp == null) {
            ivNewMsgFlag.setVisibility(View.GONE);
            return;
        }

        UnReadMsgData data = resp.getData();

        if (data != null) {
            ContentDto contentDto = data.getContentDto();
            BizTradeMessageDto bizTradeMessageDto = data.getBizTradeMessageDto();

            // The dot is hidden only when both DTOs exist and both read flags are "1"; a missing
            // DTO or any other flag value shows it.
            if (contentDto != null && "1".equals(contentDto.getReadFlag())
                    && bizTradeMessageDto != null && "1".equals(bizTradeMessageDto.getReadFlag())) {
                ivNewMsgFlag.setVisibility(View.GONE);
            } else {
                ivNewMsgFlag.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onGetUnReadMsgFail(String msg) {
        ivNewMsgFlag.setVisibility(View.GONE);
    }

    @Override
    public void showPersonalApp(PersonalAppResp resp) {
        // A non-zero code hides the grid and returns before Common.personalApps is updated, so the
        // shared list and the event change only on code 0.
        if (resp == null || resp.getCode() != 0) {
            rvPersonalApp.setVisibility(View.GONE);
            return;
        }

        List<PersonalApp> allAppList = resp.getData();

        if (allAppList != null && allAppList.size() > 0) {
            showPersonalApp(allAppList);
        } else {
            rvPersonalApp.setVisibility(View.GONE);
        }


        // The list is stored and broadcast even when it is null or empty, so other subscribers see
        // the same state as the grid.
        Common.personalApps = allAppList;
        EventBus.getDefault().post(new ReqMyAppSucEvent(allAppList));
    }

    private void showPersonalApp(List<PersonalApp> allAppList) {
        List<PersonalApp> tempAppList;
        // Only the first 7 apps are shown; subList is a view of allAppList, and the full list is
        // still what goes to MyAppActivity.
        if (allAppList.size() > 7) {
            tempAppList = allAppList.subList(0, 7);
        } else {
            tempAppList = allAppList;
        }

        List<PersonAppVo> personAppVos = new ArrayList<>();

        for (PersonalApp app : tempAppList) {
            PersonAppVo vo = new PersonAppVo();
            vo.setItemType(app.getType());
            vo.setPersonalApp(app);
            personAppVos.add(vo);
        }

        // 末尾的"更多"入口
        PersonAppVo vo = new PersonAppVo();
        // Item type 10001 marks the trailing "more" tile; the click handler checks for it before
        // reading getPersonalApp, which is unset on this tile.
        vo.setItemType(10001);
        personAppVos.add(vo);

        PersonalAppListRvAdapter adapter = new PersonalAppListRvAdapter(activity, personAppVos);
        rvPersonalApp.setAdapter(adapter);
        adapter.setOnItemClickListener(new PersonalAppListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (personAppVos.get(position).getItemType() == 10001) {
                    if (LoginStatusMgr.getInstance().isLogined()) {
                        Intent intent = new Intent(activity, MyAppActivity.class);
                        // The cast requires resp.getData() to return an ArrayList whose elements
                        // are Parcelable; otherwise it throws ClassCastException.
                        intent.putParcelableArrayListExtra("appList", (ArrayList<? extends Parcelable>) allAppList);

                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, SmsLoginActivity.class);
                        startActivity(intent);
                    }

                } else {
                    // Type 1 entries open native screens by id: 1 opens the bus code page without
                    // a login check, 3 opens the card page only when logged in, 4 starts the taxi
                    // scan flow. Any other id does nothing.
                    if (personAppVos.get(position).getPersonalApp().getType() == 1) {

                        int id = personAppVos.get(position).getPersonalApp().getId();

                        if (id == 1) {
                            activity.gotoBuscodePage();
                        } else if (id == 3) {
                            if (LoginStatusMgr.getInstance().isLogined()) {
                                YktTool.startYktPage(activity);
                            } else {
                                Intent intent = new Intent(activity, SmsLoginActivity.class);
                                startActivity(intent);
                            }
                        } else  if (id == 4) {  // 出租车支付
                            gotoTaxiPay();
                        }

                    } else if (personAppVos.get(position).getPersonalApp().getType() == 4) {
                        // Type 4 entries are web links; a null link ignores the click.
                        String path = personAppVos.get(position).getPersonalApp().getLink();

                        if (path == null) {
                            return;
                        }

                        // Id 56 stores the link, then asks for the encrypted mobile, which
                        // onEncryptMobileSuc appends to it. The return skips the generic link
                        // handling below.
                        if (personAppVos.get(position).getPersonalApp().getId() == 56) {
                            if (LoginStatusMgr.getInstance().isLogined()) {
                                diningHallLinkUrl = path;
                                iDingHallPresenter.encryptMobile();
                            } else {
                                Intent intent = new Intent(activity, SmsLoginActivity.class);
                                startActivity(intent);
                            }
                            return;
                        }

                        // Links containing this host go through the authorization flow instead of
                        // opening directly; onHshAuthorizeSuc opens the stored link with the token
                        // appended.
                        if (path.contains("m-shop.example")) {
                            if (LoginStatusMgr.getInstance().isLogined()) {
                                hmskLinkUrl = path;
                                iHshPresenter.queryIsAuthorize();
                            } else {
                                Intent intent = new Intent(activity, SmsLoginActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            // An orderNum of "198" goes to queryBalance for a logged-in user;
                            // otherwise the login check below applies.
                            if (personAppVos.get(position).getPersonalApp().getOrderNum().equals("198")
                                    && LoginStatusMgr.getInstance().isLogined()) {
                                iHomepagePresenter.queryBalance();
                                return;
                            }

                            if (LoginStatusMgr.getInstance().isLogined()) {
                                Intent intent = new Intent(activity, BrowserActivity.class);
                                intent.putExtra("url", path);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, SmsLoginActivity.class);
                                startActivity(intent);
                            }
                        }


                    }
                }
            }
        });


        // The grid becomes visible only after its adapter and listener are set.
        rvPersonalApp.setVisibility(View.VISIBLE);
    }


    @Override
    public void onHshAuthorizeSuc(AuthorizeResp resp) {
        // On code 0, any open authorization dialog is closed, and the token is appended to the
        // stored prefix; the URL already carries it when BrowserActivity opens.
        if (resp.getCode() == 0) {
            if (hshDialog != null && hshDialog.isShowing()) {
                hshDialog.dismiss();
            }

            String url = hmskLinkUrl + resp.getData().getGl_access_token();
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("isNeedAddNgAccessToken", false);
            startActivity(intent);
        } else {
            Toaster.show(activity, resp.getMsg());

            // On failure the dialog stays open with retry text, and its confirm listener calls
            // authorize again.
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
        // Code 0 means the user already granted access, so the token is requested at once with no
        // dialog. Any other code shows a consent dialog that requests it on confirm.
        if (resp.getCode() == 0) {
            iHshPresenter.authorize();
        } else {
            // A new dialog replaces the field each time, so the authorize callbacks always update
            // the dialog shown most recently.
            hshDialog = new HshDialog(activity);
            hshDialog
                    .setOnConfirmClickListener(new HshDialog.OnConfirmClickListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            iHshPresenter.authorize();
                            // Confirm text shows a pending state until onHshAuthorizeSuc closes
                            // the dialog, or a failure resets the text.
                            hshDialog.setConfirmBtnTxt("授权中......");
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onQueryIsHshAuthorizeFail(String msg) {
        Toaster.show(activity, msg);
    }

    @Override
    public void getPersonalAppErr(String msg) {
        rvPersonalApp.setVisibility(View.GONE);
    }

    @Override
    public void onQueryBalanceSuc(BalanceResq resq) {
        // Code 0 opens the consumption query page; any other code opens the bind-card page. A
        // failed request only shows the error message.
        if (resq.getCode() == 0) {
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("url", Const.WebPageUrl.CONSUMER_QUERIES + "?cardNo=");
            startActivity(intent);
        } else {
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("url", Const.WebPageUrl.BIND_CARD);
            startActivity(intent);
        }
    }

    @Override
    public void onQueryBalanceFail(String msg) {
        Toaster.show(activity, msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditMyAppEvent(EditMyAppEvent event) {
        // Reloads the grid after the user edits their app list elsewhere, so the first 7 entries
        // follow the new order.
        iHomepagePresenter.reqPersonalApp();
    }

    /**
     * Called from outside; tvLocation exists only after onCreateView, so calling this earlier
     * throws NullPointerException.
     */
    public void setLocationInfo(String loc) {
        tvLocation.setText(loc);
        Log.i("--->", "setLocationInfo: " + loc);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutSucEvent(LogoutSucEvent event) {
        // After logout the app list is reloaded, so the grid shows what the server returns for a
        // logged-out user.
        iHomepagePresenter.reqPersonalApp();
    }

    @Override
    public void showAd(String pic, String linkUrl) {
        // An empty or null picture shows no dialog; the link may still be empty.
        if (!TextUtils.isEmpty(pic)) {
            Log.i("--->", "showAd: " + pic);
            new AdDialog(activity, pic, linkUrl, 5).showDlg();
        }
    }

    @Override
    public void onGetCardInfoSuc(QueryCardInfo info) {
        Log.i("--->", "onGetCardInfoSuc: ");
    }

    @Override
    public void onEncryptMobileSuc(EncryptMobileResp resp) {

        // On code 0, the encrypted mobile from the response is appended to the stored dining-hall
        // prefix; any other code only shows the message.
        if (resp.getCode() == 0) {
            String encryptMobile = resp.getData();
            String url = diningHallLinkUrl + encryptMobile;

            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("isNeedAddNgAccessToken", false);
            startActivity(intent);
        } else {
            Toaster.show(activity, resp.getMsg());
        }
    }

    @Override
    public void onEncryptMobileFail(String msg) {
        Toaster.show(activity, msg);
    }

    @Override
    public void getWeatherErr(String msg) {
    }
}
