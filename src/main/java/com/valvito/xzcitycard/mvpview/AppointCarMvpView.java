/*
 * Success and error callbacks tagged with an Integer type so that requests can be told apart.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;

public interface AppointCarMvpView extends MvpView {

    void onSuccess(Object object, Integer type);

    void onError( String error, Integer type);

}
