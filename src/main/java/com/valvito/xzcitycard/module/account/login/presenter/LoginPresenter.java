/*
 * Connects a password login view to PwdLoginModel. The constructor builds the model with a
 * listener that forwards success and failure straight to the view, and loginByPwd passes its
 * inputs to the model unchanged. The presenter holds no state but the model.
 */
package com.valvito.xzcitycard.module.account.login.presenter;

import com.valvito.xzcitycard.module.account.login.model.IPwdLoginModel;
import com.valvito.xzcitycard.module.account.login.model.PwdLoginModel;
import com.valvito.xzcitycard.module.account.login.view.ILoginView;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;

public class LoginPresenter implements ILoginPresenter {

    private IPwdLoginModel iPwdLoginModel;

    /**
     * The view is captured by the anonymous listener, so it stays referenced for as long as the
     * model holds that listener.
     */
    public LoginPresenter(final ILoginView iLoginView) {
        iPwdLoginModel = new PwdLoginModel(new PwdLoginModel.PwdLoginApiListener() {
            @Override
            public void onLoginSuc(TokenResp tokenResp) {
                iLoginView.onLoginByPwdSuc(tokenResp);
            }

            @Override
            public void onLoginFail(String error) {
                iLoginView.onLoginByPwdFail(error);
            }
        });
    }

    @Override
    public void loginByPwd(String phoneNum, String pwd) {
        iPwdLoginModel.loginByPwd(phoneNum, pwd);
    }
}
