/*
 * Callbacks a presenter uses to report whether saving an address succeeded, with a failure
 * message.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;

public interface AddMyAddressMvpView extends MvpView {
    void onSuccess();
    void onFailure(String failure);
}
