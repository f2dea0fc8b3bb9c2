/*
 * Changes the user's nickname to the given value.
 */
package com.valvito.xzcitycard.module.setting.model;

public interface INickSettingModel {
    void modifyNick(String nickName);
}
