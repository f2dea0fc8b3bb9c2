/*
 * Delivers the report-loss query response to the view and says whether requesting a verification
 * code succeeded.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;
import com.valvito.xzcitycard.bean.resbean.QueryReportLossSubResponse;

public interface LossReportMvpView extends MvpView {

    void onReportLoss(QueryReportLossSubResponse queryReportLossSubResponse);

    void onGainCodeFailure();

    void onGainCodeSuccess();

}
