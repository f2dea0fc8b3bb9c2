/*
 * Service account callbacks. One delivers the exclusive balance summary response and the other the
 * list of exclusive balance detail entries; each is a separate call, so the two can arrive in
 * either order.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;
import com.valvito.xzcitycard.bean.resbean.QueryExclusiveBalanceDetailSubListResponse;
import com.valvito.xzcitycard.bean.resbean.QueryExclusiveBalanceSubResponse;

import java.util.List;

public interface ServiceAccountMvpView extends MvpView {

    void onAccountExclusiveBalanceDetail(List<QueryExclusiveBalanceDetailSubListResponse>queryExclusiveBalanceDetailSubListResponseList);

    void onAcccountBalanceData(QueryExclusiveBalanceSubResponse queryExclusiveBalanceSubResponse);

}
