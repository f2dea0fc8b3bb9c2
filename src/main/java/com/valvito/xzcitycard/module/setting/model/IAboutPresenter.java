/*
 * Contract the About screen calls to start the latest app version lookup.
 */
package com.valvito.xzcitycard.module.setting.model;

public interface IAboutPresenter {
    void getAppVersionUpdateMsg();
}
