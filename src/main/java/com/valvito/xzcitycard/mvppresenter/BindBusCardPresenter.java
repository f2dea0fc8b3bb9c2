/*
 * Presenter for a user's bus card link: it queries the electronic wallet status, binds a card,
 * unbinds it, and changes it by unbinding and then binding again. Each request shows the view's
 * loading dialog first and dismisses it on every outcome: ok, failure or error. The bind and
 * unbind subscriptions are registered through addSubscription. modifyBusCard and bindBusCard share
 * one loading dialog across their two chained requests.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.BaseBean;
import com.valvito.xzcitycard.bean.reqbean.QueryElectronicWalletStatusRequest;
import com.valvito.xzcitycard.bean.resbean.BaseRes;
import com.valvito.xzcitycard.bean.resbean.QueryElectronicWalletStatusSubResponse;
import com.valvito.xzcitycard.mvpview.BindBusCardMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;

import javax.inject.Inject;

import rx.Subscription;

public class BindBusCardPresenter extends BasePresenter<BindBusCardMvpView> {
    private NetworkDateSource mNetworkDateSource = NetworkDateSource.getInstance();

    @Inject
    public BindBusCardPresenter() {

    }


    public void queryElectronicWalletStatus(QueryElectronicWalletStatusRequest queryElectronicWalletStatusRequest){
        getMvpView().showLoadingDialog();
        mNetworkDateSource.queryElectronicWalletStatus(queryElectronicWalletStatusRequest, new SubscribeResult<BaseRes<QueryElectronicWalletStatusSubResponse>>() {
            @Override
            protected void onOk(BaseRes<QueryElectronicWalletStatusSubResponse> response) {
                getMvpView().dismissLoadingDialog();
                // Only a successful response reaches the view with data; failure and error just
                // close the dialog.
                getMvpView().onElectronicWalletStatusData(response.getReturnValue());
            }

            @Override
            protected void onFailure(BaseRes<QueryElectronicWalletStatusSubResponse> response) {
                getMvpView().dismissLoadingDialog();
            }
        },new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
            }
        });
    }

    /**
     * 绑定公交卡或者修改绑定的公交卡
     * @param cityCodeNo
     * @param paperNo
     */
    public void bindBusCard(String cityCodeNo, String paperNo, boolean isBind) {
        // In the shown code isBind is false only when modifyBusCard calls this after a successful
        // unbind, while its dialog is still up, so the dialog is not shown twice; it is dismissed
        // in every callback either way.
        if (isBind)getMvpView().showLoadingDialog();

        Subscription bindSubscription = mNetworkDateSource.bindBusCard(cityCodeNo, paperNo, new SubscribeResult<BaseBean>() {
            @Override
            protected void onOk(BaseBean response) {
                getMvpView().dismissLoadingDialog();

                // isBind picks the callback pair: true reports bind success or failure, false
                // reports modify success or failure, with the response message passed on failure.
                if(isBind){
                    getMvpView().onBindBusCardSuccess();
                }else{
                    getMvpView().onModifyBusCardSuccess();
                }

            }
            @Override
            protected void onFailure(BaseBean response) {
                getMvpView().dismissLoadingDialog();
                if(isBind){
                    getMvpView().onBindBusCardFailure(response.getMessage());
                }else{
                    getMvpView().onModifyBusCardFailure(response.getMessage());
                }
            }
        },new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
            }
        });
        addSubscription(bindSubscription);
    }

    /**
     * 修改绑定的公交卡：先解绑，再重新绑定
     * @param cityCodeNo
     * @param paperNo
     */
    public void modifyBusCard (final String cityCodeNo, final String paperNo) {
        getMvpView().showLoadingDialog();

        // The bind step starts only after the unbind succeeds; if unbinding fails or errors,
        // bindBusCard is never called and the dialog is closed here.
        Subscription modifySubscription = mNetworkDateSource.unbindBusCard(new SubscribeResult<BaseBean>() {
            @Override
            protected void onOk(BaseBean response) {
                // Example: modifyBusCard("a", "b") unbinds, then calls bindBusCard("a", "b",
                // false), which ends with onModifyBusCardSuccess or onModifyBusCardFailure.
                bindBusCard(cityCodeNo, paperNo,false);
            }
            @Override
            protected void onFailure(BaseBean response) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onModifyBusCardFailure(response.getMessage());
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
            }
        });
        addSubscription(modifySubscription);
    }

    /**
     * Plain unbind with no rebind; it reports through the onunBind callbacks instead of the modify
     * ones.
     */
    public void unBindBusCard () {
        getMvpView().showLoadingDialog();

        Subscription modifySubscription = mNetworkDateSource.unbindBusCard(new SubscribeResult<BaseBean>() {
            @Override
            protected void onOk(BaseBean response) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onunBindBusCardSuccess();
            }
            @Override
            protected void onFailure(BaseBean response) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onunBindCardFailure(response.getMessage());
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
            }
        });
        addSubscription(modifySubscription);
    }
}
