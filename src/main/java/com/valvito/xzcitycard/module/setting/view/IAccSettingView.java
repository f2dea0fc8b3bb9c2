/*
 * Callbacks for the two-step avatar change: uploading the image file, then saving the avatar info,
 * each with a success and a failure case.
 */
package com.valvito.xzcitycard.module.setting.view;

import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.UploadFileResp;

public interface IAccSettingView {
    void onFileUploadSuc(UploadFileResp respBase);
    void onFileUploadFail(String msg);
    void onAvatarInfoUploadSuc(RespBase respBase, String filePath);
    void onAvatarInfoUploadFail(String msg);
}
