/*
 * Sends a nickname change to the shared NetworkDateSource and reports back to its view. The
 * loading dialog opens before the request and closes on success, failed response or error. Only
 * success calls onModifyNikeNameSuccess.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.BaseBean;
import com.valvito.xzcitycard.mvpview.ModifyNikeNameMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;

import javax.inject.Inject;

public class ModifyNikeNamePresenter extends BasePresenter<ModifyNikeNameMvpView> {

    private NetworkDateSource mNetworkDateSource = NetworkDateSource.getInstance();

    @Inject
    public ModifyNikeNamePresenter() {
    }

    /**
     * The name is sent unchanged; an empty or null value is not checked here.
     */
    public void modifyNikeName(String nikeName) {
        getMvpView().showLoadingDialog();
        mNetworkDateSource.modifyNikeName(nikeName, new SubscribeResult<BaseBean>() {
            @Override
            protected void onOk(BaseBean response) {
                // The dialog closes before the success callback, the reverse of the order
                // ModifyPasswordPresenter uses.
                getMvpView().dismissLoadingDialog();
                getMvpView().onModifyNikeNameSuccess();
            }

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
    }
}
