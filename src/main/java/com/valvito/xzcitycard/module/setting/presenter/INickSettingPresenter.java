/*
 * Single action: change the account nickname to the given text.
 */
package com.valvito.xzcitycard.module.setting.presenter;

public interface INickSettingPresenter {

    void modifyNick(String nick);
}
