/*
 * Password-reset screen where the user enters a phone number, asks for an SMS code, then submits
 * the code with a new password. Input is checked locally before the presenter is called, and the
 * presenter reports back through the view callbacks below. mIsObtainEnable blocks repeat code
 * requests until the request fails or the countdown ends. The countdown is one Runnable that
 * re-posts itself on mHandler every second.
 */
package com.valvito.xzcitycard.mvpview.activity;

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
import com.valvito.xzcitycard.mvppresenter.ForgetPwdPresenter;
import com.valvito.xzcitycard.mvpview.ForgetPwdMvpView;
import com.valvito.xzcitycard.utils.PubUtils;

import javax.inject.Inject;

/**
 * @desc 忘记密码
 */

public class ForgetPwdActivity extends BaseActivity implements ForgetPwdMvpView{

    /**
     * Countdown length in seconds, and the value mCount is reset to when the countdown ends.
     */
    private static final int COUNT_SECOND = 60;

    @Inject
    ForgetPwdPresenter mPresenter;

    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.btn_gain_code)
    Button btn_gain_code;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.et_password)
    EditText et_password;
    private Handler mHandler;
    private Runnable mCountTimeTask;
    private int mCount = COUNT_SECOND;
    /**
     * Cleared when a code request is sent and set again on request failure or at the end of the
     * countdown, so only one request can be pending at a time.
     */
    private boolean mIsObtainEnable = true;

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mPresenter};
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.forget_pwd);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any use of mPresenter.
        getComponent().inject(this);
        setContentView(R.layout.activity_forgetpwd);
        mHandler = new Handler();
    }

    @OnClick({R.id.btn_gain_code, R.id.btn_ok})
    public void onClickView(View view){
        // The phone number is read up front because both buttons validate it against the same
        // pattern.
        String phone = et_phone.getEditableText().toString();
        switch (view.getId()){
            case R.id.btn_gain_code:  //获取验证码
                if(!PubUtils.checkString(phone, getString(R.string.reg_regex_phonenum))){
                    PubUtils.popTipOrWarn(this, "手机号格式无效");
                    return;
                }
                // While a request is pending, extra taps pass validation but send nothing.
                if(mIsObtainEnable){
                    mIsObtainEnable = false;
                    mPresenter.obtainCode(phone);
                }
                break;
            case R.id.btn_ok: //确定
                String code = et_code.getEditableText().toString();
                String password = et_password.getEditableText().toString();
                if(!PubUtils.checkString(phone, getString(R.string.reg_regex_phonenum))){
                    PubUtils.popTipOrWarn(this, "手机号格式无效");
                    return;
                }
                if(TextUtils.isEmpty(code)){
                    PubUtils.popTipOrWarn(this, "验证码不能为空");
                    return;
                }
                // A five-character password such as "12345" is rejected here.
                if(password == null || password.length() < 6){
                    PubUtils.popTipOrWarn(this, "设置至少6位密码");
                    return;
                }
                mPresenter.resetPwd(phone,code, password);
                break;
        }
    }

    /**
     * 处理获取验证码按钮，文字内容及响应控制
     */
    public void handGainCodeButton() {
        final String regainCode = getString(R.string.regain_code);
        // The Runnable is built once and reused, so every countdown shares mCount and
        // mIsObtainEnable.
        if(mCountTimeTask == null){
            mCountTimeTask = new Runnable() {
                @Override
                public void run() {
                    // Starting from 60, each tick lowers mCount and shows it, so the button reads
                    // 59 down to 1. On the next tick mCount is 1 and the else-if branch restores
                    // the button.
                    if(mCount > 1 && !isFinishing()){   //未倒计时完毕
                        mCount--;
                        btn_gain_code.setText(String.format(regainCode, mCount));
                        btn_gain_code.setEnabled(false);  //不可点击
                        // Each tick schedules the next one, a second later.
                        mHandler.postDelayed(this, 1000);
                    }else if(mCount <= 1 && !isFinishing()){  //倒计时完毕，且当前组件未销毁
                        mCount = COUNT_SECOND;
                        mIsObtainEnable = true;
                        btn_gain_code.setText(getString(R.string.gain_code));
                        btn_gain_code.setEnabled(true);  //可以点击
                        mHandler.removeCallbacks(this);
                    }else{
                        mHandler.removeCallbacks(this);
                    }
                }
            };
        }
        mHandler.postDelayed(mCountTimeTask, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed so the Runnable cannot run after the activity is destroyed.
        if(mCountTimeTask != null && mHandler != null){
            mHandler.removeCallbacks(mCountTimeTask);
            mHandler = null;
        }
    }

    @Override
    public void onGainCodeSuccessForReadySendMsg() {
        PubUtils.popTipOrWarn(this, "短信验证码发送成功!");
        // The countdown starts only once the presenter reports that the SMS was sent.
        handGainCodeButton();
    }

    @Override
    public void onForgetPwdSuccess() {
        PubUtils.popTipOrWarn(this, getString(R.string.reset_pwd_success));
        launch(LoginActivity.class);
        // Finishing the activity keeps Back from returning to this screen after a successful
        // reset.
        finish();
    }

    @Override
    public void onForgetPwdFailure(String msg) {
        PubUtils.popTipOrWarn(this, msg);
    }

    @Override
    public void onGainSmsValidCodeFailure() {
        // A failed request lets the user try again at once, with no countdown.
        mIsObtainEnable = true;
    }
}
