/*
 * Callbacks driven by ToBeMerchantPresenter. fromError is true only when the code request failed
 * with a thrown error.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;

public interface TobeMerchantMvpView extends MvpView {

    void onReObtainCodeSuccess();

    void onReObtainCodeFailure(boolean fromError);

    void onRegisterSuccess();

    void  onRegisterFailure();
}
