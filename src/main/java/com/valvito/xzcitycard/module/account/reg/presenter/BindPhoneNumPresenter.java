/*
 * Connects the bind screen to BindPhoneNumModel: user actions are forwarded to the model
 * unchanged, and each model callback is relayed one-to-one to the view method of the same name.
 * The presenter keeps no state beyond the model it creates.
 */
package com.valvito.xzcitycard.module.account.reg.presenter;

import com.valvito.xzcitycard.module.account.reg.model.BindPhoneNumModel;
import com.valvito.xzcitycard.module.account.reg.model.IBindPhoneNumModel;
import com.valvito.xzcitycard.module.account.reg.view.IBindPhoneNumView;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;

public class BindPhoneNumPresenter implements IBindPhoneNumPresenter {
    private IBindPhoneNumModel iBindPhoneNumModel;

    /**
     * The anonymous listener captures the view, so the model keeps the view referenced while a
     * request is pending.
     */
    public BindPhoneNumPresenter(IBindPhoneNumView iBindPhoneNumView) {
        iBindPhoneNumModel = new BindPhoneNumModel(new BindPhoneNumModel.BindPhoneNumApiListener() {
            @Override
            public void onSendSmsSuc(RespBase respBase) {
                iBindPhoneNumView.onSendSmsSuc(respBase);
            }

            @Override
            public void onSendSmsFail(String msg) {
                iBindPhoneNumView.onSendSmsFail(msg);
            }

            @Override
            public void onBindSuc(TokenResp TokenResp) {
                iBindPhoneNumView.onBindSuc(TokenResp);
            }

            @Override
            public void onBindFail(String msg) {
                iBindPhoneNumView.onBindFail(msg);
            }
        });
    }

    @Override
    public void sendSms(String phoneNum) {
        iBindPhoneNumModel.sendSms(phoneNum);
    }

    @Override
    public void bindThirdPartyPhoneNum(int thirdPartyType, String phoneNum, String verCode, String openId) {
        // Arguments pass through in the same order; the model picks the endpoint from
        // thirdPartyType.
        iBindPhoneNumModel.bindPhoneNum(thirdPartyType, phoneNum, verCode, openId);

    }
}
