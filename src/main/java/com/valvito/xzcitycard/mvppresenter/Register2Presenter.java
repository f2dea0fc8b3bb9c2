/*
 * Handles the second registration step. obtainCode re-requests a verification code using the same
 * fixed string as Register1Presenter. register submits the username, phone, password, code and
 * recomendCode. Both methods show the loading dialog, dismiss it on every outcome, and hand their
 * subscription to addSubscription.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.BaseBean;
import com.valvito.xzcitycard.bean.resbean.UserRes;
import com.valvito.xzcitycard.mvpview.Register2MvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;

import javax.inject.Inject;

import rx.Subscription;

public class Register2Presenter extends BasePresenter<Register2MvpView> {

    private NetworkDateSource mNetworkDateSource = NetworkDateSource.getInstance();

    @Inject
    public Register2Presenter() {
    }

    public void obtainCode(String phone) {
        getMvpView().showLoadingDialog();
        Subscription reObtainCodeSubscription = mNetworkDateSource.getVerificationCode(phone,"XZSMKKASC0001",new SubscribeResult<BaseBean>(){

            @Override
            protected void onOk(BaseBean response) {
                // Here the view callback runs before the dialog is dismissed, which is the reverse
                // of the order used in register.
                getMvpView().onReObtainCodeSuccess();
                getMvpView().dismissLoadingDialog();
            }

            @Override
            protected void onFailure(BaseBean response) {
                // The boolean tells the view which failure path was taken: false for a failure
                // response from the server, true for a thrown error in the ErrorAction below.
                getMvpView().onReObtainCodeFailure(false);
                getMvpView().dismissLoadingDialog();
            }
        },new ErrorAction(getMvpView()){
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().onReObtainCodeFailure(true);
                getMvpView().dismissLoadingDialog();
            }
        });
        addSubscription(reObtainCodeSubscription);
    }

    public void register(String phone,String code,String username,String password,String recomendCode){
        getMvpView().showLoadingDialog();
        // The data source takes the arguments in a different order: username first, then phone,
        // password, code, a literal false, and recomendCode. Keep this mapping in step with the
        // register signature if either changes.
        Subscription registerSubscription = mNetworkDateSource.register(username,phone,password,code,false,recomendCode,new SubscribeResult<UserRes>(){

            @Override
            protected void onOk(UserRes response) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onRegisterSuccess();
            }

            // A failure response and a thrown error both end in onRegisterFailure. Unlike
            // obtainCode, the view cannot tell the two apart.
            @Override
            protected void onFailure(UserRes response) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onRegisterFailure();
            }
        },new ErrorAction(getMvpView()){
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onRegisterFailure();
            }
        });
        addSubscription(registerSubscription);
    }
}
