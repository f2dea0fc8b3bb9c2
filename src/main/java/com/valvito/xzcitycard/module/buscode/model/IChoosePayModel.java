/*
 * Payment-choice requests; each returns void and answers through a callback.
 */
package com.valvito.xzcitycard.module.buscode.model;

public interface IChoosePayModel {

    void getAlipay();
    void showQRcode(int codeType);
    void queryNoSecretStatus();
    void cancelAlipay();


}
