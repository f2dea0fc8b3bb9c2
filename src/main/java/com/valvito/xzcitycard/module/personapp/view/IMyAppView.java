/*
 * Callbacks through which a view receives results for its app screen: three category lists of
 * personal apps, a product list, a balance and card info, with error strings on failure.
 */
package com.valvito.xzcitycard.module.personapp.view;

import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.http.bean.resp.BalanceResq;
import com.valvito.xzcitycard.net.http.bean.resp.GetProductListResp;
import com.valvito.xzcitycard.net.http.bean.resp.PersonalApp;

import java.util.List;

public interface IMyAppView {
    void onGetTrafficAppSuc(List<PersonalApp> trafficList);

    void onGetCardServiceAppSuc(List<PersonalApp> cardServiceList);

    void onGetConvenienceAppSuc(List<PersonalApp> convenienceList);

    /**
     * The three category-list callbacks above share this one failure callback.
     */
    void onGetAllAppFail(String error);

    void onGetProductListSuc(GetProductListResp getProductListResp);

    void onGetProductListFail(String error);

    void onQueryBalanceSuc(BalanceResq balanceResp);

    void onQueryBalanceFail(String error);

    void onGetCardInfoSuc(QueryCardInfo queryCardInfo);
}
