/*
 * Takes a code typed by the user and submits it to the server through the injected
 * InvitationCodePresenter, which reports back through addInviteNoSuccess or addInviteNoFailed.
 * Both outcomes show the returned message and clear the field. Only success also closes the
 * screen, so after a failure the user stays here and can retry. Injection runs in onCreate before
 * the click listener is attached, and that listener reads mPresenter.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.melsadex.xuzhou.common.ToastUtils;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.constants.Constant;
import com.valvito.xzcitycard.mvppresenter.InvitationCodePresenter;
import com.valvito.xzcitycard.mvpview.InvitationCodeMvpView;

import javax.inject.Inject;

public class InvitationCodeActivity extends BaseActivity implements InvitationCodeMvpView {


    @Inject
    InvitationCodePresenter mPresenter;

    @Bind(R.id.et_phone)
    EditText et_phone;

    @Bind(R.id.btn_gain_code)
    Button btn_gain_code;

    @Override
    protected BasePresenter[] initPresenters() {
        // Hands the injected presenter to BaseActivity, which manages it alongside this view.
        return new BasePresenter[]{mPresenter};
    }

    @Override
    public void addInviteNoSuccess(String result) {
        ToastUtils.shortToast(InvitationCodeActivity.this.getApplicationContext(), result);
        et_phone.setText("");
        finish();
    }

    @Override
    public void addInviteNoFailed(String error) {
        ToastUtils.shortToast(InvitationCodeActivity.this.getApplicationContext(), error);
        et_phone.setText("");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.activity_invitation_code);
        btn_gain_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is rejected with a local toast and sends no request. Spaces still
                // count as input because the text is not trimmed. Otherwise the text becomes the
                // last path segment, e.g. input 1234 gives BASE_URL + "user/addInviteNo/1234".
                if (TextUtils.isEmpty(et_phone.getText())) {
                    ToastUtils.shortToast(InvitationCodeActivity.this.getApplicationContext(), "验证码不能为空");
                } else {
                    mPresenter.addInviteNo(Constant.BASE_URL + "user/addInviteNo/" + et_phone.getText().toString());
                }
            }
        });
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.invitation_code);
    }
}
