/*
 * Hosts the app's main screen: a pager of five fragments switched by five bottom check boxes, plus
 * the start of a bundled plugin APK through PluginManager. onCreate builds the check box list and
 * the fragment list in the same order, so index j of one matches page j of the other. A page
 * change refreshes fragments that implement OnFragmentRefresh and re-syncs which box is checked.
 * prepareOpenPluginApp decides whether to open the installed plugin or reinstall it.
 * copyAndInstall installs on a background thread and posts the result to mHandler on the main
 * thread, where openPluginApp starts the plugin with the stored login values.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.melsadex.xuzhou.activity.LoadingActivity;
import com.github.jalriro.log.L;
import com.github.jalriro.tools.apkupdate.ApkUpdate;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.bean.MessageEvent;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.constants.Constant;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvpview.fragment.EmptyFragment;
import com.valvito.xzcitycard.mvpview.fragment.MainFragment;
import com.valvito.xzcitycard.mvpview.fragment.MallFragment;
import com.valvito.xzcitycard.mvpview.fragment.MineFragment;
import com.valvito.xzcitycard.mvpview.fragment.OnFragmentRefresh;
import com.valvito.xzcitycard.mvpview.fragment.PureTextWebViewFragment;
import com.valvito.xzcitycard.utils.CommonUtils;
import com.valvito.xzcitycard.utils.FileUtil;
import com.valvito.xzcitycard.utils.PubUtils;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;
import com.valvito.xzcitycard.widget.NoScrollViewPager;
import com.morgoo.droidplugin.pm.PluginManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * Package checked once in onCreate to seed installedApks.
     */
    private static final String BlueAppPackageName = "com.melsadex.xuzhou";
    /**
     * Time of the last back press that only showed the exit tip, in elapsedRealtime milliseconds.
     */
    private long mLastBackPressTime;

    /**
     * Written by the install thread and then sent as the message's what code.
     */
    private int mInstallResult;
    private Handler mHandler;
    /**
     * Package names found installed by checkBlueAppExist. A name is appended on every successful
     * check, so it can appear more than once; the list is only read through contains().
     */
    private List<String> installedApks;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.activity_main);

        installedApks = new ArrayList<>();
        // The insertion order defines each tab's index: xiaofeiyouhui 0, mall 1, main 2, mine 3,
        // bluedevice 4. It must match the fragments list and the setCurrentItem values in
        // onButton.
        mCheckBoxs = new ArrayList<>();
        mCheckBoxs.add(cb_xiaofeiyouhui);
        mCheckBoxs.add(cb_mall);
        mCheckBoxs.add(cb_main);
        mCheckBoxs.add(cb_mine);
        mCheckBoxs.add(cb_bluedevice);

        fragments = new ArrayList<>();

        PureTextWebViewFragment pureTextWebViewFragment = new PureTextWebViewFragment();
        MallFragment mallFragment = new MallFragment();
        MainFragment mainFragment = new MainFragment();
        MineFragment mineFragment = new MineFragment();
        EmptyFragment emptyFragment = new EmptyFragment();
        // Page indexes 0 to 4 follow this order. The EmptyFragment at 4 pairs with cb_bluedevice,
        // which onButton never pages to.
        fragments.add(pureTextWebViewFragment);
        fragments.add(mallFragment);
        fragments.add(mainFragment);
        fragments.add(mineFragment);
        fragments.add(emptyFragment);


        // Paging is disabled on the custom pager, so pages change here only through
        // setCurrentItem.
        vp_content.setPagingEnabled(false);
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, selecting page 1 refreshes MallFragment if it implements
                // OnFragmentRefresh.
                Fragment fragment = fragments.get(position);
                if (fragment instanceof OnFragmentRefresh) {
                    OnFragmentRefresh refreshFragment = (OnFragmentRefresh) fragment;
                    refreshFragment.onRefresh();
                }

                // Checks the box at the same index and unchecks all the others. Position 2, for
                // example, leaves only cb_main checked.
                for (int j = 0; (mCheckBoxs != null) && (j < mCheckBoxs.size()); j++) {
                    CheckBox checkBox = mCheckBoxs.get(j);
                    if (position == j) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter hands out the pre-built fragment instances from the list instead of creating
        // new ones.
        vp_content.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // The listener was added before this call, so moving from page 0 to 2 fires
        // onPageSelected(2), which checks cb_main.
        vp_content.setCurrentItem(2);//默认显示主页
        // The limit of 6 is more than the five pages, so every fragment stays loaded whatever page
        // is current.
        vp_content.setOffscreenPageLimit(6);

        //是否安装过
        checkBlueAppExist(BlueAppPackageName);

        // The handler is created on the main thread, so messages posted from the install thread
        // run here on the UI thread. Each message dismisses the loading dialog first. Code 1 opens
        // the plugin, -100001 and -3 show their own messages, and any other code, including 0 from
        // a failed copy or an exception, shows the generic failure tip.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dismissLoadingDialog();
                switch (msg.what) {
                    case -100001:
                        PubUtils.popTipOrWarn(MainActivity.this, "安装失败，文件请求的权限太多");
                        break;
                    case -3:
                        PubUtils.popTipOrWarn(MainActivity.this, "宿主不支持插件的abi环境，可能宿主运行时为64位，但插件只支持32位");
                        break;
                    case 1:
                        // Only copyAndInstall's normal path sets obj. The exception paths send an
                        // empty message with what 0, so they reach the default case instead of
                        // this cast.
                        ActivityComponent ac = (ActivityComponent)msg.obj;
                        openPluginApp(ac.packageName, ac.activityName);
                        break;
                    default:
                        PubUtils.popTipOrWarn(MainActivity.this, "安装失败");
                        break;
                }
            }
        };

        // Starts the update check against Constant.UPDATE_APK_URL each time the activity is
        // created.
        ApkUpdate.getInstance(this).checkApkVersion("https://app.citycard.example/service/", Constant.UPDATE_APK_URL, true);
    }

    /**
     * A RemoteException is only printed, so the caller sees installedApks unchanged.
     */
    private void checkBlueAppExist(String packageName) {
        try {
            if (!PluginManager.getInstance().isConnected()) {
                L.e("------>插件服务正在初始化....，检查失败");
            } else {
                if (PluginManager.getInstance().getPackageInfo(packageName, 0) != null) {
                    installedApks.add(packageName);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes 1001, 1002, 1012 and 1016 all close the activity; any other code is ignored.
     */
    @Override
    public void onEvent(MessageEvent event) {
        if (1001 == event.getCode()) {
            finish();
        } else if (1002 == event.getCode()) {
            finish();
        } else if (1012 == event.getCode()) {
            finish();
        } else if (1016 == event.getCode()) {
            finish();
        }
    }

    /**
     * fragments and mCheckBoxs are index-aligned by onCreate; onPageSelected relies on that
     * alignment.
     */
    private List<Fragment> fragments;
    private List<CheckBox> mCheckBoxs;

    @Bind(R.id.cb_main)
    CheckBox cb_main;//主页面Fragment
    @Bind(R.id.cb_mall)
    CheckBox cb_mall;//积分商城Fragment
    @Bind(R.id.cb_bluedevice)
    CheckBox cb_bluedevice;//蓝牙设备手环
    @Bind(R.id.cb_mine)
    CheckBox cb_mine;//我的Fragment
    @Bind(R.id.cb_xiaofeiyouhui)
    CheckBox cb_xiaofeiyouhui;//消费优惠
    @Bind(R.id.vp_content)
    NoScrollViewPager vp_content;

    /**
     * For the first four tabs, the tapped box is checked and the pager moves to its page;
     * onPageSelected then unchecks the rest. The blue-device tab shows no page. It starts
     * LoadingActivity and passes the stored username as both username and phoneNum, a verify code
     * derived from it, the password and the user's nickname.
     */
    @OnClick({R.id.cb_xiaofeiyouhui, R.id.cb_mall, R.id.cb_main, R.id.cb_mine, R.id.cb_bluedevice})
    public void onButton(View v) {
        switch (v.getId()) {
            case R.id.cb_xiaofeiyouhui:
                cb_xiaofeiyouhui.setChecked(true);
                vp_content.setCurrentItem(0);
                break;
            case R.id.cb_mall://积分商城
                cb_mall.setChecked(true);
                vp_content.setCurrentItem(1);
                break;
            case R.id.cb_main://主页
                cb_main.setChecked(true);
                vp_content.setCurrentItem(2);
                break;
            case R.id.cb_mine://我的
                cb_mine.setChecked(true);
                vp_content.setCurrentItem(3);
                break;
            case R.id.cb_bluedevice://蓝牙设备
                // The box is unchecked again because the pager stays on the current page and that
                // page's box should remain the only checked one.
                cb_bluedevice.setChecked(false);
                Intent launchIntent = new Intent(this, LoadingActivity.class);
                User user = GlobalVariables.getInstance().getUser();
                String username = SecureSharedPreferences.getString("username", "");
                String password = SecureSharedPreferences.getString("password", "");
                String nikeName = user.getNikeName();
                Bundle bundle = new Bundle();
                bundle.putString("username", username);
                bundle.putString("nikeName", nikeName);
                launchIntent.putExtras(bundle);
                launchIntent.putExtra("phoneNum", username);
                launchIntent.putExtra("identifyCode", CommonUtils.getVerifyCode(username));
                launchIntent.putExtra("password", password);
                startActivity(launchIntent);
                break;
        }
    }

    /**
     * Re-checks installation first, then copies the asset APK to the cache dir only to read its
     * versionCode. For example, installed version 3 against asset version 5 deletes the plugin and
     * reinstalls it; an equal or higher installed version is opened directly. A package that is
     * not installed goes straight to copyAndInstall.
     */
    public void prepareOpenPluginApp(String packageName, String apk, String activityName) {
        //检查是否已安装
        checkBlueAppExist(packageName);

        if (installedApks.contains(packageName)) {
            L.e("已经安装过了，直接打开---》");
            try {
                // The dialog is dismissed on the direct-open path, in both catch blocks, or by
                // mHandler once copyAndInstall reports back.
                showLoadingDialog();

                PackageInfo packageInfo = PluginManager.getInstance().getPackageInfo(packageName, 0);
                String dest = getCacheDir().getAbsolutePath() + "/" + apk;
                FileUtil.copyFile(getAssets().open(apk), dest);
                File file = new File(dest);
                PackageInfo sdpackageInfo = getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                int sdcardApkVerCode = sdpackageInfo.versionCode;

                // A null packageInfo falls through to the open branch rather than triggering a
                // reinstall.
                if ((null != packageInfo) && (packageInfo.versionCode < sdcardApkVerCode)) {
                    L.e("已安装但版本过低,重新安装新版本---》" + ":: installedApkVerCode:" + sdcardApkVerCode);
                    PluginManager.getInstance().deletePackage(packageName, 0);
                    copyAndInstall(packageName, apk, activityName);
                } else {
                    openPluginApp(packageName, activityName);
                    dismissLoadingDialog();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                dismissLoadingDialog();
            } catch (IOException e) {
                e.printStackTrace();
                dismissLoadingDialog();
            }
        } else {
            L.e("未安装过了，准备安装---》");
            showLoadingDialog();
            copyAndInstall(packageName, apk, activityName);
        }
    }

    /**
     * The launcher intent is checked first, so a package with no launcher activity shows a toast
     * even when activityName is given. A non-empty activityName replaces that intent with an
     * explicit one for the named class.
     */
    private void openPluginApp(String packageName, String activityName) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            Toast.makeText(this, "没有配置Launcher", Toast.LENGTH_SHORT).show();
        } else {
            if (!TextUtils.isEmpty(activityName)) {
                launchIntent = new Intent();
                launchIntent.setClassName(packageName, activityName);
            }

            User user = GlobalVariables.getInstance().getUser();
            String username = SecureSharedPreferences.getString("username", "");
            String password = SecureSharedPreferences.getString("password", "");
            String nikeName = user.getNikeName();

            Bundle bundle = new Bundle();
            bundle.putString("username", username);
            bundle.putString("nikeName", nikeName);

            // NEW_TASK makes the plugin activity start in its own task.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.putExtras(bundle);
            launchIntent.putExtra("phoneNum", username);
            launchIntent.putExtra("identifyCode", CommonUtils.getVerifyCode(username));
            launchIntent.putExtra("password", password);

            startActivity(launchIntent);
        }
    }

    //安装
    private void copyAndInstall(final String packageName, final String name, final String activityName) {
        // Copying and installing run on a background thread. It tries the files dir first and
        // falls back to the cache dir if that copy fails. If both copies fail, mInstallResult
        // stays 0 and the handler shows the generic failure.
        Thread installThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reset on each run so that a result from an earlier install is not reported
                    // again.
                    mInstallResult = 0;
                    InputStream assestInput = getAssets().open(name);
                    String dest = getFilesDir().getAbsolutePath() + "/" + name;
                    if (FileUtil.copyFile(assestInput, dest)) {
                        mInstallResult = PluginManager.getInstance().installPackage(dest, 0);
                    } else {
                        InputStream assestInput2 = getAssets().open(name);
                        String dest2 = getCacheDir().getAbsolutePath() + "/" + name;
                        if (FileUtil.copyFile(assestInput2, dest2)) {
                            mInstallResult = PluginManager.getInstance().installPackage(dest2, 0);
                        }
                    }
                    ActivityComponent ac = new ActivityComponent();
                    ac.packageName = packageName;
                    ac.activityName = activityName;
                    Message message = mHandler.obtainMessage();
                    message.obj = ac;
                    message.what = mInstallResult;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Both exception types report code 0 with no ActivityComponent attached.
                    mHandler.sendEmptyMessage(0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
        installThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls reset on the GlobalVariables singleton after the base teardown.
        GlobalVariables.getInstance().reset();
    }

    /**
     * Carries the target package and activity in Message.obj from the install thread to mHandler.
     */
    private class ActivityComponent {
        public String packageName;
        public String activityName;
    }


    /**
     * Exiting needs two presses within 2000 ms. A press at 10000 shows the tip; a press at 11500
     * (a gap of 1500) exits. A press at 12500 instead (a gap of 2500) shows the tip again and
     * restarts the window.
     */
    @Override
    public void onBackPressed() {
        long temp = SystemClock.elapsedRealtime();
        if (temp - mLastBackPressTime > 2000) {
            PubUtils.popTipOrWarn(this, "再按一次退出!");
            mLastBackPressTime = temp;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.app_name);
    }


}
