/*
 * Drives the card loss-report screen through two network calls: requesting a verification code for
 * a phone number, then submitting the loss report with that phone, code and request body. Each
 * call first shows the view's loading dialog. It then passes success, failure and error callbacks
 * to the shared NetworkDateSource singleton and registers the returned Subscription with the base
 * presenter through addSubscription. Every one of the six callbacks closes the dialog, so no
 * outcome leaves it showing.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.BaseBean;
import com.valvito.xzcitycard.bean.reqbean.QueryReportLossRequest;
import com.valvito.xzcitycard.bean.resbean.BaseRes;
import com.valvito.xzcitycard.bean.resbean.QueryReportLossSubResponse;
import com.valvito.xzcitycard.mvpview.LossReportMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;

import javax.inject.Inject;

import rx.Subscription;

public class LossReportPresenter extends BasePresenter<LossReportMvpView> {

    private NetworkDateSource mNetworkDateSource = NetworkDateSource.getInstance();

    @Inject
    public LossReportPresenter() {
    }

    /**
     * Only a successful response reaches onGainCodeSuccess; a failed response and a thrown error
     * both end in onGainCodeFailure, so the view gets exactly one outcome per request.
     */
    public void obtainCode(String phone, String codeType) {
        getMvpView().showLoadingDialog();
        Subscription obtainCodeSubscription = mNetworkDateSource.getVerificationCode(phone, codeType, new SubscribeResult<BaseBean>() {
            @Override
            protected void onOk(BaseBean response) {
                // Success is reported before the dialog closes, while both failure paths close it
                // first.
                getMvpView().onGainCodeSuccess();
                getMvpView().dismissLoadingDialog();
            }

            @Override
            protected void onFailure(BaseBean response) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onGainCodeFailure();
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onGainCodeFailure();
            }
        });
        addSubscription(obtainCodeSubscription);
    }

    /**
     * Only onOk passes data on, and it hands the view response.getReturnValue() rather than the
     * whole BaseRes wrapper.
     */
    public void reportLoss(String phone, String verificationCode, QueryReportLossRequest queryReportLossRequest) {
        getMvpView().showLoadingDialog();
        Subscription queryReportLossSubscription = mNetworkDateSource.queryReportLoss(phone, verificationCode, queryReportLossRequest, new SubscribeResult<BaseRes<QueryReportLossSubResponse>>() {
            @Override
            protected void onOk(BaseRes<QueryReportLossSubResponse> response) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onReportLoss(response.getReturnValue());
            }

            @Override
            protected void onFailure(BaseRes<QueryReportLossSubResponse> response) {
                // SubscribeResult's own failure handling runs before the dialog closes, so
                // whatever it does for a failed response still happens here.
                super.onFailure(response);
                getMvpView().dismissLoadingDialog();
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                // The error path only closes the dialog; the view gets no report-loss callback in
                // this case.
                getMvpView().dismissLoadingDialog();
            }
        });
        addSubscription(queryReportLossSubscription);
    }
}
