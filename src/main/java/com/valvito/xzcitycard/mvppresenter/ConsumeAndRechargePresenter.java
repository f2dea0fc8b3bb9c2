/*
 * Loads electronic wallet detail records for a card and trade code and passes the list to the
 * ConsumeAndRechargeMvpView. gainNewConsumeAndRechargeData builds the HttpApi request itself,
 * composes it with RxNetworkHelp.handleResult, and routes it through RxCache under a key made from
 * the card and trade code, without a loading dialog. The other two methods go through
 * NetworkDateSource.getElectronicWalletBalanceDetail, show the loading dialog, and share the same
 * failure handling. They differ only in whether DataHandlerUtil.item2Sum reshapes the list before
 * the view sees it.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.melsadex.xuzhou.common.L;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.reqbean.ECardWalletReq;
import com.valvito.xzcitycard.bean.resbean.BaseRes;
import com.valvito.xzcitycard.bean.resbean.QueryElectronicWalletBalanceDetailSubListResponse;
import com.valvito.xzcitycard.bean.resbean.QueryElectronicWalletBalanceDetailSubResponse;
import com.valvito.xzcitycard.mvpview.ConsumeAndRechargeMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.HttpApi;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.RxCache;
import com.valvito.xzcitycard.retrofitrxjava.RxNetworkHelp;
import com.valvito.xzcitycard.retrofitrxjava.RxSubscribe;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;
import com.valvito.xzcitycard.utils.DataHandlerUtil;
import com.valvito.xzcitycard.utils.DateUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

public class ConsumeAndRechargePresenter extends BasePresenter<ConsumeAndRechargeMvpView> {

    /**
     * Set once in the constructor from NetworkDateSource.getInstance(). Every request method here
     * reads it, either for its HttpApi or for its callback-based request helper.
     */
    private NetworkDateSource mNetworkDateSource;

    @Inject
    public ConsumeAndRechargePresenter() {
        this.mNetworkDateSource = NetworkDateSource.getInstance();
    }

    public void gainNewConsumeAndRechargeData(String eCardCode, String tradeCode) {
        // Taking HttpApi directly, instead of a NetworkDateSource request method, gives this
        // method the raw Observable. That lets it add the handleResult and RxCache steps itself.
        HttpApi httpApi = mNetworkDateSource.getHttpApi();
        ECardWalletReq req = new ECardWalletReq();
        req.setCardNo(eCardCode);
        // The record count goes out as the string "1000". Both ends of the date range come from
        // DateUtils, so the query window is set there and not by the caller.
        req.setRecordCount("1000");
        req.setTradeType(tradeCode);
        req.setEndDate(DateUtils.getAccountQueryEndData());
        req.setBeginDate(DateUtils.getAccountQueryStartData());

        // After compose, the element type is QueryElectronicWalletBalanceDetailSubResponse. That
        // is the type passed into RxCache.loadCach and received by onOk.
        Observable<QueryElectronicWalletBalanceDetailSubResponse> responseObservable =
                httpApi.queryElectronicWalletBalanceDetail(req)
                        .compose(RxNetworkHelp.<QueryElectronicWalletBalanceDetailSubResponse>handleResult());

        // The key joins card and trade code, so card "123" with trade "01" gives
        // "order/queryElectronicWalletBalanceDetail_123_01", and each pair has its own entry. 5 *
        // 60 * 1000L evaluates to the long 300000. RxSubscribe gets getActivity(), and only onOk
        // is overridden, so any other outcome is left to RxSubscribe.
        Subscription subscribe = RxCache.loadCach("order/queryElectronicWalletBalanceDetail_" + eCardCode + "_" + tradeCode, 5 * 60 * 1000L, responseObservable, false)
                .subscribe(new RxSubscribe<QueryElectronicWalletBalanceDetailSubResponse>(getActivity()) {
                    @Override
                    protected void onOk(QueryElectronicWalletBalanceDetailSubResponse returnValue) {
                        List<QueryElectronicWalletBalanceDetailSubListResponse> detailSubListResponse =
                                returnValue.getQueryElectronicWalletBalanceDetailSubListResponse();
                        // The view receives item2Sum's result built from the raw detail list, not
                        // the raw list itself.
                        List<QueryElectronicWalletBalanceDetailSubListResponse> subListResponses =
                                DataHandlerUtil.item2Sum(detailSubListResponse);
                        getMvpView().onSuccessConsumeAndRechargeData(subListResponses);

                        // Writes a fixed log line through L.e after each delivery to the view.
                        L.e("缓存中呢。。。");
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Shows the loading dialog, then requests the detail for eCardCode and tradeCode. On success
     * the list passes through item2Sum. On a failed response or a thrown error, the dialog closes
     * and onFailureConsumeAndRecharge is called.
     */
    public void gainConsumeAndRechargeData(String eCardCode, String tradeCode) {
        getMvpView().showLoadingDialog();
        mNetworkDateSource.getElectronicWalletBalanceDetail(eCardCode, tradeCode, new SubscribeResult<BaseRes<QueryElectronicWalletBalanceDetailSubResponse>>() {
            @Override
            protected void onOk(BaseRes<QueryElectronicWalletBalanceDetailSubResponse> response) {
                // The dialog is dismissed before the return value is read. It therefore closes
                // even if getReturnValue() yields null, or item2Sum throws, in the lines below.
                getMvpView().dismissLoadingDialog();
                QueryElectronicWalletBalanceDetailSubResponse returnValue = response.getReturnValue();
                List<QueryElectronicWalletBalanceDetailSubListResponse> detailSubListResponse =
                        returnValue.getQueryElectronicWalletBalanceDetailSubListResponse();


                List<QueryElectronicWalletBalanceDetailSubListResponse> subListResponses =
                        DataHandlerUtil.item2Sum(detailSubListResponse);
                getMvpView().onSuccessConsumeAndRechargeData(subListResponses);
            }

            @Override
            protected void onFailure(BaseRes<QueryElectronicWalletBalanceDetailSubResponse> response) {
                // SubscribeResult's own failure handling runs first, and then the dialog closes
                // and the view is told.
                super.onFailure(response);
                getMvpView().dismissLoadingDialog();
                getMvpView().onFailureConsumeAndRecharge();
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onFailureConsumeAndRecharge();
            }
        });
    }

    /**
     * Sends the same request with the same failure handling as gainConsumeAndRechargeData. The
     * difference is that the detail list reaches the view as the response carried it, with no
     * item2Sum step.
     */
    public void gainConsumeOrRechargeData(String eCardCode, String tradeCode) {
        getMvpView().showLoadingDialog();
        mNetworkDateSource.getElectronicWalletBalanceDetail(eCardCode, tradeCode, new SubscribeResult<BaseRes<QueryElectronicWalletBalanceDetailSubResponse>>() {
            @Override
            protected void onOk(BaseRes<QueryElectronicWalletBalanceDetailSubResponse> response) {
                getMvpView().dismissLoadingDialog();
                QueryElectronicWalletBalanceDetailSubResponse returnValue = response.getReturnValue();
                List<QueryElectronicWalletBalanceDetailSubListResponse> detailSubListResponse =
                        returnValue.getQueryElectronicWalletBalanceDetailSubListResponse();
                getMvpView().onSuccessConsumeAndRechargeData(detailSubListResponse);
            }

            @Override
            protected void onFailure(BaseRes<QueryElectronicWalletBalanceDetailSubResponse> response) {
                super.onFailure(response);
                getMvpView().dismissLoadingDialog();
                getMvpView().onFailureConsumeAndRecharge();
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onFailureConsumeAndRecharge();
            }
        });
    }
}
