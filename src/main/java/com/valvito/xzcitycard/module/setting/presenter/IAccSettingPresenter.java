/*
 * Avatar actions: upload an image file and save an avatar URL.
 */
package com.valvito.xzcitycard.module.setting.presenter;

public interface IAccSettingPresenter {

    void uploadFile(String chooseImgPath);

    void uploadAvatarInfo(String finalAvatarUrl);
}
