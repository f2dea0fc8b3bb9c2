/*
 * Callbacks the search screen implements to receive keyword search results and product list
 * results, each as a response object or an error message.
 */
package com.valvito.xzcitycard.module.search.view;

import com.valvito.xzcitycard.net.http.bean.resp.GetProductListResp;
import com.valvito.xzcitycard.net.http.bean.resp.SearchResultResp;

public interface ISearchView {
    void onSearchSuc(SearchResultResp resp);
    void onSearchFail(String error);

    void onGetProductListSuc(GetProductListResp resp);
    void onGetProductListFail(String errror);
}
