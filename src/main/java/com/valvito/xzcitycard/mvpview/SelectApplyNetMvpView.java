/*
 * Callbacks for choosing where to apply for a city card: the apply query response and the list of
 * Store entries to choose from.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;
import com.valvito.xzcitycard.bean.resbean.QueryApplySubResponse;
import com.valvito.xzcitycard.bean.resbean.Store;

import java.util.List;

public interface SelectApplyNetMvpView extends MvpView {

    void onApplyCityCard(QueryApplySubResponse queryApplySubResponse);

    void onGainStores(List<Store> storeList);

}
