/*
 * Callbacks for an app version lookup: success with the response, or failure with a message.
 */
package com.valvito.xzcitycard.module.setting.view;

import com.valvito.xzcitycard.net.http.bean.resp.AppVersionUpdateResp;

public interface IAboutView {
    void onGetAppVersionMsgSuc(AppVersionUpdateResp updateResp);
    void onGetAppVersionMsgFail(String msg);
}
