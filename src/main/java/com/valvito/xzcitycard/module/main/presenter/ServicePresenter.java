/*
 * Presenter for the service screen: the constructor builds three models, each with an anonymous
 * listener, and those listeners hand results back to the IServiceView passed in. Calls go view →
 * presenter method → model, and answers return through the listener callbacks. Only the card-info,
 * card-number, banner and product-list callbacks reach the view; every other listener method has
 * an empty body, so those results are dropped. The banner callback also splits the returned list
 * into a top and a bottom banner before calling the view.
 */
package com.valvito.xzcitycard.module.main.presenter;

import com.valvito.xzcitycard.module.main.model.HomepageModel;
import com.valvito.xzcitycard.module.main.model.IHomepageModel;
import com.valvito.xzcitycard.module.main.model.IMainModel;
import com.valvito.xzcitycard.module.main.model.IServiceModel;
import com.valvito.xzcitycard.module.main.model.MainModel;
import com.valvito.xzcitycard.module.main.model.ServiceModel;
import com.valvito.xzcitycard.module.main.view.IServiceView;
import com.valvito.xzcitycard.net.bean.CitizenCardBean;
import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.http.bean.resp.BalanceResq;
import com.valvito.xzcitycard.net.http.bean.resp.CardInfoResp;
import com.valvito.xzcitycard.net.http.bean.resp.ContentBean;
import com.valvito.xzcitycard.net.http.bean.resp.GetProductListResp;
import com.valvito.xzcitycard.net.http.bean.resp.PersonalAppResp;
import com.valvito.xzcitycard.net.http.bean.resp.QueryBankAcctResp;
import com.valvito.xzcitycard.net.http.bean.resp.UnReadMsgResp;
import com.valvito.xzcitycard.net.http.bean.resp.WeatherResp;

import java.util.List;

public class ServicePresenter implements IServicePresenter{

    /**
     * Each model field is assigned once in the constructor and never replaced, so every request
     * from this presenter goes to the same model instance.
     */
    private IServiceModel iServiceModel;
    private IHomepageModel iHomepageModel;
    private IMainModel iMainModel;

    /**
     * The view is never stored in a field; the listener objects capture it, so it stays reachable
     * for as long as the models hold their listeners.
     */
    public ServicePresenter(IServiceView iServiceView){
        // All four callbacks of this listener pass their argument straight through to the view,
        // unchanged.
        iServiceModel = new ServiceModel(new ServiceModel.ApiListener() {
            @Override
            public void onReqCardInfoSuc(CardInfoResp cardInfoResp) {
                iServiceView.onReqCardInfoSuc(cardInfoResp);
            }

            @Override
            public void onReqCardInfoFail(String err) {
                iServiceView.onReqCardInfoFail(err);
            }

            @Override
            public void onGetQueryCardNoSuc(QueryCardInfo queryCardInfo) {
                iServiceView.onGetQueryCardSuc(queryCardInfo);
            }

            @Override
            public void onGetQueryCardNoFail(String err) {
                iServiceView.onGetQueryCardNoFail(err);
            }
        });

        // Only the two banner callbacks below do anything. The announcement, app, weather,
        // balance, news, card and unread-message results from this model are ignored here.
        iHomepageModel = new HomepageModel(new HomepageModel.ApiListener() {
            @Override
            public void onGetAnnouncementSuc(List<ContentBean> topList) {

            }

            @Override
            public void onGetAnnouncementFail(String err) {

            }

            @Override
            public void onGetBannerInfoSuc(int count, List<ContentBean> topBottomBannerList) {
                // At most two banners are used. For example, a list of three gives item 0 to the
                // top and item 1 to the bottom, and item 2 is unused. A list of one gives the top
                // banner and a null bottom. A null or empty list gives null for both, so the view
                // must accept null.
                if (topBottomBannerList != null && topBottomBannerList.size() > 0) {
                    if (topBottomBannerList.size() == 1) {
                        ContentBean contentBean = topBottomBannerList.get(0);
                        iServiceView.onShowTopBanner(contentBean);
                        iServiceView.onShowBottomBanner(null);
                    } else {
                        ContentBean contentBean = topBottomBannerList.get(0);
                        iServiceView.onShowTopBanner(contentBean);
                        iServiceView.onShowBottomBanner(topBottomBannerList.get(1));
                    }
                } else {
                    iServiceView.onShowTopBanner(null);
                    iServiceView.onShowBottomBanner(null);
                }
            }

            @Override
            public void onGetBannerInfoFail(int type, String err) {
                // The type argument is dropped; the view gets only the error text.
                iServiceView.onGetBannerErr(err);
            }

            @Override
            public void onGetPersonalAppInfoSuc(PersonalAppResp personalAppResp) {

            }

            @Override
            public void onGetPersonalAppInfoFail(String err) {

            }

            @Override
            public void onGetCardBannerSuc(String type, List<ContentBean> bannerList) {

            }

            @Override
            public void onGetAdSuc(String type, String url) {

            }

            @Override
            public void onGetWeatherInfoSuc(WeatherResp weatherResp) {

            }

            @Override
            public void onGetWeatherInfoFail(String err) {

            }

            @Override
            public void onQueryBalanceSuc(BalanceResq balanceResqs) {

            }

            @Override
            public void onQueryBalanceFail(String err) {

            }

            @Override
            public void onGetToutiaoNewsSuc(List<ContentBean> beans) {

            }

            @Override
            public void onGetToutiaoNewsFail(String err) {

            }

            @Override
            public void onGetQueryCardInfo(QueryCardInfo queryCardInfo) {

            }

            @Override
            public void onGetUnReadMsgSuc(UnReadMsgResp unReadMsgResp) {

            }

            @Override
            public void onGetUnReadMsgFail(String err) {

            }
        });

        // Only the product-list results are passed on; the citizen, card and bank-account
        // callbacks are empty.
        iMainModel = new MainModel(new MainModel.ApiListener() {
            @Override
            public void onGetProductListSuc(GetProductListResp getProductListResp) {
                iServiceView.onGetProductListSuc(getProductListResp);
            }

            @Override
            public void onGetProductListFail(String err) {
                iServiceView.onGetProductListFail(err);
            }

            @Override
            public void onGetCitizenInfoSuc(CitizenCardBean citizenCardBean) {

            }

            @Override
            public void onGetCitizenInfoFail(String err) {

            }

            @Override
            public void onGetCardInfoSuc(QueryCardInfo cardInfo) {

            }

            @Override
            public void onQueryBankAcctSuc(QueryBankAcctResp balanceResp) {

            }

            @Override
            public void onQueryBankAcctFail(String err) {

            }
        });
    }

    @Override
    public void reqCardInfo(int type) {
        // The type is passed through unchanged; the answer arrives in onReqCardInfoSuc or
        // onReqCardInfoFail above.
        iServiceModel.reqCardInfo(type);
    }

    @Override
    public void getBanner() {
        // The argument 4 is fixed here, and the answer comes back through onGetBannerInfoSuc or
        // onGetBannerInfoFail above.
        iHomepageModel.getBanner(4);
    }

    @Override
    public void getProductList() {
        iMainModel.getProductList();
    }

    /**
     * 获取卡号
     */
    @Override
    public void getQueryCardNo() {
        // The result comes back through onGetQueryCardNoSuc or onGetQueryCardNoFail, which call
        // the view's onGetQueryCardSuc or onGetQueryCardNoFail.
        iServiceModel.queryCardNo();
    }
}
