/*
 * Defines the main screen presenter; each method only starts a request and returns nothing.
 */
package com.valvito.xzcitycard.module.main.presenter;

public interface IMainPresenter {

    void reqBuscodeServiceState();

    void getProductList();

    void queryVersionInfo();

    void queryCitizenCardInfo();

    void queryBankAcct();

}
