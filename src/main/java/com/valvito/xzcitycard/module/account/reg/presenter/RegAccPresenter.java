/*
 * Connects the registration screen to RegAccModel: calls from the view go straight to the model,
 * and each model callback is relayed to the view method of the same name. No state is kept apart
 * from the model created in the constructor.
 */
package com.valvito.xzcitycard.module.account.reg.presenter;

import com.valvito.xzcitycard.module.account.reg.model.IRegAccModel;
import com.valvito.xzcitycard.module.account.reg.model.RegAccModel;
import com.valvito.xzcitycard.module.account.reg.view.IRegAccView;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;

public class RegAccPresenter implements IRegAccPresenter {
    private IRegAccModel iRegAccModel;

    /**
     * The listener captures the view, so a pending request keeps it referenced until its callback
     * fires.
     */
    public RegAccPresenter(IRegAccView iRegAccView) {
        iRegAccModel = new RegAccModel(new RegAccModel.RegAccApiListener() {
            @Override
            public void onSendSmsSuc(RespBase respBase) {
                iRegAccView.onSendSmsSuc(respBase);
            }

            @Override
            public void onSendSmsFail(String msg) {
                iRegAccView.onSendSmsFail(msg);
            }

            @Override
            public void onRegAccSuc(TokenResp tokenResp) {
                iRegAccView.onRegAccSuc(tokenResp);
            }

            @Override
            public void onRegAccFail(String msg) {
                iRegAccView.onRegAccFail(msg);
            }
        });
    }

    @Override
    public void sendSms(String phoneNum) {
        iRegAccModel.sendSms(phoneNum);
    }

    @Override
    public void regAccount(String phoneNum, String verCode, String password) {
        // phoneNum becomes the model's account parameter, which the model sends as both login name
        // and mobile.
        iRegAccModel.regAccount(phoneNum, verCode, password);

    }
}
