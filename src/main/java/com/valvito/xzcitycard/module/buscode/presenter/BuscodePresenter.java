/*
 * Connects a bus-code screen's view to two models. The constructor builds a BuscodeModel and a
 * HomepageModel, each with an anonymous callback that passes model results to the IBuscodeView it
 * was given. Each request method hands its call straight to one of the models. Control goes from
 * view to presenter to model, and results come back from model to callback to view. Since every
 * method returns void, the view gets results only through these callbacks.
 */
package com.valvito.xzcitycard.module.buscode.presenter;

import android.util.Log;

import com.valvito.xzcitycard.module.buscode.model.BuscodeModel;
import com.valvito.xzcitycard.module.buscode.model.IBuscodeModel;
import com.valvito.xzcitycard.module.buscode.view.IBuscodeView;
import com.valvito.xzcitycard.module.main.model.HomepageModel;
import com.valvito.xzcitycard.module.main.model.IHomepageModel;
import com.valvito.xzcitycard.net.bean.AccountStatusBean;
import com.valvito.xzcitycard.net.bean.AlipayContract;
import com.valvito.xzcitycard.net.bean.QRcodeBean;
import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.bean.QueryPayStatus;
import com.valvito.xzcitycard.net.http.bean.resp.BalanceResq;
import com.valvito.xzcitycard.net.http.bean.resp.ContentBean;
import com.valvito.xzcitycard.net.http.bean.resp.GetBuscodeResp;
import com.valvito.xzcitycard.net.http.bean.resp.GetMyAmountResp;
import com.valvito.xzcitycard.net.http.bean.resp.PersonalAppResp;
import com.valvito.xzcitycard.net.http.bean.resp.RideCodeServiceStateResp;
import com.valvito.xzcitycard.net.http.bean.resp.UnReadMsgResp;
import com.valvito.xzcitycard.net.http.bean.resp.WeatherResp;

import java.util.List;

public class BuscodePresenter implements IBuscodePresenter {
    /**
     * Set once in the constructor and not reassigned in this class; every bus-code request goes
     * through it.
     */
    private IBuscodeModel iBuscodeModel;
    /**
     * Used only for the two banner requests; the rest of its results are received and dropped
     * below.
     */
    private IHomepageModel iHomepageModel;

