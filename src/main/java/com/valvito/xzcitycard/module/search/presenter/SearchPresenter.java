/*
 * Connects the search screen to two models: a SearchModel for keyword search, and a MainModel used
 * here only to fetch the product list. Both models are built in the constructor with listeners
 * that forward results straight to the given view. The presenter keeps no state beyond the two
 * model references. Calls from the view pass through unchanged, and answers return to the view
 * only through those listener callbacks.
 */
package com.valvito.xzcitycard.module.search.presenter;

import com.valvito.xzcitycard.module.main.model.IMainModel;
import com.valvito.xzcitycard.module.main.model.MainModel;
import com.valvito.xzcitycard.module.search.model.ISearchModel;
import com.valvito.xzcitycard.module.search.model.SearchModel;
import com.valvito.xzcitycard.module.search.view.ISearchView;
import com.valvito.xzcitycard.net.bean.CitizenCardBean;
import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.http.bean.resp.GetProductListResp;
import com.valvito.xzcitycard.net.http.bean.resp.QueryBankAcctResp;
import com.valvito.xzcitycard.net.http.bean.resp.SearchResultResp;

public class SearchPresenter implements ISearchPresenter {
    private ISearchModel iSearchModel;
    private IMainModel iMainModel;

    public SearchPresenter(ISearchView iSearchView) {
        // The search listener forwards the success response and the error text to the view with no
        // filtering; the view checks the response code itself.
        iSearchModel = new SearchModel(new SearchModel.SearchApiListener() {
            @Override
            public void onSearchSuc(SearchResultResp resp) {
                iSearchView.onSearchSuc(resp);
            }

            @Override
            public void onSearchFail(String error) {
                iSearchView.onSearchFail(error);
            }
        });

        // Only the product list callbacks reach the view. The citizen info, bank account and card
        // info callbacks are left empty because this presenter calls only getProductList on this
        // model.
        iMainModel = new MainModel(new MainModel.ApiListener() {
            @Override
            public void onGetCitizenInfoSuc(CitizenCardBean bean) {

            }

            @Override
            public void onGetCitizenInfoFail(String error) {

            }

            @Override
            public void onGetProductListSuc(GetProductListResp resp) {
                iSearchView.onGetProductListSuc(resp);
            }

            @Override
            public void onGetProductListFail(String error) {
                iSearchView.onGetProductListFail(error);
            }

            @Override
            public void onQueryBankAcctSuc(QueryBankAcctResp resp) {

            }

            @Override
            public void onQueryBankAcctFail(String error) {

            }

            @Override
            public void onGetCardInfoSuc(QueryCardInfo resp) {

            }
        });
    }

    @Override
    public void search(String keyword, int page) {
        // The page number is passed through unchanged; the screen always asks for page 1.
        iSearchModel.searchKeyword(keyword, page);
    }

    @Override
    public void getProductList() {
        iMainModel.getProductList();
    }
}
