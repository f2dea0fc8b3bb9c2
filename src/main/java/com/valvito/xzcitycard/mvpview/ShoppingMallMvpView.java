/*
 * Success delivers the list of ShoppingMall entries, and failure delivers a message string to show
 * instead.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;
import com.valvito.xzcitycard.bean.ShoppingMall;

import java.util.List;

public interface ShoppingMallMvpView extends MvpView {

    void onSuccess(List<ShoppingMall> shoppingMallList);
    void onFailure(String failure);
}
