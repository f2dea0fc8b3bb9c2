/*
 * Handles the first registration step. obtainCode requests a verification code for a phone number
 * and shows the loading dialog until a callback ends the request. An ok response calls
 * onGainCodeSuccess and a thrown error calls onGainCodeFailure. The subscription is handed to
 * addSubscription.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.BaseBean;
import com.valvito.xzcitycard.mvpview.Register1MpvView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;

import javax.inject.Inject;

import rx.Subscription;

public class Register1Presenter extends BasePresenter<Register1MpvView> {

    private NetworkDateSource mNetworkDateSource = NetworkDateSource.getInstance();

    @Inject
    public Register1Presenter() {
    }

    public void obtainCode(String phone) {
        getMvpView().showLoadingDialog();
        Subscription obtainCodeSubscription = mNetworkDateSource.getVerificationCode(phone,"XZSMKKASC0001",new SubscribeResult<BaseBean>(){

            @Override
            protected void onOk(BaseBean response) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onGainCodeSuccess();
            }

            // A failure response only hides the dialog and does not call onGainCodeFailure. The
            // view learns of a failure only when an error is thrown.
            @Override
            protected void onFailure(BaseBean response) {
                getMvpView().dismissLoadingDialog();
            }
        },new ErrorAction(getMvpView()){
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onGainCodeFailure();
            }
        });
        addSubscription(obtainCodeSubscription);
    }
}
