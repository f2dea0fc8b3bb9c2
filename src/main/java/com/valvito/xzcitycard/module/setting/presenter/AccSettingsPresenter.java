/*
 * Passes avatar work from the account settings view to AccSettingModel: uploading a chosen image
 * file and storing an avatar URL for the account. Results come back through the anonymous listener
 * built in the constructor, which forwards each one unchanged to the view.
 */
package com.valvito.xzcitycard.module.setting.presenter;

import com.valvito.xzcitycard.module.setting.model.AccSettingModel;
import com.valvito.xzcitycard.module.setting.model.IAccSettingModel;
import com.valvito.xzcitycard.module.setting.view.IAccSettingView;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.UploadFileResp;

public class AccSettingsPresenter implements IAccSettingPresenter {

    private IAccSettingModel iAccSettingModel;

    public AccSettingsPresenter(IAccSettingView iAccSettingView) {

        iAccSettingModel = new AccSettingModel(new AccSettingModel.AccSettingApiListener() {

            @Override
            public void onFileUploadSuc(UploadFileResp uploadFileResp) {
                iAccSettingView.onFileUploadSuc(uploadFileResp);

            }

            @Override
            public void onFileUploadFail(String errorMsg) {
                iAccSettingView.onFileUploadFail(errorMsg);

            }

            // Forwards both the response and the avatar value the model reports with it.
            @Override
            public void onAvatarInfoUploadSuc(RespBase respBase, String newAvatar) {
                iAccSettingView.onAvatarInfoUploadSuc(respBase,newAvatar);

            }

            @Override
            public void onAvatarInfoUploadFail(String errorMsg) {
                iAccSettingView.onAvatarInfoUploadFail(errorMsg);

            }
        });
    }

    @Override
    public void uploadFile(String filePath) {

        iAccSettingModel.uploadFile(filePath);
    }

    @Override
    public void uploadAvatarInfo(String finalAvatarUrl) {

        iAccSettingModel.uploadAvatarInfo(finalAvatarUrl);
    }
}
