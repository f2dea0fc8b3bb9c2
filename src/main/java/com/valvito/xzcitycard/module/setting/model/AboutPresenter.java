/*
 * Links the About screen to the version lookup. The constructor builds an AppVersionUpdateModel
 * whose callbacks pass the response or the error message straight on to the given IAboutView, and
 * getAppVersionUpdateMsg only starts that request.
 */
package com.valvito.xzcitycard.module.setting.model;

import com.valvito.xzcitycard.module.setting.view.IAboutView;
import com.valvito.xzcitycard.net.http.bean.resp.AppVersionUpdateResp;

public class AboutPresenter implements IAboutPresenter {
    private IAppVersionUpdateModel iAppVersionUpdateModel;

    public AboutPresenter(final IAboutView iAboutView) {
        iAppVersionUpdateModel = new AppVersionUpdateModel(new AppVersionUpdateModel.ApiListener() {
            @Override
            public void onGetAppVersionMsgSuc(AppVersionUpdateResp resp) {
                 iAboutView.onGetAppVersionMsgSuc(resp);
            }

            @Override
            public void onGetAppVersionMsgFail(String errMsg) {
                 iAboutView.onGetAppVersionMsgFail(errMsg);
            }
        });
    }

    @Override
    public void getAppVersionUpdateMsg() {
        // Nothing is returned here; the result reaches the view later through the callbacks wired
        // in the constructor.
        iAppVersionUpdateModel.getAppVersionUpdateMsg();
    }

}
