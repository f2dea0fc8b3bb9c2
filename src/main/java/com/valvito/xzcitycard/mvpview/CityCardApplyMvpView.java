/*
 * One callback that hands the view a QueryTransactionSubResponse from the transaction query.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;
import com.valvito.xzcitycard.bean.resbean.QueryTransactionSubResponse;

public interface CityCardApplyMvpView extends MvpView {

    void onGainQueryTransactionData(QueryTransactionSubResponse queryTransactionSubResponse);

}
