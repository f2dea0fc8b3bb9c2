/*
 * Application subclass that keeps a static reference to itself. At start it sets up screen
 * adaptation, the crash handler, Bugly crash reporting and the PapaApplication module. The
 * JalriroDb database is opened lazily on first request. The X5 web kernel and JPush start only
 * when initThirdPartyLib is called, and onCreate does not call it. Font scale is held at 1.0 by
 * rewriting the resource configuration whenever resources are fetched.
 */
package com.valvito.xzcitycard;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.github.jalriro.db.JalriroDb;
import com.valvito.xzcitycard.constants.Constant;
import com.melsadex.xuzhou.PapaApplication;
import com.valvito.xzcitycard.crash.CrashHandler;
import com.valvito.xzcitycard.util.ScreenAdapter;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class CustomApp extends MultiDexApplication {
    private static CustomApp instance;
    private JalriroDb mJalriroDb;
    public static CustomApp getInstance() {
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this line runs.
        instance = this;
        ScreenAdapter.setup(this);
        CrashHandler.getInstance().init(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        PapaApplication.onCreate(this);
    }

    /**
     * The local database of the OLD screens (addresses), opened on first use.
     */
    public JalriroDb getJalriroDb() {
        // There is no synchronization; the database is created on the first call and the same
        // instance is reused afterwards.
        if (mJalriroDb == null) {
            mJalriroDb = JalriroDb.create(this, Constant.DB_NAME);
        }
        return mJalriroDb;
    }

    private void initTencentX5WebKit() {
        HashMap<String, Object> map = new HashMap<>();
        // The settings are passed before initX5Environment so they apply to that initialization.
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        //x5内核初始化接口
        QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }
            @Override
            public void onViewInitFinished(boolean b) {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
    }

    public void initThirdPartyLib() {
        initTencentX5WebKit();
        initJPushSdk();
    }

    private void initJPushSdk() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        Log.i("--->", "initJPushSdk: " + JPushInterface.getRegistrationID(this));
    }

    /**
     * 字体缩放不为1.0时，通过getResources()重新将其设为1.0
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources() resets fontScale to 1.0 in the resource configuration before the
        // framework handles the change.
        if (newConfig.fontScale != 1.0f) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 获取资源时强制字体缩放为1.0并更新配置
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // For example, a system font scale of 1.3 is overwritten with 1.0, so sp text sizes render
        // at the default scale.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
