/*
 * Fetches splash-screen data over HTTP and reports the results through the ISplashApiListener
 * given to the constructor. getAccessToken sends the stored refresh token and parses a TokenResp.
 * When the code is 1020 or 9103 it posts a logout event and clears account data, and it forwards
 * the response either way. getLaunchPage parses a SplashAdResp and, only when the code is 0 and a
 * picture URL exists, hands it to downAdPic, which preloads the image with Glide and reports it
 * only once the file is ready. Launch-page failures and missing ads produce no callback at all.
 */
package com.valvito.xzcitycard.module.splash.model;

import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.eventbus.LogoutSucEvent;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.resp.SplashAdData;
import com.valvito.xzcitycard.net.http.bean.resp.SplashAdResp;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SplashModel implements ISplashModel {
    /**
     * Callbacks fired from the HTTP and Glide callbacks. There is no failure callback for the
     * launch page, so the listener hears nothing when there is no ad.
     */
    public interface ISplashApiListener{
        //获取Token成功
        void getAccessTokenSuc(TokenResp tokenResp);
        //获取Token失败
        void getAccessTokenFail(String errorMsg);
        //闪屏图片下载完毕
        void onDownloadPicSuc(SplashAdResp adResp);
    }
    /**
     * Set once in the constructor, and every result is routed through it.
     */
    private ISplashApiListener iSplashApiListener;
    public SplashModel(ISplashApiListener splashApiListener){
        this.iSplashApiListener=splashApiListener;
    }
    @Override
    public void getAccessToken(String refreshToken) {
        Map<String,String> params=new HashMap<>();
        params.put("ng_refresh_token",refreshToken);
        RequestHttpClient.get(HttpApi.GET_ACCESS_TOKEN_BY_REFRESH_TOKEN, params, new HttpResponseCallback() {
            @Override
            public void onSuccess(String response) {
            Log.i("--->","getAccessToken: onSuccess");
                TokenResp tokenResp=new Gson().fromJson(response,TokenResp.class);
                int code=tokenResp.getCode();
                // Codes 1020 and 9103 are treated as an expired login: LogoutSucEvent subscribers
                // are notified and account data is cleared before the listener sees the response.
                if(code==1020||code==9103){//登录状态失效
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }
                // Called for every parsed response, including error codes, so the receiver must
                // check getCode itself.
                iSplashApiListener.getAccessTokenSuc(tokenResp);
            }
            @Override
            public void onFailure(String msg, Throwable tr) {
                // Only transport failures arrive here; server error codes come through
                // getAccessTokenSuc above.
                iSplashApiListener.getAccessTokenFail(msg);
            }
            @Override
            public void onFinish() {}
        },5);
    }

    @Override
    public void getLaunchPage() {
        // The request takes no query parameters, but an empty map is still passed.
        HashMap<String,String> params=new HashMap<>();
        RequestHttpClient.get(HttpApi.GET_LAUNCH_PAGE, params, new HttpResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("--->","getLaunchPage: "+response);
                SplashAdResp adResp=new Gson().fromJson(response,SplashAdResp.class);
                int code=adResp.getCode();
                // Each guard returns silently, so a non-zero code, missing data or an empty
                // picture URL leads to no listener call.
                if(code!=0){return;}
                SplashAdData item=adResp.getData();
                if(item==null){return;}
                String picUrl=item.getPic();
                if(picUrl==null||picUrl.length()<=0){return;}
                // The whole response is passed on, not just the URL, so the activity can later
                // read the countdown and link from it.
                downAdPic(adResp,picUrl);
            }
            @Override
            public void onFailure(String msg, Throwable tr) {
            }
            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * Glide下载闪屏广告图片
     */
    private void downAdPic(SplashAdResp adResp,String picUrl){
        Log.i("--->","downAdPic: "+picUrl);
        // downloadOnly().preload() fetches the file without a view target. It uses the application
        // context, so the request is not tied to an activity's lifecycle.
        Glide.with(CustomApp.getInstance()).downloadOnly().load(picUrl)
            .listener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                    Log.i("--->","onLoadFailed: ");
                    // Returning false leaves failure handling to Glide. No listener call is made,
                    // so the splash continues without an ad.
                    return false;
                }
                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    Log.i("--->","onResourceReady: ");
                    // The ad is reported only after the image file is ready, so the activity's
                    // adResp is set only once the picture has been fetched.
                    iSplashApiListener.onDownloadPicSuc(adResp);
                    return false;
                }
            })
            .preload();
    }
}
