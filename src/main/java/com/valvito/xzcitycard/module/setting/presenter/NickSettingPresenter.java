/*
 * Relays a nickname change from the view to NickSettingModel; the listener built in the
 * constructor passes the model's success response or failure message to the view unchanged.
 */
package com.valvito.xzcitycard.module.setting.presenter;

import com.valvito.xzcitycard.module.setting.model.INickSettingModel;
import com.valvito.xzcitycard.module.setting.model.NickSettingModel;
import com.valvito.xzcitycard.module.setting.view.INickSettingView;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;

public class NickSettingPresenter implements INickSettingPresenter {

    private INickSettingModel iNickSettingModel;

    public NickSettingPresenter(INickSettingView iNickSettingView) {

        iNickSettingModel = new NickSettingModel(new NickSettingModel.NickSettingApiListener() {

            @Override
            public void onNickModifySuc(RespBase resp) {

                iNickSettingView.onNickModifySuc(resp);
            }

            @Override
            public void onNickModifyFail(String errorMsg) {

                iNickSettingView.onNickModifyFail(errorMsg);
            }
        });
    }

    @Override
    public void modifyNick(String nick) {

        // The nickname goes to the model as given, with no trimming or length check here.
        iNickSettingModel.modifyNick(nick);
    }
}
