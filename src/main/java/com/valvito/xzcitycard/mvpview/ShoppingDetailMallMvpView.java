/*
 * Success delivers one ShoppingDetailMall object to display, and failure delivers a message string
 * instead.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;
import com.valvito.xzcitycard.bean.ShoppingDetailMall;

public interface ShoppingDetailMallMvpView extends MvpView {

    void onSuccess(ShoppingDetailMall shoppingDetailMall);
    void onFailure(String failure);
}
