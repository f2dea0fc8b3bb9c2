/*
 * Single operation that starts the latest app version lookup.
 */
package com.valvito.xzcitycard.module.setting.model;

public interface IAppVersionUpdateModel {
    void getAppVersionUpdateMsg();
}
