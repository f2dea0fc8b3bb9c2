/*
 * Tells the view whether requesting the verification code succeeded.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;

public interface Register1MpvView extends MvpView {

    void onGainCodeSuccess();

    void onGainCodeFailure();

}
