/*
 * Displays the user's chosen apps in a horizontal strip and the full catalog in three four-column
 * grids: traffic, card service and convenience. The grids are filled by presenter callbacks, and
 * each grid keeps its source list so that ids returned by the edit screen through EditMyAppEvent
 * can be resolved back to apps. A tap on an item opens a browser page, the login screen, the QR
 * scanner behind a camera-permission check, or an async presenter request. Some of those requests
 * first store a link in a field, and their callbacks append a token to it. Card-status fields
 * filled by the citizen-card query decide which page some items open.
 */
package com.valvito.xzcitycard.module.personapp.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.king.zxing.CameraScan;
import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.eventbus.AuthenticateEvent;
import com.valvito.xzcitycard.eventbus.EditMyAppEvent;
import com.valvito.xzcitycard.eventbus.SwitchCardTabEvent;
import com.valvito.xzcitycard.module.account.login.view.SmsLoginActivity;
import com.valvito.xzcitycard.module.base.BaseGestureActivity;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.module.dinghall.presenter.DingHallPresenter;
import com.valvito.xzcitycard.module.dinghall.presenter.IDingHallPresenter;
import com.valvito.xzcitycard.module.dinghall.view.IDingHallView;
import com.valvito.xzcitycard.module.hsh.presenter.HshPresenter;
import com.valvito.xzcitycard.module.hsh.presenter.IHshPresenter;
import com.valvito.xzcitycard.module.hsh.view.IHshView;
import com.valvito.xzcitycard.module.main.view.adapter.PersonalAppListRvAdapter;
import com.valvito.xzcitycard.module.personapp.bean.PersonAppVo;
import com.valvito.xzcitycard.module.personapp.presenter.IMyAppPresenter;
import com.valvito.xzcitycard.module.personapp.presenter.MyAppPresenter;
import com.valvito.xzcitycard.module.personapp.view.IMyAppView;
import com.valvito.xzcitycard.module.personapp.view.adapter.SelAppListRvAdapter;
import com.valvito.xzcitycard.module.qr.QrCaptureActivity;
import com.valvito.xzcitycard.module.tool.CacheInfoTool;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.module.tool.YktTool;
import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.http.bean.resp.AuthorizeResp;
import com.valvito.xzcitycard.net.http.bean.resp.BalanceResq;
import com.valvito.xzcitycard.net.http.bean.resp.EncryptMobileResp;
import com.valvito.xzcitycard.net.http.bean.resp.GetProductListResp;
import com.valvito.xzcitycard.net.http.bean.resp.PersonalApp;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.util.PermissionUtil;
import com.valvito.xzcitycard.widget.Toaster;
import com.valvito.xzcitycard.widget.decoration.GridSpacingItemDecoration;
import com.valvito.xzcitycard.widget.dialog.HshDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the view for three presenters (app list, authorization, dining) and as the
 * EasyPermissions callback target, so the on...Suc and on...Fail methods below are how async
 * results come back.
 */
public class MyAppActivity extends BaseGestureActivity implements IMyAppView, EasyPermissions.PermissionCallbacks, IHshView, IDingHallView {
    public MyAppActivity() {
    }

    /**
     * Holds this Activity so anonymous listeners can use it as a Context, where a bare this would
     * mean the listener.
     */
    private MyAppActivity activity;
    /**
     * The edit screen is started with this code, but onActivityResult has no branch for it; the
     * edited selection comes back through onEditMyAppEvent.
     */
    private static final int REQ_CODE_EDIT_APP = 10001;
    private static final int REQ_CODE_QR = 10003;
    private static final int REQ_CODE_AUTHENTICATE = 10004;
    /**
     * Starts as the list passed in the launching intent, is replaced by resetSelAppList, and is
     * handed unchanged to the edit screen.
     */
    private List<PersonalApp> selAppList;//已选的应用列表
    /**
     * Stays null until onGetTrafficAppSuc receives non-empty data; findApp treats null like an
     * empty list, so lookups before loading simply miss.
     */
    private List<PersonalApp> trafficAppList;//出行服务应用列表
    private List<PersonalApp> cardSvcAppList;//卡务服务应用列表
    private List<PersonalApp> convenienceSvcAppList;//便民服务应用列表
    private Button btnAdd;
    private ImageView ivBack;
    private SelAppListRvAdapter selAppListRvAdapter;
    private RecyclerView rvSelApps, rvTraffic, rvCardService, rvConvenienceSvc;
    private TextView tvTrafficTitle, tvCardTitle, tvConvenienceTitle;
    /**
     * Created in initData; the grid click handlers that use it exist only after its own callbacks
     * have run, so it is always set by then.
     */
    private IMyAppPresenter iMyAppPresenter;

