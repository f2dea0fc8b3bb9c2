/*
 * Success delivers a list of ECardBalance entries, and failure delivers a message string to show
 * instead.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;
import com.valvito.xzcitycard.bean.ECardBalance;

import java.util.List;

public interface ECardBalanceMvpView extends MvpView {

    void onFailure(String failure);
    void onSuccess(List<ECardBalance> eCardBalanceList);

}
