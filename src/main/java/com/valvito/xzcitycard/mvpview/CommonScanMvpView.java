/*
 * Two argument-free callbacks telling the view whether a scan succeeded or failed.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;

public interface CommonScanMvpView extends MvpView {

    void onScanSuccess();

    void onScanError();

}
