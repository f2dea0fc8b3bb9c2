/*
 * Actions the search screen asks of its presenter: a paged keyword search and a product list
 * fetch.
 */
package com.valvito.xzcitycard.module.search.presenter;

public interface ISearchPresenter {
    void search(String keyword, int page);

    void getProductList();
}
