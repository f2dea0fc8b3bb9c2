/*
 * Consume-and-recharge listing callbacks. Success hands over a list of wallet balance detail
 * entries, while failure carries no message or cause at all.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;
import com.valvito.xzcitycard.bean.resbean.QueryElectronicWalletBalanceDetailSubListResponse;

import java.util.List;

public interface ConsumeAndRechargeMvpView extends MvpView {

    void onSuccessConsumeAndRechargeData(List<QueryElectronicWalletBalanceDetailSubListResponse> queryElectronicWalletBalanceDetailSubListResponses);

    void onFailureConsumeAndRecharge();

}
