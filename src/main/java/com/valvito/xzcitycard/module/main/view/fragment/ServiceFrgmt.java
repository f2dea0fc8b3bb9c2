/*
 * Shows the service tab: a horizontal row of the user's chosen apps above three four-column grids
 * (traffic, card service, convenience). The grid contents arrive through IMyAppView callbacks from
 * MyAppPresenter and are kept in fields. The chosen row is rebuilt by resetSelAppList from a list
 * of app ids, which it resolves against those three category lists, so the row can only show apps
 * after the lists have been delivered. Ids come from EventBus events, from Common.personalApps on
 * resume and visibility, and from the edit screen. Grid taps branch on type, id, link or name,
 * then open BrowserActivity, start a camera-gated QR scan, or first call the Hsh or DingHall
 * presenter, whose callbacks open a link that was saved in a field before the call.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.king.zxing.CameraScan;
import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.eventbus.AuthenticateEvent;
import com.valvito.xzcitycard.eventbus.EditMyAppEvent;
import com.valvito.xzcitycard.eventbus.GetUserInfoSucEvent;
import com.valvito.xzcitycard.eventbus.LogoutSucEvent;
import com.valvito.xzcitycard.eventbus.ReqMyAppSucEvent;
import com.valvito.xzcitycard.module.account.login.view.SmsLoginActivity;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.module.dinghall.presenter.DingHallPresenter;
import com.valvito.xzcitycard.module.dinghall.presenter.IDingHallPresenter;
import com.valvito.xzcitycard.module.dinghall.view.IDingHallView;
import com.valvito.xzcitycard.module.hsh.presenter.HshPresenter;
import com.valvito.xzcitycard.module.hsh.presenter.IHshPresenter;
import com.valvito.xzcitycard.module.hsh.view.IHshView;
import com.valvito.xzcitycard.module.main.view.activity.MainActivity;
import com.valvito.xzcitycard.module.main.view.adapter.PersonalAppListRvAdapter;
import com.valvito.xzcitycard.module.personapp.bean.PersonAppVo;
import com.valvito.xzcitycard.module.personapp.presenter.IMyAppPresenter;
import com.valvito.xzcitycard.module.personapp.presenter.MyAppPresenter;
import com.valvito.xzcitycard.module.personapp.view.IMyAppView;
import com.valvito.xzcitycard.module.personapp.view.activity.EditMyAppActivity;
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
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;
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
 * 服务Fragment
 *
 */
