/*
 * Contract for the splash data layer: token refresh and launch-ad fetch.
 */
package com.valvito.xzcitycard.module.splash.model;

public interface ISplashModel {
    //获取NG Token
    void getAccessToken(String refreshToken);
    //获取闪屏广告
    void getLaunchPage();
}
