/*
 * Callbacks for changing the phone number: final success, and verification code success or
 * failure.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;

public interface ModifyPhoneMvpView extends MvpView {

    void onModifyPhoneSuccess();

    void onGainCodeSuccess();
    void onGainCodeFailure();

}
