/*
 * Submits a password change, carrying the old and new passwords and an auto-logout flag, through
 * the shared NetworkDateSource. The loading dialog opens first and closes on every outcome. Only a
 * successful response calls onModifyPasswordSuccess, and the request's subscription is registered
 * with the base presenter.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.BaseBean;
import com.valvito.xzcitycard.mvpview.ModifyPasswordMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;

import javax.inject.Inject;

import rx.Subscription;

public class ModifyPasswordPresenter extends BasePresenter<ModifyPasswordMvpView> {

    private NetworkDateSource mNetworkDateSource = NetworkDateSource.getInstance();

    @Inject
    public ModifyPasswordPresenter() {
    }

    /**
     * Both passwords and isAutoLogout are passed unchanged; how the flag is used is decided inside
     * modifyPassword, not here.
     */
    public void modifyPassword(String oldPassword, String newPassword, boolean isAutoLogout) {
        getMvpView().showLoadingDialog();

        Subscription modifyPasswordSubscription = mNetworkDateSource.modifyPassword(oldPassword, newPassword, isAutoLogout, new SubscribeResult<BaseBean>() {
            @Override
            protected void onOk(BaseBean response) {
                // The success callback runs while the dialog is still showing, and the dialog
                // closes right after it.
                getMvpView().onModifyPasswordSuccess();
                getMvpView().dismissLoadingDialog();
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
        addSubscription(modifyPasswordSubscription);
    }
}
