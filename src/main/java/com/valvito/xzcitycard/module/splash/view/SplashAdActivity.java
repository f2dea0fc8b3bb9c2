/*
 * Shows the downloaded launch ad full screen with a skip button and a countdown, then returns
 * RESULT_OK to the caller. The picture URL, countdown seconds and optional link arrive as intent
 * extras, and a missing picture or countdown extra closes the page at once. Tapping the image
 * opens the link in BrowserActivity, and coming back from it also ends the page. A Timer counts
 * seconds off the main thread and closes the page when the count reaches the countdown; onDestroy
 * cancels it.
 */
package com.valvito.xzcitycard.module.splash.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.eventtracking.EventReporter;
import com.valvito.xzcitycard.module.browser.BrowserActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 闪屏广告页
 */
public class SplashAdActivity extends Activity{

    private Activity activity;
    private ImageView ivSkip;
    private ImageView ivAd;
    private String adLinkUrl;
    private Timer countDownTimer;
    /**
     * Seconds elapsed, changed only from the Timer thread.
     */
    private int count;
    private final int REQ_CODE_AD_DETAIL=10001;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);
        activity=this;
        initView();
        initData();
    }
    private void initView() {
        ImmersionBar.with(this)
                .autoDarkModeEnable(true)
                .autoStatusBarDarkModeEnable(true,0.2f)
                .init();
        ivAd=findViewById(R.id.iv_pic);
        ivSkip=findViewById(R.id.iv_skip);
        ivSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity, BrowserActivity.class);
                intent.putExtra("url",adLinkUrl);
                startActivityForResult(intent, REQ_CODE_AD_DETAIL);
            }
        });
    }
    private void initData() {
        // Reports click event "9" each time the page opens, before the extras are checked.
        EventReporter.getInstance().saveClick("9");
        Intent intent=getIntent();
        if(!intent.hasExtra("picUrl")){
            back();
            return;
        }
        if(!intent.hasExtra("countDown")){
            back();
            return;
        }
        int countDown=intent.getIntExtra("countDown",5);
        // A countdown of 0 becomes 5, so an extra of 0 shows the ad for 5 seconds.
        countDown=(countDown==0)?5:countDown;
        startCountDown(countDown);
        if(intent.hasExtra("url")){
            adLinkUrl=intent.getStringExtra("url");
        }
        String picUrl=intent.getStringExtra("picUrl");
        Glide.with(activity).load(picUrl).into(ivAd);
    }

    /**
     * 开启倒计时
     * @param delay 时长，单位s
     */
    private void startCountDown(final int delay) {
         // The task first runs after one second and then every second on the Timer's own
         // thread. For example, with delay 3, count reaches 3 at 3 seconds, so the page closes
         // after delay seconds.
         countDownTimer=new Timer();
         countDownTimer.schedule(new TimerTask() {
             @Override
             public void run() {
                 count++;
                 Log.i("------>","run: delay "+delay);
                 Log.i("------>","run: count "+count);
                 // The equality check means back() runs once, at exactly delay ticks; the timer
                 // keeps running until onDestroy cancels it.
                 if(count==delay){
                      back();
                 }
             }
         },1000,1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(countDownTimer!=null){
            // Stops further ticks once the page is gone; cancel does not interrupt a tick that is
            // already running.
            countDownTimer.cancel();
            countDownTimer=null;
        }
    }

    /**
     * 关闭闪屏广告页返回主页
     */
    private void back() {
        Log.i("------>","back: ");
        // RESULT_OK tells SplashActivity to continue to the main page.
        setResult(RESULT_OK);
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // Finishing without setting a result leaves RESULT_CANCELED, so SplashActivity
            // finishes instead of opening the main page.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the link page, whatever its result, ends the ad and moves on to the main
        // page.
        if(requestCode==REQ_CODE_AD_DETAIL){
            //返回
            back();
        }
    }
}
