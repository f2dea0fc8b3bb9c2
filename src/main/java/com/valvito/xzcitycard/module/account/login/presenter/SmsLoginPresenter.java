package com.valvito.xzcitycard.module.account.login.presenter;

import com.valvito.xzcitycard.module.account.login.model.ISmsLoginModel;
import com.valvito.xzcitycard.module.account.login.model.SmsLoginModel;
import com.valvito.xzcitycard.module.account.login.view.ISmsLoginView;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;

public class SmsLoginPresenter implements ISmsLoginPresenter {

    private ISmsLoginModel iLoginModel;

    /**
     * Connects an SMS login view to SmsLoginModel. The constructor wires a listener whose four
     * callbacks each map to one view method, and sendSms and login only delegate, so every reply
     * reaches the view unchanged.
     */
    public SmsLoginPresenter(final ISmsLoginView iLoginView) {
        // The view must be non-null; the listener calls it without a check when a reply comes
        // back.
        iLoginModel = new SmsLoginModel(new SmsLoginModel.SmsLoginApiListener() {

            @Override
            public void onSendSmsSuc(RespBase respBase) {
                iLoginView.onSendSmsSuc(respBase);
            }

            @Override
            public void onSendSmsFail(String error) {
                iLoginView.onSendSmsFail(error);
            }

            @Override
            public void onLoginSuc(TokenResp tokenResp) {
                iLoginView.onLoginSuc(tokenResp);
            }

            @Override
            public void onLoginFail(String error) {
                iLoginView.onLoginFail(error);
            }
        });
    }

    @Override
    public void sendSms(String phoneNum) {
        iLoginModel.sendSms(phoneNum);
    }

    @Override
    public void login(String phoneNum, String verCode) {
        iLoginModel.login(phoneNum, verCode);
    }
}
