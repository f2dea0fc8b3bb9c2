/*
 * Home-screen requests; implementations report results asynchronously through their own listener
 * rather than by return values.
 */
package com.valvito.xzcitycard.module.main.model;

public interface IHomepageModel {

    void reqWeatherInfo();

    void getBanner(int location);

    void reqPersonalApp();

    void reqAnnouncement();

    void reqToutiaoNews(int newsNum);

    void getUnreadMsg();

    void queryBalance();

    void getHomepagePopupAd();

    void queryCardInfo();

    void getBhBankOpenTipContent();

    void getCardBanner(String type, String location);

}
