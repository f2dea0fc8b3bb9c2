/*
 * Account-level settings actions: logging out, deleting the account, and counting and clearing the
 * cache.
 */
package com.valvito.xzcitycard.module.setting.model;

public interface ISettingModel {
    void logout();

    void deleteAccount();

    void countCache();

    void clearCache();
}
