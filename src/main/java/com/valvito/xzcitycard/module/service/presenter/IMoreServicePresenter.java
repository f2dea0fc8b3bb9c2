/*
 * Contract the view calls to start an amount query per item.
 */
package com.valvito.xzcitycard.module.service.presenter;

public interface IMoreServicePresenter {

    void queryAmount(int position, int channel);

}
