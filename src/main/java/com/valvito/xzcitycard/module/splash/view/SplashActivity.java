/*
 * Runs the app's launch sequence. On first launch it shows a privacy dialog and asks for launch
 * permissions. nextStep then starts the ad request and, for a logged-in user, refreshes the token.
 * Token results and the two-second delay both end in skipToMainPage, which opens SplashAdActivity
 * if an ad image has already downloaded and otherwise goes straight to MainActivity. Because
 * onDownloadPicSuc sets adResp asynchronously, the ad shows only if its download finished before
 * that moment.
 */
package com.valvito.xzcitycard.module.splash.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.gyf.immersionbar.ImmersionBar;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.base.BaseActivity;
import com.valvito.xzcitycard.module.main.view.activity.MainActivity;
import com.valvito.xzcitycard.module.splash.presenter.ISplashPresenter;
import com.valvito.xzcitycard.module.splash.presenter.SplashPresenter;
import com.valvito.xzcitycard.module.tool.CacheInfoTool;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.module.tool.WebViewTokenHelper;
import com.valvito.xzcitycard.net.http.bean.resp.SplashAdResp;
import com.valvito.xzcitycard.net.http.bean.resp.TokenData;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;
import com.valvito.xzcitycard.util.PermissionUtil;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;
import com.valvito.xzcitycard.widget.PrivacyPolicyDlg;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity implements ISplashView, EasyPermissions.PermissionCallbacks {
    private SplashActivity activity;
    private final int REQ_CODE_GUIDE=10002;
    private final int REQ_CODE_AD=10003;
    private ISplashPresenter iSplashPresenter;
    /**
     * Null until the ad image download completes; skipToMainPage reads it to choose between the ad
     * page and the main page.
     */
    private SplashAdResp adResp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // If the launcher starts this activity again on top of an existing task, it closes at
        // once. The user returns to the running task instead of restarting the launch sequence.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        activity=this;
        initView();
        initData();
    }
    private void initView() {
        ImmersionBar.with(this)
                .autoDarkModeEnable(true)
                .autoStatusBarDarkModeEnable(true,0.2f)
                .autoNavigationBarDarkModeEnable(true,0.2f)
                .navigationBarColor(R.color.white)
                .init();
    }
    private void initData() {
        // The flag stays true until gotoMainPage saves false. A user who declines, or leaves
        // through the ad page's back key, sees the dialog again on the next launch.
        boolean isFirstLaunch= CacheInfoTool.pickIsFirstLaunch();
        if(isFirstLaunch){
            PrivacyPolicyDlg policyDlg= PrivacyPolicyDlg.getInstance(activity);
            policyDlg.buildDlg();
            policyDlg.setOnAgreeButtonClickListener(new PrivacyPolicyDlg.OnAgreeButtonClickListener() {
                @Override
                public void onButtonClick() {
                    checkAppPermission();
                }
            });
            policyDlg.setOnDisagreeButtonClickListener(new PrivacyPolicyDlg.OnDisagreeButtonClickListener() {
                @Override
                public void onButtonClick() {
                    // Declining closes the splash before nextStep, so nothing is initialized.
                    finish();
                }
            });
            policyDlg.show();
        }else {
            nextStep();
        }
    }
    /**
     * 检查应用所需权限
     */
    private void checkAppPermission(){
        // Runtime permissions exist only from API 23; below that, permissions are granted at
        // install and the flow continues directly.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            boolean hasLaunchPermission= EasyPermissions.hasPermissions(SplashActivity.this, PermissionUtil.PERMISSION_LAUNCH);
            if(hasLaunchPermission){
                nextStep();
            }else {
                // Request code 20003 is also checked in onActivityResult, where both branches
                // continue the flow.
                EasyPermissions.requestPermissions(SplashActivity.this,"该应用程序正常运行需要获取手机状态访问权限和位置定位权限",20003,PermissionUtil.PERMISSION_LAUNCH);
            }
        }else {
            nextStep();
        }
    }

    /**
     * Every call starts the ad and token requests again with a new presenter. EasyPermissions reports
     * partly granted requests to both the granted and denied callbacks, so only the denied callback
     * continues in that case.
     */
    private void nextStep(){
        Log.i("--->","nextStep: isLogin "+ LoginStatusMgr.getInstance().isLogined());
        // On first launch this point is reached only after the privacy dialog is accepted, so
        // third-party libraries start after consent.
        CustomApp.getInstance().initThirdPartyLib();
        iSplashPresenter=new SplashPresenter(this);
        // The ad request runs alongside the token request or the two-second delay, and its result
        // counts only if it arrives before skipToMainPage runs.
        iSplashPresenter.getSplashAd();
        if(LoginStatusMgr.getInstance().isLogined()){
            // This is the same key that getNgAccessTokenSuc writes, so each successful refresh
            // stores the token used on the next launch.
            String refreshToken= SecureSharedPreferences.getString("ngRefreshToken");
            iSplashPresenter.getAccessToken(refreshToken);
        }else {
            // The Handler is created here on the main thread, so the delayed skip runs there too.
            // The two seconds are also the window in which the ad image can finish downloading.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //当前未登录
                    skipToMainPage();
                }
            },2000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted,
        // onPermissionsDenied or both.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // When some permissions were denied, onPermissionsDenied continues instead.
        if(EasyPermissions.hasPermissions(SplashActivity.this, PermissionUtil.PERMISSION_LAUNCH)){
            nextStep();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        nextStep();
    }
    /**
     *有闪屏广告时跳转至闪屏广告页，否则跳转至首页
     */
    private void skipToMainPage() {
        if(adResp!=null){
           Intent intent=new Intent(activity,SplashAdActivity.class);
           // getData() is non-null here because SplashModel reports only responses whose data has
           // a non-empty picture URL.
           intent.putExtra("countDown",adResp.getData().getCountDown());
           intent.putExtra("url",adResp.getData().getLinkUrl());
           intent.putExtra("picUrl",adResp.getData().getPic());
           // Started for a result so onActivityResult can choose between the main page and
           // finishing the splash.
           startActivityForResult(intent,REQ_CODE_AD);
           overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        }else {
            gotoMainPage();
        }
    }

    /**
     *跳转至首页
     */
    private void gotoMainPage() {
        startActivity(new Intent(activity,MainActivity.class));
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        // Reaching the main page is what marks the first launch as done.
        CacheInfoTool.saveIsFirstLaunch(false);
        finish();
    }

    @Override
    public void getNgAccessTokenSuc(TokenResp tokenResp) {
        // Code 0 means success. Any other code, including 1020 and 9103 where SplashModel has
        // already cleared the account, clears account data and skips without the delay.
        if(tokenResp.getCode()==0) {
            //成功
            TokenData tokenData=tokenResp.getData();
            String userId=tokenData.getUserId();
            String ngToken=tokenData.getNgAccessToken();
            String ngRefreshToken=tokenData.getNgRefreshToken();
            SecureSharedPreferences.putString("userId",userId);
            SecureSharedPreferences.putString("ngAccessToken",ngToken);
            SecureSharedPreferences.putString("ngRefreshToken",ngRefreshToken);
            WebViewTokenHelper.getInstance().regToken(activity,ngToken);
            // The two-second wait matches the logged-out path and gives the ad download time to
            // finish.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    skipToMainPage();
                }
            },2000);
        } else{
            //失败-token失效
            LoginStatusMgr.getInstance().clearAccoutData();
            skipToMainPage();
        }
    }

    @Override
    public void getNgAccessTokenFail(String errorMsg) {
        // A network failure still lets the user continue, and stored account data is left as it
        // was.
        skipToMainPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 20003 is the permission request code, and the flow continues whether or not launch
        // permission was granted.
        if(requestCode==20003){
            boolean hasLaunchPermission=PermissionUtil.hasLaunchPermission(SplashActivity.this);
            if(hasLaunchPermission){
                nextStep();
            }else {
                nextStep();
            }
        }else if(requestCode==REQ_CODE_GUIDE){
            //关闭引导页
            if(resultCode==RESULT_OK){
                gotoMainPage();
            }
        }else if(requestCode==REQ_CODE_AD){
            //闪屏广告页返回
            if(resultCode==RESULT_OK){
                Log.i("------>","onActivityResult: ");
                gotoMainPage();
            }else {
                finish();
            }
        }
    }

    @Override
    public void onDownloadPicSuc(SplashAdResp adResp) {
        Log.i("--->","act onDownloadPicSuc: ");
        // Only stores the response; the ad shows only if this arrives before skipToMainPage.
        this.adResp=adResp;
    }
}
