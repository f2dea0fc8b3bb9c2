/*
 * Lets a user move their account to a new phone number. onViewClick validates the input before
 * calling the presenter, and the presenter answers through the MvpView callbacks. Requesting a
 * code sets mIsObtainEnable to false, so only one request is in flight at a time;
 * onGainCodeFailure or the end of the countdown sets it back. onGainCodeSuccess runs a 60-second
 * countdown on the button through mHandler. onModifyPhoneSuccess posts event 1016, opens the login
 * screen and closes this one.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.MessageEvent;
import com.valvito.xzcitycard.mvppresenter.ModifyPhonePresenter;
import com.valvito.xzcitycard.mvpview.ModifyPhoneMvpView;
import com.valvito.xzcitycard.utils.PubUtils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * 修改手机
 *
 */
public class ModifyPhoneActivity extends BaseActivity implements ModifyPhoneMvpView {

    /**
     * Countdown length in seconds. mCount holds the live value and is restored to this when the
     * countdown ends.
     */
    private static final int COUNT_SECOND = 60;
    private int mCount = COUNT_SECOND;

    @Bind(R.id.et_old_phone)
    EditText et_old_phone;

    @Bind(R.id.et_new_phone)
    EditText et_new_phone;

    @Bind(R.id.et_code)
    EditText et_code;

    @Bind(R.id.btn_getcode_tv)
    Button btn_getcode_tv;

    @Inject
    ModifyPhonePresenter mPresenter;

    private Handler mHandler;
    /**
     * True when no code request or countdown is running. It is cleared before obtainCode, so
     * repeated taps send only one request.
     */
    private boolean mIsObtainEnable = true;
    private String mNewPhone;
    private Runnable mCountTimeTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.activity_modify_phone);
        mHandler = new Handler();
    }

    @OnClick({R.id.btn_ok, R.id.btn_getcode_tv})
    public void onViewClick(View view) {
        String oldPhone = et_old_phone.getEditableText().toString();
        switch (view.getId()) {
            case R.id.btn_ok:
                mNewPhone = et_new_phone.getEditableText().toString();
                String code = et_code.getEditableText().toString();
                // Checks run in order: old number, new number, then code. They stop at the first
                // failure with a tip naming it, and each number must be non-empty and match the
                // reg_regex_phonenum pattern.
                if (!TextUtils.isEmpty(oldPhone) && PubUtils.checkString(oldPhone, getString(R.string.reg_regex_phonenum))) {
                    if (!TextUtils.isEmpty(mNewPhone) && PubUtils.checkString(mNewPhone, getString(R.string.reg_regex_phonenum))) {
                        if (!TextUtils.isEmpty(code)) {
                            mPresenter.modifyPhone(oldPhone, mNewPhone, code);
                        } else {
                            PubUtils.popTipOrWarn(this, "验证码为空");
                        }
                    } else {
                        PubUtils.popTipOrWarn(this, "新手机号格式无效");
                    }
                } else {
                    PubUtils.popTipOrWarn(this, "原注册手机号格式无效");
                }
                break;
            case R.id.btn_getcode_tv:
                mNewPhone = et_new_phone.getEditableText().toString();
                // Only the new number is validated here. A valid tap while a request or countdown
                // is active is ignored without a message.
                if (!TextUtils.isEmpty(mNewPhone) && PubUtils.checkString(mNewPhone, getString(R.string.reg_regex_phonenum))) {
                    if (mIsObtainEnable) {
                        mIsObtainEnable = false;
                        mPresenter.obtainCode(mNewPhone);
                    }
                } else {
                    PubUtils.popTipOrWarn(this, "新手机号格式无效");
                }
                break;
        }
    }

    @Override
    public void onGainCodeSuccess() {
        final String regainCode = getString(R.string.regain_code);
        // The task is built once and reused, so each later success posts the same runnable again.
        if (mCountTimeTask == null) {
            mCountTimeTask = new Runnable() {
                @Override
                public void run() {
                    // Trace: mCount starts at 60. The first tick shows 59 and reposts itself every
                    // second down to 1. The next tick sees mCount at 1, resets it to 60,
                    // re-enables the button and lets a new request through.
                    if (mCount > 1 && !ModifyPhoneActivity.this.isFinishing()) {
                        mCount--;
                        btn_getcode_tv.setText(String.format(regainCode, mCount));
                        btn_getcode_tv.setEnabled(false);
                        mHandler.postDelayed(this, 1000);
                    } else if (mCount <= 1 && !ModifyPhoneActivity.this.isFinishing()) {
                        mCount = COUNT_SECOND;
                        mIsObtainEnable = true;
                        btn_getcode_tv.setText(getString(R.string.gain_code));
                        btn_getcode_tv.setEnabled(true);
                        mHandler.removeCallbacks(this);
                    } else {
                        mHandler.removeCallbacks(this);
                        mHandler = null;
                    }
                }
            };
        }
        mHandler.postDelayed(mCountTimeTask, 1000);
    }

    @Override
    public void onGainCodeFailure() {
        // Lets the user tap again after a failed request; no countdown was started.
        mIsObtainEnable = true;
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[] {mPresenter};
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.mod_phone);
    }

    @Override
    public void onModifyPhoneSuccess() {

        PubUtils.popTipOrWarn(this, getString(R.string.update_success));

        // MyActivity finishes itself on code 1016, so the account screen does not stay behind the
        // login screen.
        EventBus.getDefault().post(new MessageEvent(1016, ""));

        final Intent intent = new Intent(this, LoginActivity.class);
        launch(intent);

        finish();
    }
}
