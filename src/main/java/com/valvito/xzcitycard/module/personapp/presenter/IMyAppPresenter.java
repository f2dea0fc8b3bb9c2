/*
 * Contract through which the app page triggers its four data requests.
 */
package com.valvito.xzcitycard.module.personapp.presenter;

public interface IMyAppPresenter {
    void reqApplicationList();
    void getProductList();

    void queryBalance();

    void queryElecCitizenCardInfo();
}
