/*
 * Two navigation commands: send the user to login or to the main page.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;

public interface SplashMvpView extends MvpView {

    void toLogin();

    void toMainPage();

}
