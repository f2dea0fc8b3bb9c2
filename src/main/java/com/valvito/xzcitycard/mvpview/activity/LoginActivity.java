/*
 * Login screen with a username and a password field plus register and forgot password buttons.
 * Login checks that both fields are filled before calling the presenter, and the presenter reports
 * back through onLoginSuccess or onLoginFailure. The other two buttons open their own screens.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.mvppresenter.LoginPresenter;
import com.valvito.xzcitycard.mvpview.LoginMvpView;
import com.valvito.xzcitycard.utils.PubUtils;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements LoginMvpView{

    @Inject
    LoginPresenter mLoginPresenter;
    @Bind(R.id.et_username)
    EditText et_username;
    @Bind(R.id.et_password)
    EditText et_password;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is injected before the layout is set and before any click can reach it.
        getComponent().inject(this);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mLoginPresenter};
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.login);
    }

    @OnClick({R.id.btn_login, R.id.btn_register,R.id.btn_forgetpwd})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The raw text is used without trimming, so a value made only of spaces passes the
                // empty check.
                String username = et_username.getEditableText().toString();
                String password = et_password.getEditableText().toString();
                // The username is checked first, so only one warning is shown even when both
                // fields are empty.
                if(TextUtils.isEmpty(username)){
                    PubUtils.popTipOrWarn(this,"用户名不能为空");
                }else if(TextUtils.isEmpty(password)){
                    PubUtils.popTipOrWarn(this,"密码不能为空");
                }else{
                    mLoginPresenter.login(username, password);
                }

                break;
            case R.id.btn_register:
                launch(Register1Activity.class);
                break;
            case R.id.btn_forgetpwd:
                launch(ForgetPwdActivity.class);
                break;
        }
    }

    @Override
    public void onRefreshView() {

    }

    @Override
    public void onLoginSuccess() {
        // The login screen is finished after the main screen opens, so going back does not return
        // to it.
        launch(MainActivity.class);
        finish();
    }

    @Override
    public void onLoginFailure() {

    }
}
