/*
 * First registration step: checks the typed phone number against a regex from resources and asks
 * the presenter to send a verification code. On success it opens the second step with that number.
 * It stays alive behind step two and finishes itself when step two broadcasts event 1000 after a
 * successful registration, so back navigation does not return here.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.MessageEvent;
import com.valvito.xzcitycard.mvppresenter.Register1Presenter;
import com.valvito.xzcitycard.mvpview.Register1MpvView;
import com.valvito.xzcitycard.utils.PubUtils;

import javax.inject.Inject;

/**
 * 注册第一步\输入手机号码并获取验证码
 */
public class Register1Activity extends BaseActivity implements Register1MpvView {
    @Inject
    Register1Presenter mPresenter;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.btn_gain_code)
    Button btn_gain_code;
    /**
     * Saved at click time, so the number passed on is the one the code went to even if the field
     * is edited while the request runs.
     */
    private String mRequestedPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must be injected before the layout is set and before any click can call
        // obtainCode.
        getComponent().inject(this);
        setContentView(R.layout.activity_register1);

    }
    @OnClick({R.id.btn_gain_code})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btn_gain_code:

                String phone=et_phone.getEditableText().toString();

                // An invalid number stops here with a tip, and no request is sent and
                // mRequestedPhone keeps its previous value.
                if(!PubUtils.checkString(phone,getString(R.string.reg_regex_phonenum))){
                    PubUtils.popTipOrWarn(this,"手机号格式无效");
                    return;
                }
                mRequestedPhone=phone;
                mPresenter.obtainCode(phone);
                break;
            default:break;
        }
    }
    /** 获取验证码成功 */
    @Override
    public void onGainCodeSuccess() {
         // The phone the code was requested for is handed to step two under the key "phone",
         // which Register2Activity reads in onCreate.
         String phone=mRequestedPhone;
         Intent intent=new Intent(this,Register2Activity.class);
         intent.putExtra("phone",phone);
         launch(intent);
    }
    @Override
    public void onGainCodeFailure() {
        PubUtils.popTipOrWarn(this,"获取验证码失败");
    }
    /** 注册成功并finish*/
    @Override
    public void onEvent(MessageEvent event) {
        // Code 1000 is the success event posted by Register2Activity; any other event is ignored
        // here.
        if (1000==event.getCode()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected BasePresenter[] initPresenters() {
        // Returns the injected presenter so the base activity can manage it.
        return new BasePresenter[]{
                mPresenter,
        };
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.register);
    }
}
