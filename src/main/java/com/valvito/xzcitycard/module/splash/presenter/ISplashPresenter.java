/*
 * Presenter contract the splash screen calls to start its two requests.
 */
package com.valvito.xzcitycard.module.splash.presenter;

public interface ISplashPresenter {
    //获取NG Token
    void getAccessToken(String refreshToken);
    //获取闪屏广告
    void getSplashAd();
}
