/*
 * Settings-screen actions: sign out, measure or clear cache, delete account.
 */
package com.valvito.xzcitycard.module.setting.presenter;

public interface ISettingPresenter {

    void logout();

    void countCache();

    void clearCache();

    void delAcc();
}
