/*
 * Address list callbacks. Success delivers the MyAddress entries, and failure a message string to
 * show.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;
import com.valvito.xzcitycard.bean.MyAddress;

import java.util.List;

public interface MyAddressManagerMvpView extends MvpView {

    void onSuccess(List<MyAddress> myAddressList);

    void onFailure(String failure);




}
