/*
 * Defines the service screen presenter; the methods start requests and return nothing, so results
 * come only through callbacks.
 */
package com.valvito.xzcitycard.module.main.presenter;

public interface IServicePresenter {

    void getProductList();

    void getBanner();

    void reqCardInfo(int codeType);

    void getQueryCardNo();

}
