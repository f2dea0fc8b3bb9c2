/*
 * Avatar-related requests: uploading a local file and saving a photo URL to the profile.
 */
package com.valvito.xzcitycard.module.setting.model;

public interface IAccSettingModel {
    void uploadFile(String path);
    void uploadAvatarInfo(String photoUrl);
}
