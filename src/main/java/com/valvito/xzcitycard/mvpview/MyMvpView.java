/*
 * Argument-free signals that user info loaded and that logout finished.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;

public interface MyMvpView extends MvpView {

    void onGainUserInfoSuccess();

    void onLogoutSuccess();

}
