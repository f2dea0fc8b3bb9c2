/*
 * Lists payment-choice requests; each returns void, so results come back as view callbacks.
 */
package com.valvito.xzcitycard.module.buscode.presenter;

public interface IChoosePayPresenter {

    void getAlipayData();

    void showQRcode(int accountId);

    void queryNoSecretStatus();

    void cancelAlipay();
}
