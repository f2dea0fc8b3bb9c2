/*
 * Drives the home screen. When its view is created it asks the injected presenters for menu data
 * and banner images, wires the grid click handlers, and starts location once permission is
 * granted. Presenter callbacks then fill the two menu grids, the carousel, the bottom banner and
 * the weather panel. The county shown, and the weather requested for it, come from the first
 * usable location fix or from a county picked in SelectCountyActivity. Once mSelectCounty is set,
 * later location fixes are ignored. The weather panel slides in and out on tap, and location is
 * stopped when the view is destroyed.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.github.jalriro.log.L;
import com.github.jalriro.tools.fastjson.JSON;
import com.github.jalriro.tools.listadapter.HelperAdapter;
import com.github.jalriro.tools.listadapter.ViewHolder;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.Banner;
import com.valvito.xzcitycard.bean.County;
import com.valvito.xzcitycard.bean.Menu;
import com.valvito.xzcitycard.bean.QrContentBean;
import com.valvito.xzcitycard.bean.resbean.Weather;
import com.valvito.xzcitycard.constants.Constant;
import com.valvito.xzcitycard.dialog.MyHuiCodeDialog;
import com.valvito.xzcitycard.engine.LocalLocationEngine;
import com.valvito.xzcitycard.mvppresenter.BannerPresenter;
import com.valvito.xzcitycard.mvppresenter.MainNewPresenter;
import com.valvito.xzcitycard.mvppresenter.QueryPayPresenter;
import com.valvito.xzcitycard.mvpview.BannerMvpView;
import com.valvito.xzcitycard.mvpview.MainNewMvpView;
import com.valvito.xzcitycard.mvpview.QueryPayMvpView;
import com.valvito.xzcitycard.mvpview.activity.AboutUsActivity;
import com.valvito.xzcitycard.mvpview.activity.ApplyHuiCardActivity;
import com.valvito.xzcitycard.mvpview.activity.AppointCarActivity;
import com.valvito.xzcitycard.mvpview.activity.BindingBusCardActivity;
import com.valvito.xzcitycard.mvpview.activity.CardActivity;
import com.valvito.xzcitycard.mvpview.activity.CityCardApplyActivity;
import com.valvito.xzcitycard.mvpview.activity.LivingPaymentActivity;
import com.valvito.xzcitycard.mvpview.activity.MainActivity;
import com.valvito.xzcitycard.mvpview.activity.NewPayQueryActivity;
import com.valvito.xzcitycard.mvpview.activity.OrderListActivity;
import com.valvito.xzcitycard.mvpview.activity.PayActivity;
import com.valvito.xzcitycard.mvpview.activity.PureTextWebViewActivity;
import com.valvito.xzcitycard.mvpview.activity.RealBindingBusCardActivity;
import com.valvito.xzcitycard.mvpview.activity.SelectCountyActivity;
import com.valvito.xzcitycard.utils.CommonUtils;
import com.valvito.xzcitycard.widget.ImgViewPager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the view for three presenters and as the location listener, so data callbacks and
 * location fixes all land on this fragment.
 */
