/*
 * Order screen callbacks. Success hands over an ElectronicWalletBalanceDetail record, and failure
 * a message string.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;
import com.valvito.xzcitycard.bean.ElectronicWalletBalanceDetail;

public interface ShoppingOrderMvpView extends MvpView {

    void onSuccess(ElectronicWalletBalanceDetail electronicWalletBalanceDetail);
    void onFailure(String failure);
}
