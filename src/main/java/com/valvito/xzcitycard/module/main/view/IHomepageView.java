/*
 * Callback interface for the home page: each data source has a show or success method and, for
 * most of them, an error method carrying a message string. Unlike IServiceView, the top and bottom
 * banners are handed over as whole lists instead of single items.
 */
package com.valvito.xzcitycard.module.main.view;

import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.http.bean.resp.BalanceResq;
import com.valvito.xzcitycard.net.http.bean.resp.ContentBean;
import com.valvito.xzcitycard.net.http.bean.resp.PersonalAppResp;
import com.valvito.xzcitycard.net.http.bean.resp.UnReadMsgResp;
import com.valvito.xzcitycard.net.http.bean.resp.WeatherResp;

import java.util.List;

public interface IHomepageView {

    void getPersonalAppErr(String err);
    void showPersonalApp(PersonalAppResp personalAppResp);

    void showTopBanner(List<ContentBean> topList);
    void showBottomBanner(List<ContentBean> topList);
    void getTopBannerErr(String err);
    void getBottomBannerErr(String err);

    /**
     * Both ad values arrive as plain strings with no error counterpart.
     */
    void showAd(String adType, String adTarget);


    void getWeatherErr(String err);
    void showWeather(WeatherResp weatherResp);

    void showAnnouncement(List<ContentBean> textList);
    void getAnnouncementErr(String err);

    void showToutiaoNews(List<ContentBean> beans);
    void getToutiaoNewsErr(String err);


    /**
     * Card info has only a success callback, so failures are not reported through this interface.
     */
    void onGetCardInfoSuc(QueryCardInfo cardInfo);

    void onGetUnReadMsgSuc(UnReadMsgResp unReadMsgResp);
    void onGetUnReadMsgFail(String err);

    void onQueryBalanceSuc(BalanceResq balanceResqs);

    void onQueryBalanceFail(String err);

}
