/*
 * Code re-request and registration outcome callbacks, matching those declared in
 * TobeMerchantMvpView.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;

public interface Register2MvpView extends MvpView {

    void onReObtainCodeSuccess();

    void onReObtainCodeFailure(boolean fromError);

    void onRegisterSuccess();

    void  onRegisterFailure();
}
