/*
 * Drives the phone-number change screen through the shared network source. obtainCode requests a
 * verification code for a phone number, and modifyPhone submits the old number, the new number and
 * the code. Each request first shows the view's loading dialog and then dismisses it in each of
 * its three callback paths: ok response, failure response, and thrown error. Only after that is
 * the outcome reported to ModifyPhoneMvpView.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.BaseBean;
import com.valvito.xzcitycard.mvpview.ModifyPhoneMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;

import javax.inject.Inject;

import rx.Subscription;

public class ModifyPhonePresenter extends BasePresenter<ModifyPhoneMvpView> {

    private NetworkDateSource mNetworkDateSource = NetworkDateSource.getInstance();

    @Inject
    public ModifyPhonePresenter() {
    }

    public void obtainCode(String phone) {
        getMvpView().showLoadingDialog();
        // The second argument is a fixed string sent with the phone number. Register1Presenter and
        // Register2Presenter pass a different fixed string to the same getVerificationCode call.
        Subscription obtainCodeSubscription = mNetworkDateSource.getVerificationCode(phone,"XZSMKKASC0003",new SubscribeResult<BaseBean>(){

            @Override
            protected void onOk(BaseBean response) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onGainCodeSuccess();
            }

            @Override
            protected void onFailure(BaseBean response) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onGainCodeFailure();
            }
        },new ErrorAction(getMvpView()){
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onGainCodeFailure();
            }
        });
        // Hands the returned Subscription to BasePresenter.addSubscription, alongside this
        // presenter's other requests.
        addSubscription(obtainCodeSubscription);
    }

    public void modifyPhone(String oldPhone, String newPhone, String code){
        getMvpView().showLoadingDialog();
        mNetworkDateSource.modifyPhone(oldPhone,newPhone,code,new SubscribeResult<BaseBean>(){

            @Override
            protected void onOk(BaseBean response) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onModifyPhoneSuccess();
            }

            // A failure response only hides the dialog. Unlike obtainCode, the view gets no
            // failure callback here, and the same holds for a thrown error below.
            @Override
            protected void onFailure(BaseBean response) {
                getMvpView().dismissLoadingDialog();
            }
        },new ErrorAction(getMvpView()){
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
            }
        });
    }


}
