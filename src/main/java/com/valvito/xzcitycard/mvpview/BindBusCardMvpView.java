/*
 * Bus card screen callbacks. There are separate success and failure calls for binding, modifying
 * and unbinding a card, plus delivery of the electronic wallet status. Failures carry a message
 * string.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;
import com.valvito.xzcitycard.bean.resbean.QueryElectronicWalletStatusSubResponse;

public interface BindBusCardMvpView extends MvpView {

    void onBindBusCardSuccess();

    void onBindBusCardFailure(String failure);

    void onElectronicWalletStatusData(QueryElectronicWalletStatusSubResponse queryElectronicWalletStatusSubResponse);

    void onModifyBusCardSuccess();

    void onModifyBusCardFailure(String failure);

    void onunBindBusCardSuccess();

    void onunBindCardFailure(String msg);
}
