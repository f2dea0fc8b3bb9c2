/*
 * Runs the merchant sign-up screen. It asks the shared NetworkDateSource for a verification code,
 * then submits the registration, and reports each outcome to the attached TobeMerchantMvpView.
 * Each request shows a loading dialog first. Each of its three callbacks (server ok, server
 * failure, thrown error) closes the dialog and reports a result. Subscriptions go to
 * addSubscription on BasePresenter, so each request is tracked with the presenter. Both methods
 * call getMvpView() as soon as they are invoked.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.BaseBean;
import com.valvito.xzcitycard.bean.resbean.UserRes;
import com.valvito.xzcitycard.mvpview.TobeMerchantMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;

import javax.inject.Inject;

import rx.Subscription;

public class ToBeMerchantPresenter extends BasePresenter<TobeMerchantMvpView> {

    private NetworkDateSource mNetworkDateSource = NetworkDateSource.getInstance();

    @Inject
    public ToBeMerchantPresenter() {
    }

    /**
     * Requests a code for the phone and name. onReObtainCodeFailure(false) means the server
     * answered with a failure, and true means the request ended in the error path with a
     * Throwable.
     */
    public void obtainCode(String phone, String name) {
        getMvpView().showLoadingDialog();
        Subscription reObtainCodeSubscription = mNetworkDateSource.getMerchantVerificationCode(phone, name,
                new SubscribeResult<BaseBean>() {
                    @Override
                    protected void onOk(BaseBean response) {
                        getMvpView().onReObtainCodeSuccess();
                        getMvpView().dismissLoadingDialog();
                    }

                    @Override
                    protected void onFailure(BaseBean response) {
                        getMvpView().onReObtainCodeFailure(false);
                        getMvpView().dismissLoadingDialog();
                    }
                }, new ErrorAction(getMvpView()) {
                    @Override
                    public void onCall(Throwable throwable) {
                        getMvpView().onReObtainCodeFailure(true);
                        getMvpView().dismissLoadingDialog();
                    }
                });

        // Handed to the base presenter so this request is tracked along with its other
        // subscriptions.
        addSubscription(reObtainCodeSubscription);
    }

    public void registerMerchant(final String phone, String mUserType, String code) {
        getMvpView().showLoadingDialog();
        // The user type goes first and the phone second, the reverse of this method's own
        // parameter order.
        Subscription registerSubscription = mNetworkDateSource.registerMerchant(mUserType, phone, code, new SubscribeResult<UserRes>() {
            @Override
            protected void onOk(UserRes response) {
                // Here the dialog is closed before the view hears the result, the reverse of the
                // order used in obtainCode.
                getMvpView().dismissLoadingDialog();
                getMvpView().onRegisterSuccess();
            }

            @Override
            protected void onFailure(UserRes response) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onRegisterFailure();
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onRegisterFailure();
            }
        });
        addSubscription(registerSubscription);
    }

}
