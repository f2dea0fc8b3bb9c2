/*
 * Runs the password-reset flow for a phone number in two calls. obtainCode asks for a verification
 * code. resetPwd sends the phone number, that code and the new password to
 * NetworkDateSource.findPassword. Both show the loading dialog first, dismiss it on every outcome,
 * and register their Subscription through addSubscription.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.BaseBean;
import com.valvito.xzcitycard.mvpview.ForgetPwdMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;

import javax.inject.Inject;

import rx.Subscription;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdMvpView> {

    private NetworkDateSource mNetworkDateSource;

    @Inject
    public ForgetPwdPresenter() {
        this.mNetworkDateSource = NetworkDateSource.getInstance();
    }

    public void obtainCode(String mPhone) {
        getMvpView().showLoadingDialog();
        // The fixed string "XZSMKKASC0002" goes with every code request from this presenter, so
        // the phone number is the only input the caller supplies.
        Subscription obtainCodeSubscription = mNetworkDateSource.getVerificationCode(mPhone, "XZSMKKASC0002", new SubscribeResult<BaseBean>() {
            @Override
            protected void onOk(BaseBean response) {
                // The view is told the code went out before the dialog closes. The two failure
                // paths close the dialog first and then call onGainSmsValidCodeFailure.
                getMvpView().onGainCodeSuccessForReadySendMsg();
                getMvpView().dismissLoadingDialog();
            }

            @Override
            protected void onFailure(BaseBean response) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onGainSmsValidCodeFailure();
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onGainSmsValidCodeFailure();
            }
        });
        addSubscription(obtainCodeSubscription);
    }

    /**
     * The code from obtainCode and the new password are passed straight through. No checks are
     * made here, so empty or mismatched values are left to findPassword and the server.
     */
    public void resetPwd(final String mPhone, String code, String pwd) {
        getMvpView().showLoadingDialog();
        Subscription passwordSubscription = mNetworkDateSource.findPassword(mPhone,
                code, pwd, new SubscribeResult<BaseBean>() {
                    @Override
                    protected void onOk(BaseBean response) {
                        getMvpView().dismissLoadingDialog();
                        getMvpView().onForgetPwdSuccess();
                    }

                    // A failed reset or a thrown error only closes the dialog. The view gets no
                    // failure callback, so onForgetPwdSuccess is the only outcome it is told
                    // about.
                    @Override
                    protected void onFailure(BaseBean response) {
                        getMvpView().dismissLoadingDialog();
                    }
                }, new ErrorAction(getMvpView()) {
                    @Override
                    public void onCall(Throwable throwable) {
                        getMvpView().dismissLoadingDialog();
                    }
                });
        addSubscription(passwordSubscription);
    }
}
