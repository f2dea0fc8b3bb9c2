/*
 * Lets the user change the password. onOk validates the three fields locally and only then calls
 * the injected presenter. onModifyPasswordSuccess announces the change, sends the user to the
 * login screen and closes this one.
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
import com.valvito.xzcitycard.bean.MessageEvent;
import com.valvito.xzcitycard.mvppresenter.ModifyPasswordPresenter;
import com.valvito.xzcitycard.mvpview.ModifyPasswordMvpView;
import com.valvito.xzcitycard.utils.PubUtils;

import javax.inject.Inject;

public class ModifyPasswordActivity extends BaseActivity implements ModifyPasswordMvpView {

    @Inject
    ModifyPasswordPresenter mPresenter;
    @Bind(R.id.et_old_password)
    EditText et_old_password;
    @Bind(R.id.et_new_password)
    EditText et_new_password;
    @Bind(R.id.et_new_password_confirm)
    EditText et_new_password_confirm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.activity_modify_password);
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mPresenter};
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.modify_password);
    }

    @OnClick(R.id.btn_ok)
    public void onOk(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                String oldPassword = et_old_password.getEditableText().toString();
                String newPassword = et_new_password.getEditableText().toString();
                String newPasswordConfirm = et_new_password_confirm.getEditableText().toString();
                // Checks run in order, and the first failure shows its tip and stops. Each field
                // needs at least six characters, then the two new entries must match; for example
                // old "abcdef", new "123456" and confirm "123457" pass the length checks and fail
                // on the mismatch.
                if (TextUtils.isEmpty(oldPassword) || oldPassword.length() < 6) {
                    PubUtils.popTipOrWarn(this, "旧密码不能少于六位");
                } else if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6) {
                    PubUtils.popTipOrWarn(this, "新密码不能少于六位");
                } else if (TextUtils.isEmpty(newPasswordConfirm) || newPasswordConfirm.length() < 6) {
                    PubUtils.popTipOrWarn(this, "确认新密码不能少于六位");
                } else if (!newPassword.equals(newPasswordConfirm)) {
                    PubUtils.popTipOrWarn(this, "两次密码不一致");
                } else {
                    mPresenter.modifyPassword(oldPassword, newPassword, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改成功后，发送消息，并跳转至登录页
     */
    @Override
    public void onModifyPasswordSuccess() {
        // An event with code 1012 is posted on the shared eventBus before leaving. finish removes
        // this screen so that back does not return to it after the login screen opens.
        eventBus.post(new MessageEvent(1012, ""));
        PubUtils.popTipOrWarn(this, getString(R.string.modify_password_success));
        launch(LoginActivity.class);
        finish();
    }
}
