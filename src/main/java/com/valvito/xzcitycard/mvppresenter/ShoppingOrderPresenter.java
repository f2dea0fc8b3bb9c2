/*
 * Presenter for a shopping-order screen, created through Dagger, that binds the NetworkDateSource
 * singleton in its constructor and keeps a package-visible list of electronic wallet balance
 * detail entries.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.ElectronicWalletBalanceDetail;
import com.valvito.xzcitycard.mvpview.ShoppingOrderMvpView;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;

import java.util.List;

import javax.inject.Inject;

public class ShoppingOrderPresenter extends BasePresenter<ShoppingOrderMvpView> {

    private NetworkDateSource mNetworkDateSource;
    List<ElectronicWalletBalanceDetail.ReturnValueEntity.QueryElectronicWalletBalanceDetailSubListResponseEntity> shoppingOrders;

    @Inject
    public ShoppingOrderPresenter() {
        this.mNetworkDateSource = NetworkDateSource.getInstance();
    }

    /**
     * Calls showLoadingDialog on the view.
     */
    public void getElectronicWalletBalanceDetail(String cardCode) {
        getMvpView().showLoadingDialog();

    }
}
