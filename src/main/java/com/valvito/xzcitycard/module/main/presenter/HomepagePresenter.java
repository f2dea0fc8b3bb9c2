/*
 * Connects the home screen view to HomepageModel. The constructor builds the model with a listener
 * whose callbacks forward each result or error straight to the matching IHomepageView method. The
 * public methods only start model requests, and results come back later through those callbacks
 * rather than as return values. Banner callbacks are split by type, with 1 going to the top banner
 * and 6 to the bottom. reqAllServiceData starts the weather, both banner, announcement and
 * bank-tip requests in one call.
 */
package com.valvito.xzcitycard.module.main.presenter;

import com.valvito.xzcitycard.module.main.model.HomepageModel;
import com.valvito.xzcitycard.module.main.model.IHomepageModel;
import com.valvito.xzcitycard.module.main.view.IHomepageView;
import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.http.bean.resp.BalanceResq;
import com.valvito.xzcitycard.net.http.bean.resp.ContentBean;
import com.valvito.xzcitycard.net.http.bean.resp.PersonalAppResp;
import com.valvito.xzcitycard.net.http.bean.resp.UnReadMsgResp;
import com.valvito.xzcitycard.net.http.bean.resp.WeatherResp;

import java.util.List;

public class HomepagePresenter implements IHomepagePresenter {
    /**
     * This is the presenter's only model, and the view is reached only through the listener built
     * in the constructor.
     */
    private IHomepageModel iHomepageModel;

    public HomepagePresenter(IHomepageView iHomepageView) {
        // The anonymous listener captures iHomepageView; no field stores the view itself.
        iHomepageModel = new HomepageModel(new HomepageModel.ApiListener() {
            @Override
            public void onGetWeatherInfoSuc(WeatherResp resp) {
                iHomepageView.showWeather(resp);
            }

            @Override
            public void onGetWeatherInfoFail(String err) {
                iHomepageView.getWeatherErr(err);
            }

            @Override
            public void onGetBannerInfoSuc(int bannerType, List<ContentBean> contents) {
                // Banner types other than 1 and 6 never reach the view; for example, type 6
                // contents go to showBottomBanner.
                if (bannerType == 1) {
                    iHomepageView.showTopBanner(contents);
                } else if (bannerType == 6){
                    iHomepageView.showBottomBanner(contents);
                }

            }

            @Override
            public void onGetBannerInfoFail(int bannerType,String err) {
                // Errors follow the same type split, so a failure for any other type is dropped
                // here.
                if (bannerType == 1) {
                    iHomepageView.getTopBannerErr(err);
                } else if (bannerType == 6){
                    iHomepageView.getBottomBannerErr(err);
                }

            }

            @Override
            public void onGetAnnouncementSuc(List<ContentBean> anns) {
                iHomepageView.showAnnouncement(anns);
            }

            @Override
            public void onGetAnnouncementFail(String err) {
                iHomepageView.getAnnouncementErr(err);
            }

            @Override
            public void onGetToutiaoNewsSuc(List<ContentBean> newsTouTiaos) {
                iHomepageView.showToutiaoNews(newsTouTiaos);
            }

            @Override
            public void onGetToutiaoNewsFail(String err) {
                iHomepageView.getToutiaoNewsErr(err);
            }

            @Override
            public void onGetCardBannerSuc(String ads, List<ContentBean> contents) {

            }

            @Override
            public void onGetUnReadMsgSuc(UnReadMsgResp resq) {
                iHomepageView.onGetUnReadMsgSuc(resq);
            }

            @Override
            public void onGetUnReadMsgFail(String err) {
                iHomepageView.onGetUnReadMsgFail(err);
            }

            @Override
            public void onGetPersonalAppInfoSuc(PersonalAppResp resp) {
                iHomepageView.showPersonalApp(resp);
            }

            @Override
            public void onGetPersonalAppInfoFail(String err) {
                iHomepageView.getPersonalAppErr(err);
            }

            @Override
            public void onQueryBalanceSuc(BalanceResq resq) {
                iHomepageView.onQueryBalanceSuc(resq);
            }

            @Override
            public void onQueryBalanceFail(String err) {
                iHomepageView.onQueryBalanceFail(err);
            }

            @Override
            public void onGetAdSuc(String content, String linkUrl) {
                iHomepageView.showAd(content, linkUrl);
            }

            @Override
            public void onGetQueryCardInfo(QueryCardInfo queryCardInfo) {
                iHomepageView.onGetCardInfoSuc(queryCardInfo);
            }
        });
    }


    /**
     * 请求首页所有数据
     */
    @Override
    public void reqAllServiceData() {
        // These five requests are started one after another, and this method waits for none of
        // them; each answer is delivered separately through the listener.
        iHomepageModel.reqWeatherInfo();
        // 获取顶部banner
        iHomepageModel.getBanner(1);
        //底部
        iHomepageModel.getBanner(6);
        // 公告
        iHomepageModel.reqAnnouncement();

        iHomepageModel.getBhBankOpenTipContent();

    }

    @Override
    public void getHomepagePopupAd() {
        iHomepageModel.getHomepagePopupAd();
    }

    @Override
    public void reqToutiaoNews(int type) {
        // The type is passed unchanged, and the news arrives through onGetToutiaoNewsSuc or
        // onGetToutiaoNewsFail.
        iHomepageModel.reqToutiaoNews(type);

    }

    @Override
    public void getUnreadMsg() {
        iHomepageModel.getUnreadMsg();
    }

    @Override
    public void queryBalance() {
        iHomepageModel.queryBalance();
    }

    @Override
    public void queryCardInfo() {
        iHomepageModel.queryCardInfo();
    }

    @Override
    public void reqPersonalApp() {
        iHomepageModel.reqPersonalApp();
    }


}
