/*
 * Backs the user's own-account screen with two network calls, each handed to addSubscription.
 * logout shows the loading dialog and calls onLogoutSuccess only on an ok response.
 * refreshUserInfo runs silently: it fetches the user's info and copies its UserExtend into the
 * User held by the GlobalVariables singleton. Only after that copy does it notify the view.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.BaseBean;
import com.valvito.xzcitycard.bean.UserExtend;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.bean.resbean.UserRes;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvpview.MyMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;

import javax.inject.Inject;

import rx.Subscription;

public class MyPresenter extends BasePresenter<MyMvpView> {

    private NetworkDateSource mNetworkDateSource = NetworkDateSource.getInstance();

    @Inject
    public MyPresenter() {
    }

    public void logout() {
        getMvpView().showLoadingDialog();
        Subscription logoutSubscription = mNetworkDateSource.logout(new SubscribeResult<BaseBean>() {
            @Override
            protected void onOk(BaseBean response) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onLogoutSuccess();
            }

            // A failure response or a thrown error during logout only hides the dialog. The view
            // gets no logout callback, so it stays in its current state.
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
        addSubscription(logoutSubscription);
    }

    public void refreshUserInfo(){
        // No loading dialog is shown, and failures and errors are ignored. The view is notified
        // only after new data has been stored.
        Subscription userInfoSubscription = mNetworkDateSource.getUserInfo(new SubscribeResult<UserRes>() {
            @Override
            protected void onOk(UserRes response) {
                User user =response.getReturnValue();
                UserExtend userExtend = user.getUserExtend();
                // Only the UserExtend part of the fetched user is copied onto the global User; its
                // other fields keep their values. The object is set back into GlobalVariables
                // before onGainUserInfoSuccess fires.
                User user1 = GlobalVariables.getInstance().getUser();
                user1.setUserExtend(userExtend);
                GlobalVariables.getInstance().setUser(user1);
                getMvpView().onGainUserInfoSuccess();

            }

            @Override
            protected void onFailure(UserRes response) {
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
            }
        });
        addSubscription(userInfoSubscription);
    }

}
