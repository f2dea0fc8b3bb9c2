/*
 * Declares only an argument-free success callback for the password change.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;

public interface ModifyPasswordMvpView extends MvpView {

    void onModifyPasswordSuccess();

}
