/*
 * Relays a password change from the view to ModifyPwdModel and relays its outcome back, renaming
 * the callbacks from onModify to onPwdModify without altering the response or message.
 */
package com.valvito.xzcitycard.module.setting.presenter;

import com.valvito.xzcitycard.module.setting.model.IModifyPwdModel;
import com.valvito.xzcitycard.module.setting.model.ModifyPwdModel;
import com.valvito.xzcitycard.module.setting.view.IModifyPwdView;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;

public class ModifyPwdPresenter implements IModifyPwdPresenter {

    private IModifyPwdModel iModifyPwdModel;

    public ModifyPwdPresenter(IModifyPwdView iModifyPwdView) {

        iModifyPwdModel = new ModifyPwdModel(new ModifyPwdModel.PwdModifyApiListener() {

            @Override
            public void onModifySuc(RespBase resp) {
                iModifyPwdView.onPwdModifySuc(resp);
            }

            @Override
            public void onModifyFail(String errorMsg) {

                iModifyPwdView.onPwdModifyFail(errorMsg);
            }
        });
    }

    @Override
    public void modifyLoginPwd(String oldPwd, String newPwd) {

        // Both passwords go to the model as received; no check for emptiness or equality happens
        // here.
        iModifyPwdModel.modifyPwd(oldPwd, newPwd);
    }
}
