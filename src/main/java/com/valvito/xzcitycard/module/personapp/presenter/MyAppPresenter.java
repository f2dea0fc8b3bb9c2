/*
 * Serves the app page by combining two models. MyAppModel supplies the categorized app lists, the
 * balance and the card info, while MainModel supplies the product list and also reports card info.
 * The constructor wires each model's listener to forward results to the view, sometimes under a
 * different method name, so each public method simply triggers one model request and returns.
 * Results reach the view asynchronously through those listeners. Card info from either model lands
 * in the same onGetCardInfoSuc view method.
 */
package com.valvito.xzcitycard.module.personapp.presenter;

import com.valvito.xzcitycard.module.main.model.IMainModel;
import com.valvito.xzcitycard.module.main.model.MainModel;
import com.valvito.xzcitycard.module.personapp.model.IMyAppModel;
import com.valvito.xzcitycard.module.personapp.model.MyAppModel;
import com.valvito.xzcitycard.module.personapp.view.IMyAppView;
import com.valvito.xzcitycard.net.bean.CitizenCardBean;
import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.http.bean.resp.BalanceResq;
import com.valvito.xzcitycard.net.http.bean.resp.GetProductListResp;
import com.valvito.xzcitycard.net.http.bean.resp.PersonalApp;
import com.valvito.xzcitycard.net.http.bean.resp.QueryBankAcctResp;

import java.util.List;

public class MyAppPresenter implements IMyAppPresenter {

    private IMyAppModel iMyAppModel;
    private IMainModel iMainModel;

    public MyAppPresenter(final IMyAppView iMyAppView){
        // All seven MyAppModel callbacks are forwarded, and the convenience list arrives at the
        // view's onGetConvenienceAppSuc.
        iMyAppModel = new MyAppModel(new MyAppModel.AllAppApiListener() {
            @Override
            public void onGetTrafficAppSuc(List<PersonalApp> list) {
                iMyAppView.onGetTrafficAppSuc(list);
            }

            @Override
            public void onGetCardServiceAppSuc(List<PersonalApp> list) {
                iMyAppView.onGetCardServiceAppSuc(list);
            }

            @Override
            public void onGetConvenienceListSuc(List<PersonalApp> list) {
                iMyAppView.onGetConvenienceAppSuc(list);
            }

            @Override
            public void onGetAllAppFail(String errMsg) {
                iMyAppView.onGetAllAppFail(errMsg);
            }

            @Override
            public void onQueryBalanceSuc(BalanceResq resq) {
                iMyAppView.onQueryBalanceSuc(resq);
            }

            @Override
            public void onQueryBalanceFail(String errMsg) {
                iMyAppView.onQueryBalanceFail(errMsg);
            }

            @Override
            public void onQueryCardSuc(QueryCardInfo resp) {
                iMyAppView.onGetCardInfoSuc(resp);
            }


        });

        // Only the product list and card info callbacks reach the view. The citizen info and bank
        // account callbacks are left empty, so any such results from MainModel are dropped here.
        iMainModel = new MainModel(new MainModel.ApiListener() {
            @Override
            public void onGetCitizenInfoSuc(CitizenCardBean citizenCardBean) {

            }

            @Override
            public void onGetCitizenInfoFail(String errMsg) {

            }

            @Override
            public void onGetProductListSuc(GetProductListResp resp) {
                iMyAppView.onGetProductListSuc(resp);
            }

            @Override
            public void onGetProductListFail(String errMsg) {
                iMyAppView.onGetProductListFail(errMsg);
            }

            @Override
            public void onQueryBankAcctSuc(QueryBankAcctResp resp) {

            }

            @Override
            public void onQueryBankAcctFail(String errMsg) {

            }

            @Override
            public void onGetCardInfoSuc(QueryCardInfo resp) {
                // This is the same view method that MyAppModel's onQueryCardSuc calls, so the view
                // cannot tell which model supplied the card info.
                iMyAppView.onGetCardInfoSuc(resp);
            }
        });
    }


    @Override
    public void reqApplicationList() {
        iMyAppModel.reqAllApp();
    }

    @Override
    public void getProductList() {
        // The product list is the only request routed through MainModel. The other three methods
        // go to MyAppModel.
        iMainModel.getProductList();
    }

    @Override
    public void queryBalance() {
        iMyAppModel.queryBalance();
    }

    @Override
    public void queryElecCitizenCardInfo() {
        iMyAppModel.queryElecCitizenCardInfo();
    }
}
