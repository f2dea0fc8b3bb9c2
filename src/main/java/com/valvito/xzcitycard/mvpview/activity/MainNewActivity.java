/*
 * Drives the main home screen: a grid of menu entries, a rotating ad pager, a weather panel that
 * slides open, a bottom tab bar, and an entry that installs or launches a plugin app. onCreate
 * injects the presenter, sets the layout, asks the presenter for menu and weather data, fills the
 * ad pager, wires the grid, and creates a main-thread Handler. The presenter's answers come back
 * through onMenuData and onWeatherData, which fill the grid adapter, the mMenus list and the
 * weather views. Taps from the binder go to onClickView, which opens other screens, toggles the
 * weather panel, or starts the plugin flow. The plugin flow copies asset apks on worker threads
 * and reports each install result to the Handler.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.jalriro.log.L;
import com.github.jalriro.tools.listadapter.HelperAdapter;
import com.github.jalriro.tools.listadapter.ViewHolder;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.Menu;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.bean.resbean.Weather;
import com.valvito.xzcitycard.constants.Constant;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvppresenter.MainNewPresenter;
import com.valvito.xzcitycard.mvpview.MainNewMvpView;
import com.valvito.xzcitycard.utils.CommonUtils;
import com.valvito.xzcitycard.utils.FileUtil;
import com.valvito.xzcitycard.utils.PubUtils;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;
import com.valvito.xzcitycard.widget.ImgViewPager;
import com.morgoo.droidplugin.pm.PluginManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;

public class MainNewActivity extends BaseActivity implements MainNewMvpView {


    /**
     * One package name serves both purposes: the plugin manager uses it to check whether the
     * plugin is installed, and the package manager uses it to build the plugin's launch intent.
     */
    private static final String BlueAppPackageName = "com.melsadex.xuzhou"; //此apk的包名
    /**
     * The image ids and the descriptions are parallel arrays with five entries each, and the ad
     * pager takes them together. If an image is added or removed, a matching description has to be
     * added or removed at the same index.
     */
    private static final int[] LOCALE_IMAGE = {R.drawable.index_ad_banner1, R.drawable.index_ad_banner2, R.drawable.index_ad_banner3, R.drawable.index_ad_banner4, R.drawable.index_ad_banner5};
    private static final String[] LOCALE_IMAGE_DESC = {"", "", "", "", "",};

    @Bind(R.id.gv_menu)
    GridView gv_menu;
    @Inject
    MainNewPresenter mPresenter;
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
    @Bind(R.id.cb_main)
    CheckBox cb_main;
    @Bind(R.id.cb_mall)
    CheckBox cb_mall;
    @Bind(R.id.cb_bluedevice)
    CheckBox cb_bluedevice;
    @Bind(R.id.cb_mine)
    CheckBox cb_mine;
    /**
     * Holds the weather panel's height in pixels, computed once in handlerMiddleAd. animWeather
     * uses it as the offscreen translation.
     */
    private int mMRlWeatherHeight;
    /**
     * Records whether the weather panel is open. It flips only at the end of each slide animation.
     */
    private boolean isWeatherShow = false;
    /**
     * Created on the main thread in onCreate, so install threads can post their results here and
     * the UI work runs on the main thread.
     */
    private Handler mHandler;
    /**
     * Filled by onMenuData and indexed by grid position in the item click listener.
     */
    private List<Menu> mMenus;
    /**
     * Written from the install worker thread and then sent to mHandler as the message code.
     */
    private int mInstallResult;
    /**
     * checkBlueAppExist sets this only to true and never back to false, so once the plugin is
     * found it is treated as installed from then on.
     */
    private boolean mIsBlueAppExist = false;
    private boolean mIsBind;


    @Override
    protected CharSequence getTopTitle() {
        return "";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first: mPresenter is null until this call, and the requests a few
        // lines below use it.
        getComponent().inject(this);
        setContentView(R.layout.activity_main_new_backup);
        setDisableNavigationIcon();


        // Both requests reply through the MvpView callbacks onMenuData and onWeatherData further
        // down this file.
        mPresenter.gainMenuData();// 获取列表
        mPresenter.queryWeather("320305");

        {// 滚动广告的图
            handlerMiddleAd();
        }
        setListener();
        // This check can miss when the plugin service is not yet connected. prepareOpenBlueApp
        // runs it again on each tap for that reason.
        checkBlueAppExist();

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every install result ends the loading dialog that prepareOpenBlueApp opened,
                // whatever the code.
                dismissLoadingDialog();
                switch (msg.what) {
                    // Install result codes arrive as msg.what. The two known failure codes each
                    // get their own warning text.
                    case -100001:
                        PubUtils.popTipOrWarn(MainNewActivity.this, "安装失败，文件请求的权限太多");
                        break;
                    case -3:
                        PubUtils.popTipOrWarn(MainNewActivity.this, "宿主不支持插件的abi环境，可能宿主运行时为64位，但插件只支持32位");
                        break;
                    // A code of 1 means the install succeeded, so the plugin is opened at once.
                    case 1:
                        // 安装成功，启动插件的Activity
                        openBlueApp();
                        break;
                    // Covers 0 as well, which copyAndInstall sends when both copies fail or an
                    // exception is thrown.
                    default:
                        PubUtils.popTipOrWarn(MainNewActivity.this, "安装失败");
                        break;


                }
            }
        };
    }


    //检查蓝牙App是否存在
    private void checkBlueAppExist() {
        try {
            if (!PluginManager.getInstance().isConnected()) {
                L.e("------>插件服务正在初始化....，检查失败");

            } else if (PluginManager.getInstance().getPackageInfo(BlueAppPackageName, 0) != null) {
                mIsBlueAppExist = true;
            }


        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setListener() {
        gv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into mMenus because onMenuData gives the same list to
                // both the adapter and this field.
                Menu menu = mMenus.get(position);
                // Entries are matched by display name against string resources, so a menu name
                // must equal the resource text exactly. A name that matches no branch does
                // nothing.
                if (CommonUtils.getString(R.string.title_citycard_apply).equals(menu.getName())) {//"市民卡申请"
                    launch(CityCardApplyActivity.class);//市民卡申请
                } else if (CommonUtils.getString(R.string.title_service_net).equals(menu.getName())) {//"服务网点"
                    // Each web entry passes four extras. The path is a bundled page when
                    // webViewPathType is localFile and a web address when it is urlFile.
                    // pageTitleType selects userH5Title or userNativieTitle for the title.
                    Intent intent = new Intent(MainNewActivity.this, PureTextWebViewActivity.class);
                    intent.putExtra("title", "市民卡网点");
                    intent.putExtra("path", "network.html");
                    intent.putExtra("webViewPathType", "localFile");
                    intent.putExtra("pageTitleType", "userH5Title");
                    launch(intent);
                } else if (CommonUtils.getString(R.string.title_loss_cancel).equals(menu.getName())) {//"挂失"
                    Intent systemInstructionIntent = new Intent(MainNewActivity.this, PureTextWebViewActivity.class);
                    systemInstructionIntent.putExtra("title", CommonUtils.getString(R.string.title_loss_cancel));
                    systemInstructionIntent.putExtra("path", "http://pay.citycard.example/WeixinPortal1/center/route.aspx?method=2&openId=");
                    systemInstructionIntent.putExtra("webViewPathType", "urlFile");
                    systemInstructionIntent.putExtra("pageTitleType", "userNativieTitle");
                    launch(systemInstructionIntent);

                } else if (CommonUtils.getString(R.string.title_bus_subway).equals(menu.getName())) {//"公交地铁"
                    Intent intent = new Intent(MainNewActivity.this, PureTextWebViewActivity.class);
                    intent.putExtra("title", "公交地铁列表");
                    intent.putExtra("path", "bus-list.html");
                    intent.putExtra("webViewPathType", "localFile");
                    intent.putExtra("pageTitleType", "userH5Title");
                    launch(intent);
                } else if (CommonUtils.getString(R.string.title_92560_car).equals(menu.getName())) {//"92560召车"
                    Intent intent = new Intent(MainNewActivity.this, PureTextWebViewActivity.class);
                    intent.putExtra("title", "92560召车");
                    intent.putExtra("path", "http://mp.weixin.qq.com/s?__biz=MjM5NjcyMjY0NQ==&mid=200991192&idx=1&sn=4a7251349d2792aa8f0c09e8bc4fc584&scene=18#wechat_redirect");
                    intent.putExtra("webViewPathType", "urlFile");
                    intent.putExtra("pageTitleType", "userNativieTitle");
                    launch(intent);
                } else if (CommonUtils.getString(R.string.title_green_travel).equals(menu.getName())) {//"绿色出行"
                    Intent intent = new Intent(MainNewActivity.this, PureTextWebViewActivity.class);
                    intent.putExtra("title", "绿色出行列表");
                    intent.putExtra("path", "greenTravel-list.html");
                    intent.putExtra("webViewPathType", "localFile");
                    intent.putExtra("pageTitleType", "userH5Title");
                    launch(intent);
                } else if (CommonUtils.getString(R.string.title_jiansu_one_card).equals(menu.getName())) {//"江苏一卡通"
                    Intent intent = new Intent(MainNewActivity.this, PureTextWebViewActivity.class);
                    intent.putExtra("title", "江苏一卡通");
                    intent.putExtra("path", "http://mp.weixin.qq.com/s?__biz=MjM5NjcyMjY0NQ==&mid=200991162&idx=1&sn=b22ad1350fa6ce7a88d718b3c7431924#rd");
                    intent.putExtra("webViewPathType", "urlFile");
                    intent.putExtra("pageTitleType", "userNativieTitle");
                    launch(intent);
                } else if (CommonUtils.getString(R.string.title_xuzhou_citycard).equals(menu.getName())) {//"徐州市民卡"
                    Intent intent = new Intent(MainNewActivity.this, PureTextWebViewActivity.class);
                    intent.putExtra("title", "徐州市民卡");
                    intent.putExtra("path", "http://mp.weixin.qq.com/s?__biz=MjM5NjcyMjY0NQ==&mid=200991108&idx=1&sn=f10d565a669f921d4bb981bbc3a8651a#rd");
                    intent.putExtra("webViewPathType", "urlFile");
                    intent.putExtra("pageTitleType", "userNativieTitle");
                    launch(intent);
                } else if (CommonUtils.getString(R.string.title_citycard).equals(menu.getName())) {//"城市卡通"
                    Intent intent = new Intent(MainNewActivity.this, PureTextWebViewActivity.class);
                    intent.putExtra("title", "城市卡通");
                    intent.putExtra("path", "http://mp.weixin.qq.com/s?__biz=MjM5NjcyMjY0NQ==&mid=200991162&idx=2&sn=e75ef38a552d616f79ab693b0f628750#rd");
                    intent.putExtra("webViewPathType", "urlFile");
                    intent.putExtra("pageTitleType", "userNativieTitle");
                    launch(intent);
                } else if (CommonUtils.getString(R.string.title_consume_preferential).equals(menu.getName())) {//"消费优惠"
                    Intent intent = new Intent(MainNewActivity.this, PureTextWebViewActivity.class);
                    intent.putExtra("title", "消费优惠");
                    intent.putExtra("path", "shop_type_list.html");
                    intent.putExtra("webViewPathType", "localFile");
                    intent.putExtra("pageTitleType", "userNativieTitle");
                    launch(intent);
                } else if (CommonUtils.getString(R.string.title_people_finance).equals(menu.getName())) {//"惠民理财"
                    Intent intent = new Intent(MainNewActivity.this, PureTextWebViewActivity.class);
                    intent.putExtra("title", "惠民理财");//惠民理财
                    intent.putExtra("path", "https://finance.citycard.example/wx/pay/index;jsessionid=11CDED6CE126706B938463D22B254BAF.app");
                    intent.putExtra("webViewPathType", "urlFile");
                    intent.putExtra("pageTitleType", "userH5Title");
                    launch(intent);
                } else if (CommonUtils.getString(R.string.title_more).equals(menu.getName())) {//"更多"
                }
            }
        });
    }

    private void handlerMiddleAd() {
        // Turns 41dp into pixels for the current screen; at a density of 3.0 this gives 123. The
        // weather slide animation relies on this value.
        mMRlWeatherHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 41, getResources().getDisplayMetrics());
        ivp_ad.setVisibility(View.VISIBLE);
        ivp_ad.setFlag(5);
        // Old pages and data are cleared before the new ids and descriptions are set, so calling
        // this again does not stack banners.
        ivp_ad.removeAllViews();
        ivp_ad.removeAllData();
        ivp_ad.setImageIds(LOCALE_IMAGE);
        ivp_ad.setImageDescriptions(LOCALE_IMAGE_DESC);
        ivp_ad.setFlagRefresh(true);
        ivp_ad.invalidate();
        ivp_ad.show(this);

    }

    @Override
    protected BasePresenter[] initPresenters() {
        // Hands the injected presenter to the base activity as a one-element array.
        return new BasePresenter[]{mPresenter};
    }

    /**
     * The nine ids here match the nine views that the binder attaches click listeners to.
     */
    @OnClick({R.id.cb_mall, R.id.cb_main, R.id.cb_mine, R.id.cb_bluedevice, R.id.rl_top_weather, R.id.iv_topright_order, R.id.iv_topright_mine, R.id.tv_top_menu_right, R.id.tv_top_menu_left})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_topright_mine:
                launch(MyActivity.class);//我的
                break;
            case R.id.cb_mall:
                Intent intent = new Intent(MainNewActivity.this, PureTextWebViewActivity.class);
                intent.putExtra("title", "商城");
                intent.putExtra("path", "http://mp.weixin.qq.com/s?__biz=MjM5NjcyMjY0NQ==&mid=200991162&idx=1&sn=b22ad1350fa6ce7a88d718b3c7431924#rd");
                intent.putExtra("webViewPathType", "urlFile");
                intent.putExtra("pageTitleType", "userH5Title");
                launch(intent);
                // The tab is unchecked after launching the page, so it does not stay highlighted
                // when the user returns.
                cb_mall.setChecked(false);
                break;
            case R.id.cb_main:
                // The home tab is forced to stay checked, so tapping it again never clears it.
                cb_main.setChecked(true);
                break;
            case R.id.cb_mine:
                launch(MyActivity.class);//我的

                cb_mine.setChecked(false);
                break;
            case R.id.cb_bluedevice://蓝牙设备
                // Unchecked first so the tab does not stay highlighted while the plugin installs
                // or opens.
                cb_bluedevice.setChecked(false);
                prepareOpenBlueApp();
                break;
            case R.id.rl_top_weather://天气
                animWeather();
                break;
            case R.id.iv_topright_order: // 我的活动
                toOrder();

                break;
            case R.id.tv_top_menu_right:// 消费记录查询
                launch(QueryPayActivity.class);
                break;

        }
    }

    //准备打开蓝牙app
    private void prepareOpenBlueApp() {
        // Checks again on every tap, because the check in onCreate may have run before the plugin
        // service connected.
        checkBlueAppExist();
        if (mIsBlueAppExist) {
            L.e("已经安装过了，直接打开---》");
            openBlueApp();//打开蓝牙app
        } else {
            L.e("未安装过了，准备安装---》");
            // 准备安装资产目录下的apk文件
            try {
                // The dialog is closed by the Handler once an install result arrives, or here if
                // listing the assets fails.
                showLoadingDialog();
                // Lists the asset root. Each file ending in .apk starts its own install thread,
                // and each thread posts its own result message.
                String[] files = getAssets().list("");
                for (String apk : files) {
                    if (apk.endsWith(".apk")) {
                        copyAndInstall(apk);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                dismissLoadingDialog();
            }
        }
    }


    private void openBlueApp() {

        // Asks the package manager for the plugin's launcher intent. A null result means no
        // launcher entry was found, and the user gets a toast instead.
        Intent intent = this.getPackageManager().getLaunchIntentForPackage(BlueAppPackageName);
        if (intent == null) {
            Toast.makeText(MainNewActivity.this, "插件啪啪手环没有配置Launcher", Toast.LENGTH_SHORT).show();
        } else {
            User user = GlobalVariables.getInstance().getUser();
            // The phone number comes from secure preferences under "username", with an empty
            // string as the default. The nickname comes from the global user object.
            String phoneNum = SecureSharedPreferences.getString("username", "");
            String nickName = user.getNikeName();
            Bundle bundle = new Bundle();
            // The plugin receives these two values as extras under the keys "username" and
            // "nikeName".
            bundle.putString("username", phoneNum);
            bundle.putString("nikeName", nickName);
            intent.putExtras(bundle);
            startActivity(intent);// 显示插件的启动界面
        }
    }

    private void copyAndInstall(final String name) {
        Thread installThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 从assets目录复制到内部存储（失败则复制到缓存目录），然后安装

                try {
                    // Reset to 0 so that when both copies fail, the Handler gets 0 and shows the
                    // generic failure instead of an older result.
                    mInstallResult = 0;
                    InputStream inFile = getAssets().open(name);
                    // The first target is the app's files directory, despite the variable name.
                    String externalDirFilePath = getFilesDir().getAbsolutePath() + "/" + name;
                    if (FileUtil.copyFile(inFile, externalDirFilePath)) {
                        mInstallResult = PluginManager.getInstance().installPackage(externalDirFilePath, 0);
                    } else {
                        // The asset is opened again because the first stream was already read by
                        // the failed copy. The cache directory is the second target.
                        inFile = getAssets().open(name);
                        String internalDirFilePath = getCacheDir().getAbsolutePath() + "/" + name;
                        if (FileUtil.copyFile(inFile, internalDirFilePath)) {
                            mInstallResult = PluginManager.getInstance().installPackage(internalDirFilePath, 0);
                        }
                    }

                    // The install result becomes msg.what. For example, a result of 1 leads the
                    // Handler to open the plugin.
                    mHandler.sendEmptyMessage(mInstallResult);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Both exception types send 0, which the Handler reports through its default
                    // failure branch.
                    mHandler.sendEmptyMessage(0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }
            }
        });

        installThread.start();
    }

    private void toOrder() {
        // Goes on only when a non-empty card number comes back; otherwise nothing is opened here.
        String cardNo = CommonUtils.bindCardCheck(MainNewActivity.this);
        if (!TextUtils.isEmpty(cardNo)) {
            Intent intent = new Intent(this, OrderListActivity.class);
            // The list screen receives uitype 1 as an extra.
            intent.putExtra("uitype", 1);
            launch(intent);
        }
    }

    private void animWeather() {
        int startY, endY;
        // A hidden panel slides from minus its height down to 0, and an open one slides back. With
        // a height of 123 px, opening runs from -123 to 0 and closing runs from 0 to -123.
        if (!isWeatherShow) {
            startY = -mMRlWeatherHeight;
            endY = 0;
        } else {
            startY = 0;
            endY = -mMRlWeatherHeight;
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rl_weather, "translationY", startY, endY);
        // The slide lasts one second.
        objectAnimator.setDuration(1000);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // When opening, the panel is made visible at the start so the slide-in can be
                // seen, and the top line is hidden.
                if (!isWeatherShow) {
                    rl_weather.setVisibility(View.VISIBLE);
                    v_source_top_line.setVisibility(View.GONE);
                    iv_weather_dragger.setImageResource(R.drawable.icon_index_weather_dragger_up);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When closing, the panel is hidden only at the end so the slide-out plays in
                // full. The flag then flips.
                if (isWeatherShow) {
                    rl_weather.setVisibility(View.GONE);
                    v_source_top_line.setVisibility(View.VISIBLE);
                    iv_weather_dragger.setImageResource(R.drawable.icon_index_weather_dragger);
                }
                isWeatherShow = !isWeatherShow;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    @Override
    public void onMenuData(final List<Menu> menus) { //获取包括资源的menu数据
        // Kept so the grid's item click can map a position back to its Menu.
        this.mMenus = menus;
        gv_menu.setAdapter(new HelperAdapter<Menu>(this, R.layout.item_new_mainmenu, menus) {

            @Override
            protected void inflateViewData(final ViewHolder viewHolder, int position) {

                // The menus list is captured in the adapter, so each row uses the same list the
                // click listener reads.
                Menu menu = menus.get(position);
                viewHolder.setTextView(R.id.tv_menu, menu.getName());
                viewHolder.setImageViewResource(R.id.iv_menu, menu.getIconResId());
            }
        });
    }

    @Override
    public void onWeatherData(Weather weather) {
        // A null weather result leaves the previous text and icon in place; the closing log line
        // is still written.
        if (null != weather) {
            L.e("--------weather-" + weather.toString());
            tv_air_quality.setText("空气质量 " + weather.getAqi() + " " + weather.getQuality());
            // Minimum and maximum are joined with "~"; for example, 3 and 10 show as "温度:3~10".
            tv_temperature_scope.setText("温度:" + weather.getMinTemprature() + "~" + weather.getMaxTemprature());
            tv_weather_degree.setText(weather.getTemperature());
            // The icon path is appended to Constant.BASE_URL and loaded with Glide. If the load
            // fails, the local weather drawable is shown instead.
            Glide.with(this)
                    .load(Constant.BASE_URL + weather.getIcon())
                    .error(R.drawable.icon_index_weather)
                    .into(iv_weather);
        }
        L.e("--------weather-。。。。结束");
    }
}
