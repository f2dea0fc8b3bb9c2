/*
 * Defines the home screen presenter; each method starts a request whose result reaches the view
 * later, so none of them returns data.
 */
package com.valvito.xzcitycard.module.main.presenter;

public interface IHomepagePresenter {
    void reqAllServiceData();

    void getHomepagePopupAd();

    void reqToutiaoNews(int type);

    void getUnreadMsg();

    void queryBalance();

    void queryCardInfo();

    void reqPersonalApp();
}