public class MainFragment extends BaseFragment implements OnFragmentRefresh, MainNewMvpView,
        QueryPayMvpView, BannerMvpView,
        AMapLocationListener {

    /**
     * Request code that lets onActivityResult recognise the county picker's result.
     */
    private static final int SELECTCOUNTY_REQUESTCODE = 1000;
    @Bind(R.id.gv_menu)
    GridView gv_menu;
    @Bind(R.id.gv_menu2)
    GridView gv_menu2;
    @Bind(R.id.ivp_ad)
    ImgViewPager ivp_ad;
    @Bind(R.id.rl_weather)
    RelativeLayout rl_weather;
    @Bind(R.id.v_source_top_line)
    View v_source_top_line;
    @Bind(R.id.iv_weather)
    ImageView iv_weather;
    @Bind(R.id.tv_weather_degree)
    TextView tv_weather_degree;
    @Bind(R.id.iv_weather_dragger)
    ImageView iv_weather_dragger;
    @Bind(R.id.tv_temperature_scope)
    TextView tv_temperature_scope;
    @Bind(R.id.tv_air_quality)
    TextView tv_air_quality;
    @Bind(R.id.sv_content)
    ScrollView sv_content;
    @Bind(R.id.iv_banner2)
    ImageView iv_banner2;
    @Bind(R.id.tv_county)
    TextView tv_county;
    /**
     * These are filled by the inject call in onCreateView, so they are non-null by the time
     * onViewCreated calls them.
     */
    @Inject
    MainNewPresenter mPresenter;
    @Inject
    QueryPayPresenter mQueryPayPresenter;
    @Inject
    BannerPresenter mBannerPresenter;
    /**
     * Two sublist views of the list the presenter delivers. Index i in each list matches grid
     * position i.
     */
    private List<Menu> mMenus;
    private List<Menu> mMenus2;
    /**
     * Weather panel height in pixels. It stays 0 until handlerMiddleAd runs.
     */
    private int mMRlWeatherHeight;
    private String mEncodeMemberId;
    private boolean isScrollToButtom;
    private boolean mIsBind;
    /**
     * Tracks whether the weather panel is open. It flips only when an animation ends.
     */
    private boolean isWeatherShow = false;
    /**
     * Stays null until permission is granted, which is why onDestroyView checks it first.
     */
    private AMapLocationClient mLocationClient = null;
    /**
     * null means no county is known yet. While it is null, location fixes may set the county.
     */
    private County mSelectCounty = null;

    @Override
    protected CharSequence getTopTitle() {
        return "";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection happens before inflation, so all presenters exist before any callback can
        // reach this fragment.
        getComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDisableNavigationIcon();
        // Results arrive later through onMenuData and onBannerImageData. The grid listeners read
        // mMenus at click time, so they can be registered before the data exists.
        mPresenter.gainMenuData();
        mBannerPresenter.obtainBannerImage();
        setListener();
        isScrollToButtom = false;
        //检查权限后启动定位
        LocalLocationEngine.checkPermissions(getActivity(), new LocalLocationEngine.OnPermissedCallback() {
            @Override
            public void onPermissioned() {
                mLocationClient = LocalLocationEngine.startLocation(getActivity(), MainFragment.this);
            }
        });
    }

    private void setListener() {
        // Entries are matched by comparing the menu's display name with string resources, not by
        // position. A name that matches no branch does nothing.
        gv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Menu menu = mMenus.get(position);
                if (CommonUtils.getString(R.string.title_give).equals(menu.getName())) {
                    launch(PayActivity.class);
                } else if (CommonUtils.getString(R.string.title_service_net).equals(menu.getName())) {
                    Intent intent = new Intent(getContext(), PureTextWebViewActivity.class);
                    intent.putExtra("title", "市民卡网点");
                    intent.putExtra("path", "https://app.citycard.example/detail/network-list.html");
                    intent.putExtra("webViewPathType", "urlFile");
                    intent.putExtra("pageTitleType", "userH5Title");
                    launch(intent);
                } else if (CommonUtils.getString(R.string.title_pay).equals(menu.getName())) {
                    // bindCardCheck returns the card number. When it is empty, nothing is
                    // launched.
                    String cityCardNo = CommonUtils.bindCardCheck(getContext());
                    if (!TextUtils.isEmpty(cityCardNo)) {
                        Intent intent = new Intent(getContext(), NewPayQueryActivity.class);
                        // The pay and query entries open the same screen and differ only in this
                        // flag: 2 here, 1 for query.
                        intent.putExtra("zhifutype", 2);
                        launch(intent);
                    }
                } else if (CommonUtils.getString(R.string.title_query).equals(menu.getName())) {
                    String cityCardNo = CommonUtils.bindCardCheck(getContext());
                    if (!TextUtils.isEmpty(cityCardNo)) {
                        Intent intent = new Intent(getContext(), NewPayQueryActivity.class);
                        intent.putExtra("zhifutype", 1);
                        launch(intent);
                    }
                } else if (CommonUtils.getString(R.string.title_citycard_apply).equals(menu.getName())) {
                    launch(CityCardApplyActivity.class);
                } else if (CommonUtils.getString(R.string.title_92560_car).equals(menu.getName())) {
                    launch(AppointCarActivity.class);
                } else if (CommonUtils.getString(R.string.title_shuidainmei).equals(menu.getName())) {
                    launch(LivingPaymentActivity.class);
                }
            }
        });
        gv_menu2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Menu menu = mMenus2.get(position);

                // Uses the same name-matching scheme as the first grid, against the second set of
                // six menus.
                if (CommonUtils.getString(R.string.title_huimingka).equals(menu.getName())) {
                    launch(ApplyHuiCardActivity.class);
                } else if (CommonUtils.getString(R.string.title_service_net).equals(menu.getName())) {
                    Intent intent = new Intent(getContext(), PureTextWebViewActivity.class);
                    intent.putExtra("title", "市民卡网点");
                    intent.putExtra("path", "https://app.citycard.example/detail/network-list.html");
                    intent.putExtra("webViewPathType", "urlFile");
                    intent.putExtra("pageTitleType", "userH5Title");
                    launch(intent);
                } else if (CommonUtils.getString(R.string.title_loss_cancel).equals(menu.getName())) {
                    // Decides which binding screen to open: the real binding screen when a card is
                    // bound, otherwise the bind screen.
                    boolean isBind = CommonUtils.bindCardCheckNoAutoTip(getContext());
                    if (isBind) {
                        launch(RealBindingBusCardActivity.class);
                    } else {
                        launch(BindingBusCardActivity.class);
                    }
                } else if (CommonUtils.getString(R.string.title_bus_subway).equals(menu.getName())) {
                    Intent intent = new Intent(getContext(), PureTextWebViewActivity.class);
                    intent.putExtra("title", "公交地铁列表");
                    intent.putExtra("path", "https://web.chelaile.net.cn/wwd/index?src=webapp_citycard");
                    intent.putExtra("webViewPathType", "urlFile");
                    intent.putExtra("pageTitleType", "userH5Title");
                    launch(intent);
                } else if (CommonUtils.getString(R.string.title_licai).equals(menu.getName())) {
                    ((MainActivity) getActivity()).prepareOpenPluginApp("com.linkagefin.xzcitycard",
                            "xzplugfinance.apk", null);
                } else if (CommonUtils.getString(R.string.title_green_travel).equals(menu.getName())) {
                    Intent intent = new Intent(getContext(), PureTextWebViewActivity.class);
                    intent.putExtra("title", "绿色出行列表");
                    intent.putExtra("path", "https://app.citycard.example/detail/greenTravel-list.html");
                    intent.putExtra("webViewPathType", "urlFile");
                    intent.putExtra("pageTitleType", "userH5Title");
                    launch(intent);
                } else if (CommonUtils.getString(R.string.title_jiansu_one_card).equals(menu.getName())) {
                    Intent intent = new Intent(getContext(), PureTextWebViewActivity.class);
                    intent.putExtra("title", "江苏一卡通");
                    intent.putExtra("path", "http://mp.weixin.qq.com/s?__biz=MjM5NjcyMjY0NQ==&mid=200991162&idx=1&sn=b22ad1350fa6ce7a88d718b3c7431924#rd");
                    intent.putExtra("webViewPathType", "urlFile");
                    intent.putExtra("pageTitleType", "userNativieTitle");
                    launch(intent);
                } else if (CommonUtils.getString(R.string.title_xuzhou_citycard).equals(menu.getName())) {
                    Intent intent = new Intent(getContext(), PureTextWebViewActivity.class);
                    intent.putExtra("title", "徐州市民卡");
                    intent.putExtra("path", "http://mp.weixin.qq.com/s?__biz=MjM5NjcyMjY0NQ==&mid=200991108&idx=1&sn=f10d565a669f921d4bb981bbc3a8651a#rd");
                    intent.putExtra("webViewPathType", "urlFile");
                    intent.putExtra("pageTitleType", "userNativieTitle");
                    launch(intent);
                } else if (CommonUtils.getString(R.string.title_citycard).equals(menu.getName())) {
                    launch(CardActivity.class);
                } else if (CommonUtils.getString(R.string.title_citycard_apply).equals(menu.getName())) {
                    launch(CityCardApplyActivity.class);
                }
            }
        });
    }

    @Override
    protected BasePresenter[] initPresenters() {
        // Returns the three injected presenters for the base class to manage.
        return new BasePresenter[]{mPresenter, mQueryPayPresenter, mBannerPresenter};
    }

    @OnClick({R.id.rl_top_weather, R.id.iv_topright_order, R.id.iv_topright_mine, R.id.tv_top_menu_left, R.id.tv_top_menu_right, R.id.ll_county})
    public void onClickView(View v) {
        // Dispatches by view id for all the views bound to this handler.
        switch (v.getId()) {
            case R.id.rl_top_weather:

                // Toggles the weather panel open or closed.
                animWeather();
                break;
            case R.id.iv_topright_order:

                toOrder();

                break;
            case R.id.iv_topright_mine:
                launch(AboutUsActivity.class);
                break;
            case R.id.tv_top_menu_right:
                launch(NewPayQueryActivity.class);

                break;

            case R.id.ll_county:
                Intent intent = new Intent(getContext(), SelectCountyActivity.class);
                // Called on the fragment itself, so the result comes back to this fragment's
                // onActivityResult with the same request code.
                startActivityForResult(intent, SELECTCOUNTY_REQUESTCODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored. On RESULT_OK, data is expected to be non-null and to carry
        // the SELECT_COUNTY extra.
        if (requestCode == SELECTCOUNTY_REQUESTCODE && resultCode == Activity.RESULT_OK) {
            // Setting mSelectCounty here also makes onLocationChanged skip later fixes, so a
            // manual pick is never overwritten by location.
            mSelectCounty = (County) data.getSerializableExtra("SELECT_COUNTY");
            tv_county.setText(mSelectCounty.getName());
            mPresenter.queryWeather(mSelectCounty.getCode());
        }
    }

    private void toOrder() {
        // The order list opens only when a card is bound (non-empty number), with uitype 1.
        String cityCardNo = CommonUtils.bindCardCheck(getContext());
        if (!TextUtils.isEmpty(cityCardNo)) {
            Intent intent = new Intent(getContext(), OrderListActivity.class);
            intent.putExtra("uitype", 1);
            launch(intent);
        }
    }

    /**
     * Slides the weather panel by its own height. For example, 41dp at density 2 gives 82 px: a
     * closed panel moves from -82 to 0, and an open one from 0 to -82. The flag changes only at
     * the end, so a tap during the one-second run reads the old state and starts another animation
     * in the same direction.
     */
    private void animWeather() {
        int startY;
        int endY;
        if (!isWeatherShow) {
            startY = -mMRlWeatherHeight;
            endY = 0;
        } else {
            startY = 0;
            endY = -mMRlWeatherHeight;
        }
        ObjectAnimator rlWeatherTranslationY = ObjectAnimator.ofFloat(rl_weather, "translationY", startY, endY);
        rlWeatherTranslationY.setDuration(1000);
        rlWeatherTranslationY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // When opening, the panel is shown before it starts moving, and the divider line
                // and arrow icon swap at the same moment.
                if (!isWeatherShow) {
                    rl_weather.setVisibility(View.VISIBLE);
                    v_source_top_line.setVisibility(View.GONE);
                    iv_weather_dragger.setImageResource(R.drawable.icon_index_weather_dragger_up);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When closing, the panel is hidden only after it has slid out, so it stays
                // visible during the motion.
                if (isWeatherShow) {
                    rl_weather.setVisibility(View.GONE);
                    v_source_top_line.setVisibility(View.VISIBLE);
                    iv_weather_dragger.setImageResource(R.drawable.icon_index_weather_dragger);
                }
                // Equivalent to negating the flag. It runs after the visibility checks above,
                // which rely on the old value.
                isWeatherShow = !isWeatherShow ? true : false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        rlWeatherTranslationY.start();
    }

    @Override
    public void onMenuData(List<Menu> menus) {
        // Needs at least twelve menus, or subList throws IndexOutOfBoundsException. Entries after
        // index 11 are not shown. The sublists are backed by the presenter's list, so structural
        // changes to that list invalidate them.
        mMenus = menus.subList(0, 6);
        mMenus2 = menus.subList(6, 12);
        // Both grids use the same item layout, each filled from its own sublist.
        gv_menu.setAdapter(new HelperAdapter<Menu>(getContext(), R.layout.item_new_mainmenu, mMenus) {
            @Override
            protected void inflateViewData(ViewHolder viewHolder, int position) {
                Menu menu = mMenus.get(position);
                viewHolder.setTextView(R.id.tv_menu, menu.getName());
                viewHolder.setImageViewResource(R.id.iv_menu, menu.getIconResId());
            }
        });
        gv_menu2.setAdapter(new HelperAdapter<Menu>(getContext(), R.layout.item_new_mainmenu, mMenus2) {
            @Override
            protected void inflateViewData(ViewHolder viewHolder, int position) {
                Menu menu = mMenus2.get(position);
                viewHolder.setTextView(R.id.tv_menu, menu.getName());
                viewHolder.setImageViewResource(R.id.iv_menu, menu.getIconResId());
            }
        });
    }

    @Override
    public void onWeatherData(Weather weather) {
        // A null result leaves the previous weather text in place.
        if (weather != null) {
            L.e("--------weather-" + weather.toString());
            tv_air_quality.setText("空气质量 " + weather.getAqi() + " " + weather.getQuality());
            tv_temperature_scope.setText("温度:" + weather.getMinTemprature() + "~" + weather.getMaxTemprature());
            tv_weather_degree.setText(weather.getTemperature());
            // The icon path is appended to Constant.BASE_URL. If the load fails, the default
            // weather icon is shown.
            Glide.with(getContext())
                    .load(Constant.BASE_URL + weather.getIcon())
                    .error(R.drawable.icon_index_weather)
                    .into(iv_weather);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onCodeImageData(byte[] datas) {
        // The dialog is shown first and then given the image bytes.
        MyHuiCodeDialog myHuiCodeDialog = new MyHuiCodeDialog(getContext());
        myHuiCodeDialog.show();
        myHuiCodeDialog.setCodeImageData(datas);
    }

    @Override
    public void onQueryQrContent(QrContentBean qrContentBean) {
    }

    @Override
    public void onBannerImageData(Banner banner) {
        L.e(">>>>>>>>", JSON.toJSONString(banner));
        /**
         * 最后一个横框图片加载
         */
        String image2 = banner.getBanner002().getImgUrl();
        Glide.with(getContext())
                .load(image2)
                .error(R.drawable.guangao_image)
                .into(iv_banner2);
        /**
         * 轮播图加载
         */
        List<Banner.BannerBean> list = banner.getBanner001();
        List<String> list1 = new ArrayList<>();
        List<String> descs = new ArrayList<>();
        targetUrl = new ArrayList<>();
        targetype = new ArrayList<>();
        for (Banner.BannerBean ba : list) {
            list1.add(ba.getImgUrl());
            // An empty description per image keeps descs the same length as the image list.
            descs.add("");
            targetype.add(ba.getTargetype());
            targetUrl.add(ba.getTargetUrl());
        }
        handlerMiddleAd(list1, descs);
    }

    /**
     * These lists are replaced on each banner callback. The click listener reads them at click
     * time, so it always sees the latest set.
     */
    List<String> targetUrl = null;
    List<String> targetype = null;

    private void handlerMiddleAd(List<String> list1, List<String> descs) {
        // 天气栏高度
        mMRlWeatherHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 41, getResources().getDisplayMetrics());
        ivp_ad.setVisibility(View.VISIBLE);
        ivp_ad.setFlag(5);
        // Old pages and data are cleared before the new URLs are set, so a repeated banner
        // callback replaces the slides rather than adding to them.
        ivp_ad.removeAllViews();
        ivp_ad.removeAllData();
        ivp_ad.setPicUrls(list1);
        ivp_ad.setImageDescriptions(descs);
        ivp_ad.setFlagRefresh(true);
        ivp_ad.invalidate();
        ivp_ad.show(getContext());
        ivp_ad.setOnImgClickListener(new ImgViewPager.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                // Only type "1" opens its URL through an ACTION_VIEW intent. Other types and null
                // types do nothing.
                if (targetype.get(position) != null && targetype.get(position).equals("1")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(targetUrl.get(position));
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored once a county is known, whether it came from a manual pick or from an
        // earlier fix.
        if (amapLocation != null
                && mSelectCounty == null) {
            // An error code of 0 marks a successful fix.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                String address = amapLocation.getAddress();
                String city = amapLocation.getCity();//城市信息
                String district = amapLocation.getDistrict();//城区信息
                String street = amapLocation.getStreet();//街道信息
                String streetNum = amapLocation.getStreetNum();//街道门牌号信息
                String cityCode = amapLocation.getCityCode();//城市编码
                String adCode = amapLocation.getAdCode();//地区编码
                L.e("MainFragment----district:" + district + " street:" + street
                        + " cityCode:" + cityCode + "  adCode:" + adCode);
                // With an empty district nothing is set and mSelectCounty stays null, so the next
                // fix gets another chance.
                if (!TextUtils.isEmpty(district)) {
                    tv_county.setText(district);
                    // adCode plays the role of the county code, matching what queryWeather
                    // receives after a manual pick.
                    mPresenter.queryWeather(adCode);
                    mSelectCounty = new County(district, adCode);
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The client exists only if permission was granted. It is stopped first and then released.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }
}