    /**
     * The view is captured as a final parameter by both anonymous callbacks, so every result goes
     * to this same view instance.
     */
    public BuscodePresenter(final IBuscodeView iBuscodeView) {
        // Each callback passes its argument through unchanged to the matching view method, even
        // where the names differ: onGetAccountStatusSuc calls onGetAccountStatusSuccess and
        // showQRcodeSuc calls onShowQRcodeSuccess.
        this.iBuscodeModel = new BuscodeModel(new BuscodeModel.ApiCallback() {
            @Override
            public void onReqBuscodeSuc(GetBuscodeResp getBuscodeResp) {
                iBuscodeView.onReqBuscodeSuc(getBuscodeResp);
            }

            @Override
            public void onReqBuscodeFail(String msg) {
                iBuscodeView.onReqBuscodeFail(msg);
            }

            @Override
            public void onPickCacheBuscodeCompleted(String qrcode) {
                iBuscodeView.onPickCacheBuscodeCompleted(qrcode);
            }

            @Override
            public void onGetMyAmountSuc(GetMyAmountResp getMyAmountResp) {
                iBuscodeView.onGetMyAmountSuc(getMyAmountResp);
            }

            @Override
            public void onGetMyAmountFail(String msg) {
                iBuscodeView.onGetMyAmountFail(msg);
            }

            @Override
            public void onReqBuscodeServiceStateSuc(RideCodeServiceStateResp rideCodeServiceStateResp) {
                iBuscodeView.onReqBuscodeServiceStateSuc(rideCodeServiceStateResp);
            }

            @Override
            public void onReqBuscodeServiceStateFail(String msg) {
                iBuscodeView.onReqBuscodeServiceStateFail(msg);
            }

            @Override
            public void onGetAccountStatusSuc(AccountStatusBean accountStatusBean) {
                iBuscodeView.onGetAccountStatusSuccess(accountStatusBean);
            }

            @Override
            public void onGetAccountStatusFail(String msg) {
                iBuscodeView.onGetAccountStatusFail(msg);

            }

            @Override
            public void showQRcodeSuc(QRcodeBean qRcodeBean) {
                iBuscodeView.onShowQRcodeSuccess(qRcodeBean);
            }

            @Override
            public void showQRcodeFail(String msg) {
                iBuscodeView.onShowQRcodeFail(msg);
            }

            @Override
            public void onAlipayContract(AlipayContract alipayContract) {
                iBuscodeView.onAlipayContractSuccess(alipayContract);
            }

            // This callback has no failure method for card info, no-secret status or Alipay
            // contract, so the view hears about those requests only when they succeed.
            @Override
            public void onQueryCardInfo(QueryCardInfo queryCardInfo) {
                iBuscodeView.onQueryCardInfo(queryCardInfo);
            }

            @Override
            public void queryNoSecretStatusSuc(QueryPayStatus queryNoSecretStatus) {
                iBuscodeView.queryNoSecretStatusSuccess(queryNoSecretStatus);
            }
        });

        // Only the banner and card-banner callbacks reach the view. The unread-message, weather,
        // balance, ad, card-info, announcement, news and personal-app results arrive here and are
        // ignored.
        iHomepageModel = new HomepageModel(new HomepageModel.ApiListener() {
            @Override
            public void onGetBannerInfoSuc(int which, List<ContentBean> bannerInfo) {
                //首页轮播banner回调，只处理顶部banner
                iBuscodeView.showTopBanner(bannerInfo);
            }

            // The which argument is ignored, so a failure for any banner slot reaches the view as
            // a top-banner error, just as success is always shown as the top banner.
            @Override
            public void onGetBannerInfoFail(int which, String errMsg) {
                iBuscodeView.getTopBannerErr(errMsg);
            }

            // Left empty on purpose, since this screen does not show the result; the same holds
            // for each empty override below.
            @Override
            public void onGetUnReadMsgSuc(UnReadMsgResp unReadMsgResp) {

            }

            @Override
            public void onGetUnReadMsgFail(String errMsg) {

            }

            @Override
            public void onGetWeatherInfoSuc(WeatherResp weatherResp) {

            }

            @Override
            public void onGetWeatherInfoFail(String errMsg) {

            }

            @Override
            public void onQueryBalanceSuc(BalanceResq balanceResq) {

            }

            @Override
            public void onQueryBalanceFail(String errMsg) {

            }

            @Override
            public void onGetAdSuc(String url, String s) {

            }

            @Override
            public void onGetQueryCardInfo(QueryCardInfo queryCardInfo) {

            }

            @Override
            public void onGetAnnouncementSuc(List<ContentBean> list) {

            }

            @Override
            public void onGetAnnouncementFail(String errMsg) {

            }

            @Override
            public void onGetToutiaoNewsSuc(List<ContentBean> newsData) {

            }

            @Override
            public void onGetToutiaoNewsFail(String errMsg) {

            }

            @Override
            public void onGetPersonalAppInfoSuc(PersonalAppResp personalAppResp) {

            }

            @Override
            public void onGetPersonalAppInfoFail(String errMg) {

            }

            // Unlike the top banner, this callback passes the slot string through, so the view can
            // tell card-banner positions apart.
            @Override
            public void onGetCardBannerSuc(String which, List<ContentBean> bannerInfo) {
                iBuscodeView.getCardBannerSuc(which, bannerInfo);
            }
        });
    }

    @Override
    public void reqBuscodeList(int version) {
        // Logs each bus-code list request at info level before passing it to the model.
        Log.i("--->", "reqBuscode: ");
        iBuscodeModel.reqBuscodeList(version);
    }

    @Override
    public void getBanner(Integer which) {
        // The result comes back through onGetBannerInfoSuc or onGetBannerInfoFail above.
        iHomepageModel.getBanner(which);
    }

    @Override
    public void reqBuscodeServiceState(int version) {
        iBuscodeModel.reqBuscodeServiceState(version);
    }

    @Override
    public void pickBuscodeCacheData() {
        // The result comes back only as the QR string in onPickCacheBuscodeCompleted; this
        // callback has no failure method for it.
        iBuscodeModel.pickCodeFromCache();
    }

    @Override
    public void getMyAmount(int version) {
        iBuscodeModel.getMyAmount(version);
    }

    @Override
    public void getAccountStatus() {
        iBuscodeModel.getAccountStatus();
    }

    @Override
    public void showQRcode(Integer phoneOs, Integer supplierId) {
        // The boxed arguments are passed through as they are; the result arrives at showQRcodeSuc
        // or showQRcodeFail.
        iBuscodeModel.showQRcode(phoneOs,supplierId);
    }

    @Override
    public void getAlipayContract() {
        iBuscodeModel.getAlipayContract();
    }

    @Override
    public void getQueryCardNo() {
        // This presenter method calls the model's queryCardNo; the result comes back through
        // onQueryCardInfo.
        iBuscodeModel.queryCardNo();
    }

    @Override
    public void getCardBanner(String cardNo,String position) {
        // Only a success callback, getCardBannerSuc, is wired up for this request.
        iHomepageModel.getCardBanner(cardNo,position);
    }

    @Override
    public void queryNoSecretStatus() {
        // The result reaches the view as queryNoSecretStatusSuccess.
        iBuscodeModel.queryNoSecretStatus();
    }
}