public class ServiceFrgmt extends Fragment implements IMyAppView, EasyPermissions.PermissionCallbacks,
        IHshView, IDingHallView
{
    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on these and on the
     * literal 20007, which the camera permission request and the settings dialog also use.
     */
    private final int REQ_CODE_EDIT_APP=10001;
    private final int REQ_CODE_QR=10003;
    private final int REQ_CODE_AUTHENTICATE=10004;
    
    /**
     * Placeholder view whose height initView sets to the status bar height.
     */
    private View viewStatusBar;
    private Button btnAdd;
    private RecyclerView rvSelApps;////我的应用
    private RecyclerView rvTraffic;////交通出行
    private RecyclerView rvCardService;////一卡通
    private RecyclerView rvConvenienceSvc;////便民服务
    private TextView tvTrafficTitle,tvCardTitle,tvConvenienceTitle;
    private SwipeRefreshLayout srlLoading;
    
    private SelAppListRvAdapter selAppListRvAdapter;
    
    /**
     * Presenters are created in initData, so any code that calls them assumes onCreateView has
     * already run once.
     */
    private IMyAppPresenter iMyAppPresenter;
    private IHshPresenter iHshPresenter;
    private IDingHallPresenter iDingHallPresenter;
    private HshDialog hshDialog;////授权提示对话框
    
    /**
     * Filled once in initData from SecureSharedPreferences, using 1 when no "buscode" entry
     * exists.
     */
    private int busCodePref;////本地保存的乘车码状态
    
    /**
     * Each category list holds the last non-empty list its callback delivered; an empty delivery
     * hides the section but keeps the old list. selAppList is rebuilt from these lists by
     * resetSelAppList.
     */
    private List<PersonalApp> selAppList;////已选应用列表对象
    private List<PersonalApp> trafficAppList;////交通出行列表对象
    private List<PersonalApp> cardSvcAppList;////一卡通服务列表对象
    private List<PersonalApp> convenienceSvcAppList;////便民服务列表对象
    
    /**
     * Inflated once and kept for the fragment's lifetime, so the views, decorations and listeners
     * set up in initView survive later onCreateView calls.
     */
    private View view;
    private MainActivity activity;
    
    ////待授权的第三方应用链接
    private String hmskLinkUrl;
    
    ////用户查询的个人信息
    private int busCodeStatus=22;//乘车码
    /**
     * Both statuses start at 22, which matches none of the 0 or 1 checks in the click handlers, so
     * until onGetCardInfoSuc overwrites them taps follow the branches for a card outside status 0
     * or 1.
     */
    private int citizenStatus=22;//市民卡
    
    /**
     * Holds the link of the tapped dining item until onEncryptMobileSuc appends the encrypted
     * value to it.
     */
    private String diningHallLinkUrl;////餐饮消费的链接
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call, inflate and set up everything. On later calls, reuse the cached view,
        // but detach it from its old parent first, because a View may have only one parent and
        // returning it while still attached would make the framework's add fail.
        if (view == null) {
            view = inflater.inflate(R.layout.frgmt_service, container, false);
            activity = (MainActivity) getActivity();
            initView();
            initData();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    /**
     * Finds views, attaches listeners, then sets up layout managers; runs only on the first
     * inflation, so decorations are added exactly once instead of stacking their offsets on every
     * view recreation.
     */
    private void initView() {
        findView();
        setListener();
        // The layout params object is changed in place before the first layout pass, so the
        // placeholder takes the status bar height when it is measured.
        final ViewGroup.LayoutParams layoutParams = viewStatusBar.getLayoutParams();
        ImmersionBar.with(this);
        layoutParams.height = ImmersionBar.getStatusBarHeight(activity);
        // The selected apps scroll sideways in one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSelApps.setLayoutManager(linearLayoutManager);

        // Each category grid has four columns, and its decoration is built with the same span
        // count of 4 so spacing matches the columns.
        rvTraffic.setLayoutManager(new GridLayoutManager(activity,4));
        rvTraffic.addItemDecoration(new GridSpacingItemDecoration(4, 6, false));

        rvCardService.setLayoutManager(new GridLayoutManager(activity,4));
        rvCardService.addItemDecoration(new GridSpacingItemDecoration(4, 6, false));

        rvConvenienceSvc.setLayoutManager(new GridLayoutManager(activity,4));
        rvConvenienceSvc.addItemDecoration(new GridSpacingItemDecoration(4, 6, false));
    }
    
    private void findView() {
        viewStatusBar = view.findViewById(R.id.toolbar);
        btnAdd = view.findViewById(R.id.btn_add);
        rvSelApps = view.findViewById(R.id.rv_personal_app);
        rvTraffic = view.findViewById(R.id.rv_traffic);
        rvCardService = view.findViewById(R.id.rv_card_service);
        rvConvenienceSvc = view.findViewById(R.id.rv_convenience_service);
        tvTrafficTitle = view.findViewById(R.id.tv_title_traffic);
        tvCardTitle = view.findViewById(R.id.tv_title_card);
        tvConvenienceTitle = view.findViewById(R.id.tv_title_convenience);
        srlLoading = view.findViewById(R.id.srl_loading);
    }
    
    private void setListener() {
        // The edit screen receives the current selection and all category apps joined in traffic,
        // card, convenience order, with null or empty lists skipped. The casts rely on each list
        // being an ArrayList, which holds because selAppList and allAppList are created as
        // ArrayList and the category lists are cast when stored.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, EditMyAppActivity.class);
                intent.putParcelableArrayListExtra("appList", (ArrayList<? extends Parcelable>) selAppList);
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
        srlLoading.setColorSchemeResources(R.color.red);
        // A pull reloads the lists only for a logged-in user, whose results arrive in the
        // onGet*Suc callbacks; otherwise the SMS login screen opens.
        srlLoading.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (LoginStatusMgr.getInstance().isLogined()) {
                    iMyAppPresenter.reqApplicationList();
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
    
    /**
     * Registers with EventBus before the first request so that events raised by that request reach
     * this fragment; isRegistered guards against a second register call, which EventBus rejects.
     */
    private void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        iMyAppPresenter=new MyAppPresenter(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Logged-out users get no list request, so the grids stay empty until a
        // GetUserInfoSucEvent or a pull triggers one.
        if (LoginStatusMgr.getInstance().isLogined()) {
            iMyAppPresenter.reqApplicationList();
        }

        iHshPresenter=new HshPresenter(this);

        // Read from encrypted preferences with a default of 1 when no value is stored.
        busCodePref = SecureSharedPreferences.getInt("buscode", 1);

        iDingHallPresenter=new DingHallPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, matching the single registration done when the view was first
        // created.
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * Reloads the app lists whenever user info arrives with data, such as after login; a null
     * payload is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserInfoSucEvent(GetUserInfoSucEvent event) {
        if (event.getUserInfoData() != null) {
            iMyAppPresenter.reqApplicationList();
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReqMyAppSucEvent(ReqMyAppSucEvent event) {
        Log.i("--->", "onReqMyAppSucEvent: ");
        List<PersonalApp> list = event.getList();
        if (list != null && list.size() > 0) {
            List<Integer> appIdList = new ArrayList<>();
            PersonalApp personalApp;
            for (int i = 0; i < list.size(); i++) {
                personalApp = list.get(i);
                appIdList.add(personalApp.getId());
            }
            resetSelAppList(appIdList);
        }
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (LoginStatusMgr.getInstance().isLogined()) {
                iMyAppPresenter.queryElecCitizenCardInfo();
            }
            resetSelAppList();
            
        }
    }
    
    /**
     * Uses Common.personalApps only when logged in and non-empty, and passes just the ids, so each
     * selection resolves to the object held in the category lists rather than the shared one.
     */
    private void resetSelAppList() {
        if (LoginStatusMgr.getInstance().isLogined() && Common.personalApps != null && Common.personalApps.size() > 0) {
            List<PersonalApp> appList = Common.personalApps;
            List<Integer> appIdList = new ArrayList<>();
            PersonalApp appTemp;
            for (int i = 0; i < appList.size(); i++) {
                appTemp = appList.get(i);
                appIdList.add(appTemp.getId());
            }
            resetSelAppList(appIdList);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (LoginStatusMgr.getInstance().isLogined()) {
            resetSelAppList();
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditMyAppEvent(EditMyAppEvent event) {
        List<Integer> appIdList = event.getAppIdList();
        if (appIdList != null && appIdList.size() > 0) {
            resetSelAppList(appIdList);
        }
    }
    
    /**
     * 重置选中应用展示列表
     */
    private void resetSelAppList(List<Integer> personalAppIdList) {
        // Each id is looked up in traffic, then card service, then convenience; the first match
        // wins, unknown ids are dropped and input order is kept. Example: ids [4, 56, 99], with 4
        // in traffic, 56 in card service and 99 nowhere, give [traffic 4, card 56].
        selAppList = new ArrayList<>();
        PersonalApp personalApp = null;
        for (int id : personalAppIdList) {
            personalApp = findAppFromTrafficAppList(id);
            if (personalApp == null) {
                personalApp = findAppCardSvcAppList(id);
            }
            if (personalApp == null) {
                personalApp = findApp(convenienceSvcAppList, id);
            }
            if (personalApp != null) {
                selAppList.add(personalApp);
            }
        }

        // The adapter is replaced only when something matched, so an all-unknown list leaves the
        // old row on screen while selAppList itself is now empty.
        if (selAppList.size() > 0) { 
            selAppListRvAdapter = new SelAppListRvAdapter(activity, selAppList);
            rvSelApps.setAdapter(selAppListRvAdapter);
        }
    }
    
    /**
     * 根据Id在交通出行列表中找到对应的应用对象
     * @param id
     * @return
     */
    private PersonalApp findAppFromTrafficAppList(int id) {
        return findApp(trafficAppList, id);
    }
    
    /**
     * 根据Id在一卡通服务列表中找到对应的应用对象
     * @param id
     * @return
     */
    private PersonalApp findAppCardSvcAppList(int id) {
        return findApp(cardSvcAppList, id);
    }

    /**
     * Linear scan returning the first app whose id equals the one given, or null for a null or
     * empty list or when none matches.
     */
    private PersonalApp findApp(List<PersonalApp> apps, int id) {
        PersonalApp personalApp=null;
        if (apps == null || apps.size() <= 0) return null;
        for (PersonalApp p : apps) {
            if (p.getId() == id) {
                personalApp = p;
                break;
            }
        }
        return personalApp;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of the QR scanner, the permission settings screen and the authentication screen
        // all arrive here and are told apart only by request code.
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned text is URL-encoded and appended to the query; a scan of "ABC" opens
        // TAXI_PAYMENT + "?qr=ABC".
        if (requestCode == REQ_CODE_QR) {
            // A cancelled scan or missing data does nothing; a null parse result also stops before
            // the browser opens.
            if (resultCode == Activity.RESULT_OK && data!=null) {
                //处理扫描结果，打开支付页面
                String resultStr = CameraScan.parseScanResult(data);
                Log.i("qr result--->", ""+resultStr);
                if (resultStr == null) {
                    return;
                }
                String url = Const.WebPageUrl.TAXI_PAYMENT + "?qr=" + Uri.encode(resultStr);
                Log.i("--->", "onActivityResult: url " + url);
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        } else if (requestCode == 20007) {//从权限设置页面返回
            if (PermissionUtil.hasCameraPermission(activity)) {
                startScanQr();
            }
        } else if (requestCode == REQ_CODE_AUTHENTICATE){
            //实名认证页面返回，发送认证事件
            Log.i("--->", "onActivityResult: REQ_CODE_CERTIFICATION");
            // Posts the event whatever the result code, so subscribers cannot tell from it whether
            // authentication succeeded.
            EventBus.getDefault().post(new AuthenticateEvent());
        }
    }

    /**
     * 获取交通出行应用列表
     * @param trafficAppList
     */
    @Override
    public void onGetTrafficAppSuc(List<PersonalApp> trafficAppList) {
        // A null or empty list hides the traffic section and stops the refresh spinner;
        // trafficAppList keeps its previous contents.
        if (trafficAppList == null || (trafficAppList != null && trafficAppList.size() == 0)) {
            tvTrafficTitle.setVisibility(View.GONE);
            rvTraffic.setVisibility(View.GONE);
            srlLoading.setRefreshing(false);
            return;
        }
        tvTrafficTitle.setVisibility(View.VISIBLE);
        rvTraffic.setVisibility(View.VISIBLE);
        // The cast needs the presenter to deliver an ArrayList; the stored list feeds
        // resetSelAppList and the edit screen.
        this.trafficAppList= (ArrayList<PersonalApp>) trafficAppList;
        // Each app is wrapped in a new PersonAppVo because the adapter works on that type.
        List<PersonAppVo> personAppVos=new ArrayList<>();
        PersonAppVo personAppVo;
        for (PersonalApp p : trafficAppList) {
            personAppVo=new PersonAppVo();
            personAppVo.setPersonalApp(p);
            personAppVos.add(personAppVo);
        }
        PersonalAppListRvAdapter trafficAdapter = new PersonalAppListRvAdapter(activity, personAppVos);
        rvTraffic.setAdapter(trafficAdapter);
        // Type 1 dispatches on id as the inline notes mark; ids other than 1, 3 and 4 do nothing.
        // Type 4 opens the app's link, except that when citizenStatus is 0 or 1 an app named
        // "乘车记录" opens a fixed page under H5_SERVER. Other types are ignored.
        trafficAdapter.setOnItemClickListener(new PersonalAppListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int type=personAppVos.get(position).getPersonalApp().getType();
                if (type == 1) {
                    int id = personAppVos.get(position).getPersonalApp().getId();
                    if (id == 1) {//乘车码
                        activity.gotoBuscodePage();
                    } else if (id == 3) {//一卡通
                        if (LoginStatusMgr.getInstance().isLogined()) {
                            YktTool.startYktPage(activity);
                        } else {
                            Intent intent = new Intent(activity, SmsLoginActivity.class);
                            startActivity(intent);
                        }
                    } else if (id == 4) {//扫码支付
                        gotoTaxiPay();
                    }
                } else if (type == 4) {//webview
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    if ((citizenStatus==0 || citizenStatus==1)) {
                        if (personAppVos.get(position).getPersonalApp().getName().equals("乘车记录")) {
                            intent.putExtra("url", Const.H5_SERVER + "/nBuscoderecord");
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
        // This callback stops the spinner on both paths.
        srlLoading.setRefreshing(false);
    }
    
    /**
     * The QR scan runs only with camera permission; a granted permission leads straight to the
     * scanner, otherwise a request is made whose outcome comes back through the EasyPermissions
     * callbacks.
     */
    private void gotoTaxiPay() {//进入扫码页面
        // Camera is a runtime permission from API 23; on older versions it is granted at install,
        // so scanning starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (EasyPermissions.hasPermissions(activity, PermissionUtil.PERMISSION_CAMERA)) {
                startScanQr();
            } else { 
                permissionCheck();
            }
        } else {//API<=22
            startScanQr();
        }
    }

    private void permissionCheck(){
        // Uses code 20007 so that a later trip through the settings screen returns with the same
        // code to onActivityResult.
        EasyPermissions.requestPermissions(activity, "该功能正常运行需要获取手机视频拍照权限", 20007, PermissionUtil.PERMISSION_CAMERA);
    }

    /**
     * The scanner's result comes back to onActivityResult under REQ_CODE_QR, which builds the
     * payment URL.
     */
    private void startScanQr() {
        Intent qcIntent = new Intent(activity, QrCaptureActivity.class);
        startActivityForResult(qcIntent, REQ_CODE_QR);
    }

    /**
     * 获取一卡通服务列表
     * @param cardServiceAppList
     */
    @Override
    public void onGetCardServiceAppSuc(List<PersonalApp> cardServiceAppList) {
        // A null or empty list hides the card section and keeps cardSvcAppList unchanged.
        if (cardServiceAppList == null || (cardServiceAppList != null && cardServiceAppList.size() == 0)) {
            tvCardTitle.setVisibility(View.GONE);
            rvCardService.setVisibility(View.GONE);
            return;
        }
        tvCardTitle.setVisibility(View.VISIBLE);
        rvCardService.setVisibility(View.VISIBLE);
        // Stored with the same ArrayList cast as the traffic list.
        this.cardSvcAppList= (ArrayList<PersonalApp>) cardServiceAppList;
        List<PersonAppVo> personAppVos=new ArrayList<>();
        PersonAppVo personAppVo;
        for (PersonalApp p : cardServiceAppList) {
            personAppVo=new PersonAppVo();
            personAppVo.setPersonalApp(p);
            personAppVos.add(personAppVo);
        }
        PersonalAppListRvAdapter cardSvcAdapter = new PersonalAppListRvAdapter(activity, personAppVos);
        rvCardService.setAdapter(cardSvcAdapter);
        // Checks run in a fixed order: a null link ends the tap; id 56 needs login and continues
        // in onEncryptMobileSuc; links containing the configured host continue in
        // onQueryIsHshAuthorizeSuc, with no login check; orderNum "198" with login queries the
        // balance; anything else opens the browser after a login check.
        cardSvcAdapter.setOnItemClickListener(new PersonalAppListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String link = personAppVos.get(position).getPersonalApp().getLink();
                if (link == null) {
                    return;
                }

                if (personAppVos.get(position).getPersonalApp().getId() == 56) {//餐饮消费
                    if (LoginStatusMgr.getInstance().isLogined()) {
                        // The link is saved before the asynchronous call because the callback
                        // needs it to build the final URL.
                        diningHallLinkUrl=link;
                        iDingHallPresenter.encryptMobile();
                    } else {
                        Intent intent = new Intent(activity, SmsLoginActivity.class);
                        startActivity(intent);
                    }
                    return;
                }
                
                if (link.contains("m-lcpro.lianchuanghj.com")) {//需授权的第三方链接
                    // Saved so onHshAuthorizeSuc can append the access token to it; a later tap on
                    // another such item replaces it.
                    hmskLinkUrl=link;
                    iHshPresenter.queryIsAuthorize();
                    return;
                } else {
                    if (personAppVos.get(position).getPersonalApp().getOrderNum().equals("198")
                            && LoginStatusMgr.getInstance().isLogined()) {//查询余额
                        iMyAppPresenter.queryBalance();
                        return;
                    }
                }

                if (LoginStatusMgr.getInstance().isLogined()) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    String appName = personAppVos.get(position).getPersonalApp().getName();

                    // When citizenStatus is 0 or 1, two names get special pages: the cancellation
                    // entry picks its page from CacheInfoTool.pickBindBank, 3 or 4, and the
                    // arrears entry opens NERROR_ORDER. All other names open their own link.
                    if (citizenStatus==0 || citizenStatus==1) {
                        switch (appName) {
                            case "申请注销":
                                //按绑定的银行选择注销页面
                                int bindBankCode = CacheInfoTool.pickBindBank();
                                if (bindBankCode == 3) {
                                    intent.putExtra("url", Const.WebPageUrl.NCANCEL_ACCOUNT);
                                } else if (bindBankCode == 4) {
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
                        // Otherwise the same two names are blocked with a toast only when
                        // busCodeStatus is 0; with the default 22 they open their own link like
                        // the rest.
                        if (appName.equals("申请注销")) {
                            if (busCodeStatus == 0) {//乘车码未开通
                                Toast.makeText(activity, "电子市民卡未开启", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else if (appName.equals("欠费补交")) {
                            if (busCodeStatus == 0) {//乘车码未开通
                                Toast.makeText(activity, "电子市民卡未开启", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        intent.putExtra("url", link);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(activity, SmsLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 授权成功后回调
     * @param resp
     */
    @Override
    public void onHshAuthorizeSuc(AuthorizeResp resp) {
        // Code 0 closes any open dialog and opens the saved link with the access token appended as
        // is; the browser is told not to add its own token. Any other code shows the message and
        // relabels the dialog button so the user can retry.
        if (resp.getCode() == 0) {
            if (hshDialog != null && hshDialog.isShowing()) {
                hshDialog.dismiss();
            }
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("isNeedAddNgAccessToken", false);
            intent.putExtra("url", hmskLinkUrl + resp.getData().getGl_access_token());
            startActivity(intent);
        } else {
            Toaster.show(activity, resp.getMsg());
            if (hshDialog != null && hshDialog.isShowing()) {
                hshDialog.setConfirmBtnTxt("重新授权");
            }
        }
    }

    @Override
    public void onHshAuthorizeFail(String err) {
        if (hshDialog != null && hshDialog.isShowing()) {
            hshDialog.setConfirmBtnTxt("重新授权");
        }
        Toaster.show(activity, err);
    }

    @Override
    public void onQueryIsHshAuthorizeSuc(RespBase respBase) {
        if (respBase.getCode() == 0) {//已授权，直接请求授权信息
            iHshPresenter.authorize();
        } else {// 没授权，提示框，确认授权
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
    public void onQueryIsHshAuthorizeFail(String err) {
        // The error text is shown and no dialog opens, so the tap has no other effect.
        Toaster.show(activity, err);
    }

    /**
     * 获取便民服务列表
     * @param convenientSvcAppList
     */
    @Override
    public void onGetConvenienceAppSuc(List<PersonalApp> convenientSvcAppList) {
        // A null or empty list hides the convenience section and keeps convenienceSvcAppList
        // unchanged.
        if (convenientSvcAppList == null || (convenientSvcAppList != null && convenientSvcAppList.size() == 0)) {
            tvConvenienceTitle.setVisibility(View.GONE);
            rvConvenienceSvc.setVisibility(View.GONE);
            return;
        }
        tvConvenienceTitle.setVisibility(View.VISIBLE);
        rvConvenienceSvc.setVisibility(View.VISIBLE);
        // Stored with the same ArrayList cast as the other category lists.
        this.convenienceSvcAppList= (ArrayList<PersonalApp>) convenientSvcAppList;
        List<PersonAppVo> personAppVos=new ArrayList<>();
        PersonAppVo personAppVo;
        for (PersonalApp p : convenientSvcAppList) {
            personAppVo=new PersonAppVo();
            personAppVo.setPersonalApp(p);
            personAppVos.add(personAppVo);
        }

        PersonalAppListRvAdapter convenienceSvcAdapter = new PersonalAppListRvAdapter(activity, personAppVos);
        rvConvenienceSvc.setAdapter(convenienceSvcAdapter);
        // Convenience items open their link in the browser with no login or status check.
        convenienceSvcAdapter.setOnItemClickListener(new PersonalAppListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", personAppVos.get(position).getPersonalApp().getLink());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onGetAllAppFail(String err) {
        Toaster.show(activity, err);
        srlLoading.setRefreshing(false);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (perms != null && perms.contains(Manifest.permission.CAMERA)) {
            startScanQr();
        }
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        new AppSettingsDialog.Builder(this)
                .setTitle("权限已经被您拒绝")
                .setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限")
                .setRequestCode(20007)//设置requestCode
                .build()
                .show();
    }

    /**
     * 查询余额回调
     * @param balanceResq
     */
    @Override
    public void onQueryBalanceSuc(BalanceResq balanceResq) {
        // Code 0 opens the consumption query page; any other code sends the user to the card
        // binding page instead.
        if (balanceResq.getCode() == 0) {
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
    public void onQueryBalanceFail(String err) {
        // Failures only show the error text; no page opens.
        Toaster.show(activity, err);
    }

    @Override
    public void onGetCardInfoSuc(QueryCardInfo queryCardInfo) {
        if (queryCardInfo == null) {
            return;
        }
        if (queryCardInfo.getData() == null) {
            return;
        }
        busCodeStatus = queryCardInfo.getData().getBusCodeStatus();
        citizenStatus = queryCardInfo.getData().getCardStatus();
    }

    @Override
    public void onGetProductListSuc(GetProductListResp resp) {

    }

    @Override
    public void onGetProductListFail(String err) {

    }

    @Override
    public void onEncryptMobileSuc(EncryptMobileResp resp) {
        if (resp.getCode() == 0) {
            String url=diningHallLinkUrl + resp.getData();
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("isNeedAddNgAccessToken", false);
            startActivity(intent);
        } else {
            Toaster.show(activity, resp.getMsg());
        }
    }

    @Override
    public void onEncryptMobileFail(String err) {
        // The error text is shown and diningHallLinkUrl keeps the last tapped link.
        Toaster.show(activity, err);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutSucEvent(LogoutSucEvent event) {}
}
