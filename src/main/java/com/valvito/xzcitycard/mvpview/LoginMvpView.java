/*
 * Login outcome callbacks, plus an argument-free onRefreshView request.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;

public interface LoginMvpView extends MvpView {

    void onLoginSuccess();//登录成功

    void onLoginFailure();//登录失败

    void onRefreshView();
}
