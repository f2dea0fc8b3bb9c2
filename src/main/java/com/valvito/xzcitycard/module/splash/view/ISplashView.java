/*
 * Callbacks the splash screen receives: the token refresh result or failure, and notice that the
 * launch-ad image finished downloading.
 */
package com.valvito.xzcitycard.module.splash.view;

import com.valvito.xzcitycard.net.http.bean.resp.SplashAdResp;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;

public interface ISplashView {
    //获取Token成功
    void getNgAccessTokenSuc(TokenResp tokenResp);
    //获取Token失败
    void getNgAccessTokenFail(String errorMsg);
    //闪屏图片下载完毕，准备跳转到闪屏广告页
    void onDownloadPicSuc(SplashAdResp adResp);
}
