/*
 * Password recovery callbacks for the SMS code outcome and the reset outcome. Only the reset
 * failure carries a message.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;

public interface ForgetPwdMvpView extends MvpView {

    void onGainSmsValidCodeFailure();

    void onGainCodeSuccessForReadySendMsg();

    void onForgetPwdSuccess();
    void onForgetPwdFailure(String failure);

}
