/*
 * Presenter for choosing a card-application outlet. It sends a city-card application and loads the
 * list of stores through the shared NetworkDateSource singleton. Both calls show the view's
 * loading dialog first and dismiss it on success, on server-side failure and on a thrown error, so
 * no path leaves it open. Only the success path passes data to the view; failures just close the
 * dialog.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.reqbean.QueryApplyRequest;
import com.valvito.xzcitycard.bean.resbean.BaseRes;
import com.valvito.xzcitycard.bean.resbean.QueryApplySubResponse;
import com.valvito.xzcitycard.bean.resbean.Store;
import com.valvito.xzcitycard.mvpview.SelectApplyNetMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;

import java.util.List;

import javax.inject.Inject;

public class SelectApplyNetPresenter extends BasePresenter<SelectApplyNetMvpView> {
    /**
     * Taken from NetworkDateSource.getInstance() in the constructor, so every instance of this
     * presenter shares one source.
     */
    private NetworkDateSource mNetworkDateSource;

    @Inject
    public SelectApplyNetPresenter() {
        this.mNetworkDateSource = NetworkDateSource.getInstance();
    }


    /**
     * Forwards the request, the verification code and the phone number unchanged to queryApply.
     * The view receives the unwrapped return value of the response, which may be whatever the
     * server sent, including null.
     */
    public void applyCityCard(QueryApplyRequest queryApplyRequest, String verificationCode, final String phone) {
        getMvpView().showLoadingDialog();

        mNetworkDateSource.queryApply(queryApplyRequest, verificationCode, phone, new SubscribeResult<BaseRes<QueryApplySubResponse>>() {
            @Override
            protected void onOk(BaseRes<QueryApplySubResponse> response) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onApplyCityCard(response.getReturnValue());
            }

            @Override
            protected void onFailure(BaseRes<QueryApplySubResponse> response) {
                // Only the dialog is closed here, and onApplyCityCard is never called, so the view
                // gets no result to react to on a rejected application.
                getMvpView().dismissLoadingDialog();
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                // Overriding onCall replaces the ErrorAction behaviour for this request with
                // closing the dialog. The ErrorAction is built with getMvpView() when the request
                // is made, not when the error arrives.
                getMvpView().dismissLoadingDialog();
            }
        });

    }

    /**
     * Same show-then-dismiss pattern as applyCityCard. The store list from getReturnValue() goes
     * straight to onGainStores without filtering or a null check.
     */
    public void gainStores() {
        getMvpView().showLoadingDialog();
        mNetworkDateSource.getStores(new SubscribeResult<BaseRes<List<Store>>>() {
            @Override
            protected void onOk(BaseRes<List<Store>> response) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onGainStores(response.getReturnValue());
            }

            @Override
            protected void onFailure(BaseRes<List<Store>> response) {
                // A failed store lookup leaves the view's current list as it is.
                getMvpView().dismissLoadingDialog();
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
            }
        });
    }
}
