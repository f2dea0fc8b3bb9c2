/*
 * Callback interface for the main screen, pairing success and failure methods for citizen card
 * info, the product list and the bank account query. It also has a version-update notice that has
 * no failure method.
 */
package com.valvito.xzcitycard.module.main.view;

import com.valvito.xzcitycard.net.bean.CitizenCardBean;
import com.valvito.xzcitycard.net.http.bean.resp.AppVersionUpdateData;
import com.valvito.xzcitycard.net.http.bean.resp.GetProductListResp;
import com.valvito.xzcitycard.net.http.bean.resp.QueryBankAcctResp;

public interface IMainView {

    void onGetCitizenCardInfoSuc(CitizenCardBean citizenCardBean);
    void onGetCitizenCardInfoFail(String err);

    void onGetProductListSuc(GetProductListResp productListResp);
    void onGetProductListFail(String err);

    void showAppNewVersionMsg(AppVersionUpdateData versionData);

    void onQueryBankAcctSuc(QueryBankAcctResp balanceResp);
    void onQueryBankAcctFail(String err);
}
