/*
 * Lists the requests a bus-code screen sends to its presenter. Each returns void, so results must
 * come back to the view.
 */
package com.valvito.xzcitycard.module.buscode.presenter;

public interface IBuscodePresenter {
    void reqBuscodeList(int version);
    void getBanner(Integer which);
    void reqBuscodeServiceState(int version);
    void pickBuscodeCacheData();
    void getMyAmount(int version);
    void getAccountStatus();

    void showQRcode(Integer phoneOs, Integer supplierId);

    void getAlipayContract();

    void getQueryCardNo();

    void getCardBanner(String cardNo,String position);

    void queryNoSecretStatus();
}
