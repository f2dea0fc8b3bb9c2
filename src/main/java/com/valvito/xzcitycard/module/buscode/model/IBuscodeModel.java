/*
 * Requests the bus-code screen makes of its model; each returns void and reports its result
 * through a callback.
 */
package com.valvito.xzcitycard.module.buscode.model;

public interface IBuscodeModel {


    void reqBuscodeServiceState(int codeType);






    void pickCodeFromCache();
    void getMyAmount(int codeType);
    void getAccountStatus();
    void showQRcode(Integer codeType, Integer codeNum);
    void getAlipayContract();
    void queryCardNo();
    void queryNoSecretStatus();

    void reqBuscodeList(int codeType);
}