    /**
     * Created only when the authorization query reports no prior consent; the authorize callbacks
     * touch it only while it is showing.
     */
    private HshDialog hshDialog;
    private IHshPresenter iHshPresenter;

    //订餐厅
    private IDingHallPresenter iDingHallPresenter;

    /**
     * setContentView must come before initView, whose findViewById calls need the layout, and
     * initView must come before initData, which attaches an adapter to rvSelApps.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_app);
        activity = this;
        initView();
        initData();
    }

    private void initView() {
        // immersionBar is supplied by the base activity; the toolbar is marked as the title bar
        // and the status bar gets dark text.
        immersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        findView();
        setListner();

        // The selected-apps strip scrolls horizontally, while the three catalog sections below use
        // grids.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSelApps.setLayoutManager(layoutManager);

        // Each catalog grid has four columns, and its spacing decoration is given the same column
        // count so the gaps line up with the layout manager.
        rvTraffic.setLayoutManager(new GridLayoutManager(activity, 4));
        rvTraffic.addItemDecoration(new GridSpacingItemDecoration(4, 6, false));
        rvCardService.setLayoutManager(new GridLayoutManager(activity, 4));
        rvCardService.addItemDecoration(new GridSpacingItemDecoration(4, 6, false));
        rvConvenienceSvc.setLayoutManager(new GridLayoutManager(activity, 4));
        rvConvenienceSvc.addItemDecoration(new GridSpacingItemDecoration(4, 6, false));
    }

    private void findView() {
        ivBack = findViewById(R.id.iv_back);
        btnAdd = findViewById(R.id.btn_add);
        rvSelApps = findViewById(R.id.rv_personal_app);
        rvTraffic = findViewById(R.id.rv_traffic);
        rvCardService = findViewById(R.id.rv_card_service);
        rvConvenienceSvc = findViewById(R.id.rv_convenience_service);
        tvTrafficTitle = findViewById(R.id.tv_title_traffic);
        tvCardTitle = findViewById(R.id.tv_title_card);
        tvConvenienceTitle = findViewById(R.id.tv_title_convenience);
    }

    private void setListner() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Packs both the current selection and the full catalog into the intent so the edit screen
        // can offer every app that has loaded.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, EditMyAppActivity.class);
                intent.putParcelableArrayListExtra("appList", (ArrayList<? extends Parcelable>) selAppList);
                //全部的应用列表
                List<PersonalApp> allAppList = new ArrayList<>();
                if (trafficAppList != null && trafficAppList.size() > 0) {
                    allAppList.addAll(trafficAppList);
                }
                if (cardSvcAppList != null && cardSvcAppList.size() > 0) {
                    allAppList.addAll(cardSvcAppList);
                }
                if (convenienceSvcAppList != null && convenienceSvcAppList.size() > 0) {
                    allAppList.addAll(convenienceSvcAppList);
                }
                intent.putParcelableArrayListExtra("allAppList", (ArrayList<? extends Parcelable>) allAppList);
                startActivityForResult(intent, REQ_CODE_EDIT_APP);
            }
        });
    }

    private void initData() {
        // The list is taken exactly as the caller supplied it, and the strip adapter is built from
        // it before the catalog requests are sent.
        selAppList = getIntent().getParcelableArrayListExtra("appList");
        selAppListRvAdapter = new SelAppListRvAdapter(activity, selAppList);
        rvSelApps.setAdapter(selAppListRvAdapter);

        //请求全部功能列表
        iMyAppPresenter = new MyAppPresenter(this);
        // Both requests are async; the catalog arrives through the three onGet...AppSuc callbacks
        // or onGetAllAppFail, and card status arrives through onGetCardInfoSuc.
        iMyAppPresenter.reqApplicationList();
        iMyAppPresenter.queryElecCitizenCardInfo();

        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // These presenters are used only from grid item clicks, so creating them after the
        // requests have been issued is enough.
        iHshPresenter = new HshPresenter(this);
        iDingHallPresenter = new DingHallPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so no events reach this Activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it swaps the strip's adapter; a null or empty id list leaves
     * the current selection untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditMyAppEvent(EditMyAppEvent event) {
        List<Integer> appIdList = event.getAppIdList();
        if (appIdList != null && appIdList.size() > 0) {
            resetSelAppList(appIdList);
        }
    }

    /**
     * Each id is looked up first in the traffic list, then in the card-service list, then in the
     * convenience list. An id found in none is dropped. The order of appIds sets the display order.
     */
    private void resetSelAppList(List<Integer> appIds) {
        // A fresh list replaces the field, and the strip keeps showing its old adapter until a new
        // one is set below.
        selAppList = new ArrayList<>();
        //先从出行列表出查找，出行列表中查找不到再到列表中查找
        for (int appId : appIds) {
            //从出行列表中查找
            PersonalApp personalApp = findAppFromTrafficAppList(appId);
            if (personalApp == null) {
                //从卡务列表中查找
                personalApp = findAppCardSvcAppList(appId);
            }
            if (personalApp == null) {
                //从便民列表中查找
                personalApp = findApp(convenienceSvcAppList, appId);
            }
            if (personalApp != null) {
                selAppList.add(personalApp);
            }
        }
        // If no id matched, for example because the catalog has not loaded yet, the field is left
        // empty but the strip still shows the previous adapter.
        if (selAppList.size() > 0) {
            selAppListRvAdapter = new SelAppListRvAdapter(activity, selAppList);
            rvSelApps.setAdapter(selAppListRvAdapter);
        }
    }
    private PersonalApp findAppFromTrafficAppList(int id) {
        return findApp(trafficAppList, id);
    }
    private PersonalApp findAppCardSvcAppList(int id) {
        return findApp(cardSvcAppList, id);
    }
    /**
     * Does a linear scan and returns the first app whose id matches; it returns null for a null
     * list, an empty list or no match. For example, id 5 in a list whose fourth entry has id 5
     * returns that fourth entry.
     */
    private PersonalApp findApp(List<PersonalApp> apps, int id) {
        if (apps != null && apps.size() > 0) {
            for (PersonalApp app : apps) {
                if (app.getId() == id) {
                    return app;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Handles three results: a QR scan, a return from app settings (20007), and a return from the
     * authentication page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_QR) {
            if (resultCode == RESULT_OK && data != null) {
                String result = CameraScan.parseScanResult(data);
                Log.i("qr result--->", result + "");
                // A null parse result means nothing usable was scanned, so no page is opened.
                if (result == null) return;
                // The scanned text is URL-encoded before being appended as the qr parameter, so
                // characters such as & or ? in the code cannot split the taxi payment URL.
                String url = Const.WebPageUrl.TAXI_PAYMENT + "?qr=" + Uri.encode(result);
                Log.i("--->", "onActivityResult: url " + url);
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", url);
                this.startActivity(intent);
            }
        } else if (requestCode == 20007) {
            //跳转到设置回调
            if (PermissionUtil.hasCameraPermission(activity)) {
                // Code 20007 is set by the AppSettingsDialog in onPermissionsDenied; the camera
                // permission is checked again and scanning starts only if the user granted it in
                // settings.
                startScanQr();
            }
        } else if (requestCode == REQ_CODE_AUTHENTICATE) {
            //实名认证返回
            Log.i("--->", "onActivityResult: REQ_CODE_CERTIFICATION");
            // The event is posted whatever the resultCode is, so subscribers re-check the
            // authentication status even if the page was cancelled.
            EventBus.getDefault().post(new AuthenticateEvent());
        }
    }

    /**
     * Shows or hides the traffic section, keeps the list for id lookups, wraps each app in a
     * PersonAppVo for the adapter, and routes taps by the app's type and id.
     */
    @Override
    public void onGetTrafficAppSuc(List<PersonalApp> data) {
        // Null or empty data hides the title and the grid; trafficAppList keeps whatever value it
        // had before.
        if (data == null || (data != null && data.size() == 0)) {
            tvTrafficTitle.setVisibility(View.GONE);
            rvTraffic.setVisibility(View.GONE);
            return;
        }
        tvTrafficTitle.setVisibility(View.VISIBLE);
        rvTraffic.setVisibility(View.VISIBLE);
        trafficAppList = (ArrayList<PersonalApp>) data;
        List<PersonAppVo> personAppVos = new ArrayList<>();
        for (PersonalApp app : data) {
            PersonAppVo personAppVo = new PersonAppVo();
            personAppVo.setPersonalApp(app);
            personAppVos.add(personAppVo);
        }
        PersonalAppListRvAdapter adapter = new PersonalAppListRvAdapter(this, personAppVos);
        rvTraffic.setAdapter(adapter);
        adapter.setOnItemClickListener(new PersonalAppListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Type 1 items are native features picked by id, type 4 items are web pages, and
                // taps on any other type do nothing.
                int type = personAppVos.get(position).getPersonalApp().getType();
                if (type == 1) {
                    int id = personAppVos.get(position).getPersonalApp().getId();
                    // For id 1, a status of 1 requests the product list, whose result is handled
                    // in onGetProductListSuc. Any other status opens the authentication page with
                    // REQ_CODE_AUTHENTICATE so its return posts AuthenticateEvent.
                    if (id == 1) {
                        //已启用，走产品列表。 未启用，走实名认证页面
                        if (Common.authenticateStatus == 1) {
                            iMyAppPresenter.getProductList();
                        } else {
                            Intent intent = new Intent(activity, BrowserActivity.class);
                            intent.putExtra("url", Const.WebPageUrl.AUTH);
                            MyAppActivity.this.startActivityForResult(intent, REQ_CODE_AUTHENTICATE);
                        }
                    } else if (id == 3) {
                        //判断是否登录，登录的话，直接跳转，没有登录的话，就去登录
                        if (LoginStatusMgr.getInstance().isLogined()) {
                            YktTool.startYktPage(activity);
                        } else {
                            Intent intent = new Intent(activity, SmsLoginActivity.class);
                            startActivity(intent);
                        }
                    } else if (id == 4) {//打车
                        // For id 4, taxi payment goes through the camera-permission check before
                        // the scanner opens.
                        gotoTaxiPay();
                    }
                } else if (type == 4) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    // citizenStatus is 0 until onGetCardInfoSuc sets it, so this branch is also
                    // taken before the card query returns. Here the item named 乘车记录 gets a fixed
                    // H5 path in place of its own link.
                    if (citizenStatus == 0 || citizenStatus == 1) {
                        if (personAppVos.get(position).getPersonalApp().getName().equals("乘车记录")) {
                            //表示要用特殊的乘车记录列表h5
                            intent.putExtra("url",Const.H5_SERVER+"/nBuscoderecord");
                            startActivity(intent);
                        } else {
                            intent.putExtra("url", personAppVos.get(position).getPersonalApp().getLink());
                            startActivity(intent);
                        }
                    } else {
                        intent.putExtra("url", personAppVos.get(position).getPersonalApp().getLink());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * On code 0, SwitchCardTabEvent(2) is posted and this screen closes, so the tab switch is
     * carried out by whichever subscriber receives the event; any other code only shows the
     * message.
     */
    @Override
    public void onGetProductListSuc(GetProductListResp resp) {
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
     * Code 0 opens the consumer-queries page; any other code opens the bind-card page, so both
     * outcomes lead to a browser page.
     */
    @Override
    public void onQueryBalanceSuc(BalanceResq resp) {
        if (resp.getCode() == 0) {
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("url", Const.WebPageUrl.CONSUMER_QUERIES + "?cardNo=");
            startActivity(intent);
        } else {
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("url", Const.WebPageUrl.BIND_CARD);
            startActivity(intent);
        }
    }

    /**
     * Both status fields default to 0 until onGetCardInfoSuc overwrites them; the card-service and
     * traffic click handlers read them.
     */
    private int busCodeStatus;//乘车码状态 0未开通
    private int citizenStatus;//电子市民卡状态

    @Override
    public void onQueryBalanceFail(String msg) {
        Toaster.show(activity, msg);
    }

    /**
     * A null response leaves both status fields at their previous values.
     */
    @Override
    public void onGetCardInfoSuc(QueryCardInfo queryCardInfo) {
        if (queryCardInfo != null) {
            busCodeStatus = queryCardInfo.getData().getBusCodeStatus();
            citizenStatus = queryCardInfo.getData().getCardStatus();
        }
    }

    /**
     * Runtime camera permission exists only from Android M; on older versions it is granted at
     * install, so the scanner opens at once.
     */
    private void gotoTaxiPay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (EasyPermissions.hasPermissions(activity, PermissionUtil.PERMISSION_CAMERA)) {
                startScanQr();
            } else {
                permissionCheck();
            }
        } else {
            startScanQr();
        }
    }

    private void permissionCheck() {
        // Request code 20007 is shared with the AppSettingsDialog and the matching
        // onActivityResult branch; the outcome arrives at onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.requestPermissions(activity, "该功能正常运行需要获取手机视频拍照权限", 20007, PermissionUtil.PERMISSION_CAMERA);
    }

    /**
     * The scan result returns to onActivityResult under REQ_CODE_QR, where it is turned into a
     * taxi payment URL.
     */
    private void startScanQr() {
        Intent intent = new Intent(activity, QrCaptureActivity.class);
        startActivityForResult(intent, REQ_CODE_QR);
    }

    /**
     * Fills the card-service grid in the same way as the traffic grid, but routes taps mostly by
     * link, id, order number, login state and card status.
     */
    @Override
    public void onGetCardServiceAppSuc(List<PersonalApp> data) {
        if (data == null || (data != null && data.size() == 0)) {
            tvCardTitle.setVisibility(View.GONE);
            rvCardService.setVisibility(View.GONE);
            return;
        }
        tvCardTitle.setVisibility(View.VISIBLE);
        rvCardService.setVisibility(View.VISIBLE);
        cardSvcAppList = (ArrayList<PersonalApp>) data;
        List<PersonAppVo> personAppVos = new ArrayList<>();
        for (PersonalApp app : data) {
            PersonAppVo personAppVo = new PersonAppVo();
            personAppVo.setPersonalApp(app);
            personAppVos.add(personAppVo);
        }
        PersonalAppListRvAdapter adapter = new PersonalAppListRvAdapter(this, personAppVos);
        rvCardService.setAdapter(adapter);
        adapter.setOnItemClickListener(new PersonalAppListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String link = personAppVos.get(position).getPersonalApp().getLink();
                // Items without a link are ignored entirely, including id 56.
                if (link == null) return;
                //订餐厅， id 56
                if (personAppVos.get(position).getPersonalApp().getId() == 56) {
                    if (LoginStatusMgr.getInstance().isLogined()) {
                        diningHallLinkUrl = link;
                        iDingHallPresenter.encryptMobile();
                    } else {
                        Intent intent = new Intent(activity, SmsLoginActivity.class);
                        startActivity(intent);
                    }
                    return;
                }
                // Links on this host start an authorization flow: the link is stored,
                // authorization is queried, and onHshAuthorizeSuc later appends the access token
                // to the stored link.
                if (link.contains("m-lcpro.lianchuanghj.com")) {
                    hmskLinkUrl = link;
                    iHshPresenter.queryIsAuthorize();
                } else {
                    // A logged-in user's item with orderNum 198 queries the balance; otherwise
                    // the login check below applies. orderNum must be non-null or equals() throws.
                    if(personAppVos.get(position).getPersonalApp().getOrderNum().equals("198")
                            && LoginStatusMgr.getInstance().isLogined()){
                        iMyAppPresenter.queryBalance();
                        return;
                    }
                    //未登录时跳转到登录页面
                    if (LoginStatusMgr.getInstance().isLogined()) {
                        Intent intent = new Intent(activity, BrowserActivity.class);
                        String pageTitle = personAppVos.get(position).getPersonalApp().getName();
                        // With status 0 or 1, the cancellation item chooses its page from
                        // CacheInfoTool.pickBindBank (3 or 4), the arrears-payment item uses a
                        // fixed page, and every other item opens its own link.
                        if (citizenStatus == 0 || citizenStatus == 1) {
                            switch (pageTitle) {
                                case "申请注销":
                                    int pickBindBank=CacheInfoTool.pickBindBank();
                                    if (pickBindBank == 3) {
                                        intent.putExtra("url", Const.WebPageUrl.NCANCEL_ACCOUNT);
                                    } else if(pickBindBank==4) {
                                        intent.putExtra("url", Const.WebPageUrl.CLOSE_SERVICE_BH);
                                    }
                                    startActivity(intent);
                                    break;
                                case "欠费补交":
                                    intent.putExtra("url", Const.WebPageUrl.NERROR_ORDER);
                                    startActivity(intent);
                                    break;
                                default:
                                    intent.putExtra("url", link);
                                    startActivity(intent);
                                    break;
                            }

                        } else {
                            // With any other status, the cancellation and arrears-payment items
                            // are blocked with a toast while busCodeStatus is 0; everything else
                            // opens its own link.
                            if (pageTitle.equals("申请注销") && busCodeStatus == 0) {
                                Toast.makeText(activity, "电子市民卡未开启", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (pageTitle.equals("欠费补交") && busCodeStatus == 0) {
                                Toast.makeText(activity, "电子市民卡未开启", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            intent.putExtra("url", link);
                            startActivity(intent);
                        }
                    } else {
                        // A user who is not logged in is sent to the login screen instead of the
                        // page.
                        Intent intent = new Intent(activity, SmsLoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Both fields are written just before their async request and read in its callback; a second
     * tap before the callback arrives overwrites the field, so the latest link wins.
     */
    private String hmskLinkUrl;
    private String diningHallLinkUrl;

    /**
     * On code 0, any open consent dialog is closed, the token is appended to the stored link, and
     * the browser is told not to add its own token. On failure, the dialog stays open and its
     * button is relabelled so the user can retry.
     */
    @Override
    public void onHshAuthorizeSuc(AuthorizeResp resp) {
        if (resp.getCode() == 0) {
            if (hshDialog != null && hshDialog.isShowing()) {
                hshDialog.dismiss();
            }
            String linkUrl = hmskLinkUrl + resp.getData().getGl_access_token();
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("isNeedAddNgAccessToken", false);
            intent.putExtra("url", linkUrl);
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

    /**
     * Code 0 means consent was already given, so authorization is requested directly with no
     * dialog; otherwise a dialog asks first. Its confirm button starts authorization and shows an
     * in-progress label until onHshAuthorizeSuc or onHshAuthorizeFail answers.
     */
    @Override
    public void onQueryIsHshAuthorizeSuc(RespBase resp) {
        if (resp.getCode() == 0) {
            //已经授权过了，进行下一步请求授权码
            iHshPresenter.authorize();
        } else {
            //没有授权过,弹窗要求点击授权
            hshDialog = new HshDialog(activity);
            hshDialog.setOnConfirmClickListener(new HshDialog.OnConfirmClickListener() {
                @Override
                public void onClick(Dialog dlg) {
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
     * Every convenience item opens its link in the browser, with no login or status check.
     */
    @Override
    public void onGetConvenienceAppSuc(List<PersonalApp> data) {
        if (data == null || (data != null && data.size() == 0)) {
            tvConvenienceTitle.setVisibility(View.GONE);
            rvConvenienceSvc.setVisibility(View.GONE);
            return;
        }
        tvConvenienceTitle.setVisibility(View.VISIBLE);
        rvConvenienceSvc.setVisibility(View.VISIBLE);
        convenienceSvcAppList = (ArrayList<PersonalApp>) data;
        List<PersonAppVo> personAppVos = new ArrayList<>();
        for (PersonalApp app : data) {
            PersonAppVo personAppVo = new PersonAppVo();
            personAppVo.setPersonalApp(app);
            personAppVos.add(personAppVo);
        }
        PersonalAppListRvAdapter adapter = new PersonalAppListRvAdapter(this, personAppVos);
        rvConvenienceSvc.setAdapter(adapter);
        adapter.setOnItemClickListener(new PersonalAppListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", personAppVos.get(position).getPersonalApp().getLink());
                startActivity(intent);
            }
        });
    }

    /**
     * A single failure callback covers the whole catalog request; the sections keep their current
     * visibility.
     */
    @Override
    public void onGetAllAppFail(String msg) {
        showToast(msg);
    }

    /**
     * The back gesture from the base activity closes the screen, just like the back icon.
     */
    @Override
    protected void onBackPreviousGesture() {
        finish();
    }

    /**
     * Scanning starts only if the camera permission is among those granted; requestCode is not
     * checked.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        //用户同意权限回调
        if (perms != null && perms.contains("android.permission.CAMERA")) {
            startScanQr();
        }
    }

    /**
     * Any denial shows a dialog that leads to app settings with code 20007, and returning from
     * settings lands in the matching onActivityResult branch.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        //拒绝权限，包含必须权限被拒绝
        new AppSettingsDialog.Builder(this)
                .setTitle("权限已经被您拒绝")
                .setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限")
                .setRequestCode(20007)
                .build()
                .show();
    }

    /**
     * On code 0, the returned encrypted data is appended to the link stored when the dining item
     * was tapped, and the page opens without the browser adding its own token.
     */
    @Override
    public void onEncryptMobileSuc(EncryptMobileResp resp) {
        if (resp.getCode() == 0) {
            String linkUrl = diningHallLinkUrl + resp.getData();
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("url", linkUrl);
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
}
