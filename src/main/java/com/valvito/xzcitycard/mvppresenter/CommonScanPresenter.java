/*
 * Sends a token to the server through NetworkDateSource.getIsVip and tells the CommonScanMvpView
 * whether the scan succeeded. The loading dialog is shown before the request. onOk reports
 * onScanSuccess, while a failed response and a thrown error both report onScanError. All three
 * outcomes dismiss the dialog, and the request's Subscription is kept by the base presenter.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.reqbean.VipScanReq;
import com.valvito.xzcitycard.mvpview.CommonScanMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;

import javax.inject.Inject;

import rx.Subscription;

public class CommonScanPresenter extends BasePresenter<CommonScanMvpView> {

    private NetworkDateSource mNetworkDateSource;

    @Inject
    public CommonScanPresenter() {
        this.mNetworkDateSource = NetworkDateSource.getInstance();
    }

    public void getIsVip(String token) {
        getMvpView().showLoadingDialog();
        Subscription reObtainCodeSubscription = mNetworkDateSource.getIsVip(token, new SubscribeResult<VipScanReq>() {
            @Override
            protected void onOk(VipScanReq response) {
                // The view hears the result before its dialog closes, and the two failure paths
                // use the same order.
                getMvpView().onScanSuccess();
                getMvpView().dismissLoadingDialog();
            }

            @Override
            protected void onFailure(VipScanReq response) {
                getMvpView().onScanError();
                getMvpView().dismissLoadingDialog();
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().onScanError();
                getMvpView().dismissLoadingDialog();
            }
        });

        // Hands the in-flight request's Subscription to BasePresenter's addSubscription.
        addSubscription(reObtainCodeSubscription);
    }
}
