/*
 * Fetches the e-card balance for a token through NetworkDateSource.getECardBalance and reports it
 * to the ECardBalanceMvpView. Success wraps the single ECardBalance in a list for onSuccess. A
 * failed response passes its own message to onFailure, and a thrown error passes a fixed string.
 * Each of the three outcomes also calls dismissLoadingDialog, and the Subscription goes to
 * addSubscription.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.ECardBalance;
import com.valvito.xzcitycard.mvpview.ECardBalanceMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class ECardBalancePresenter extends BasePresenter<ECardBalanceMvpView> {

    private NetworkDateSource mNetworkDateSource;

    @Inject
    public ECardBalancePresenter() {
        this.mNetworkDateSource = NetworkDateSource.getInstance();
    }

    public void getECardBalances(String token) {
        Subscription obtainCodeSubscription = mNetworkDateSource.getECardBalance(token, new SubscribeResult<ECardBalance>() {
            @Override
            protected void onOk(ECardBalance response) {
                // The view's onSuccess takes a List, so the one balance object becomes a list of
                // length one.
                List<ECardBalance> eCardBalances = new ArrayList<>();
                eCardBalances.add(response);

                getMvpView().onSuccess(eCardBalances);
                getMvpView().dismissLoadingDialog();
            }

            @Override
            protected void onFailure(ECardBalance response) {
                getMvpView().dismissLoadingDialog();
                // The failure text is the failed response's getMessage(), so the view shows
                // whatever message came back with it.
                getMvpView().onFailure(response.getMessage());
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
                // A thrown error carries no server message, so a fixed string is passed instead.
                getMvpView().onFailure("出错");
            }
        });

        addSubscription(obtainCodeSubscription);
    }
}
