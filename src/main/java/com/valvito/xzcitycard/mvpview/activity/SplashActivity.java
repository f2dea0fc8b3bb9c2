/*
 * Entry screen that injects its presenter, shows the splash layout and asks the presenter to try
 * an automatic login. The presenter answers by calling toMainPage or toLogin. Each of these opens
 * the next screen and finishes this one, so Back never returns to the splash.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.mvppresenter.SplashPresenter;
import com.valvito.xzcitycard.mvpview.SplashMvpView;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity implements SplashMvpView {

    @Inject
    SplashPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before toAutoLogin, which uses mPresenter.
        getComponent().inject(this);
        setContentView(R.layout.activity_splash);
        mPresenter.toAutoLogin();
    }

    @Override
    public void toMainPage() {
        launch(MainActivity.class);
        finish();
    }

    @Override
    public void toLogin() {
        finish();
        launch(LoginActivity.class);
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mPresenter};
    }

    @Override
    protected CharSequence getTopTitle() {
        return null;
    }
}
