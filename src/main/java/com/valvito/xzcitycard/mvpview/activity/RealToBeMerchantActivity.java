/*
 * Lets a user who enters a name and phone number request a verification code and then register as
 * a merchant through the injected presenter, which reports the outcome back through the callback
 * methods. Two boolean flags gate the actions. The code request stays blocked until a failure
 * callback or the end of the countdown reopens it, and registration stays blocked until a success
 * or failure callback. A successful code request starts a one-second ticking runnable on a Handler
 * that relabels the button. A successful registration marks the global user's type as "1" and
 * shows a dialog whose OK button broadcasts event 1023 and closes the screen.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.MessageEvent;
import com.valvito.xzcitycard.dialog.ApplySuccessDialog;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvppresenter.ToBeMerchantPresenter;
import com.valvito.xzcitycard.mvpview.TobeMerchantMvpView;
import com.valvito.xzcitycard.utils.PubUtils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * 实名成为商家注册
 */
public class RealToBeMerchantActivity extends BaseActivity implements TobeMerchantMvpView {
    /**倒数计时*/
    private static final int COUNT_SECOND = 60;
    @Bind(R.id.et_code) EditText et_code;
    @Bind(R.id.btn_gain_code) Button btn_gain_code;
    @Bind(R.id.et_username) EditText et_username;
    @Bind(R.id.et_phone) EditText et_phone;
    @Bind(R.id.btn_register) Button btn_register;
    @Bind(R.id.tv_protocol) TextView tv_protocol;
    @Bind(R.id.tv_username_invalid_tip) TextView tv_username_invalid_tip;
    /**
     * Seconds left on the countdown, counted down by the tick runnable and reset to COUNT_SECOND
     * when it reaches 1.
     */
    private int mCount = COUNT_SECOND;
    /**
     * True while a new code request may be sent; cleared on click and set back only by
     * onReObtainCodeFailure or the end of the countdown.
     */
    private boolean mIsObtainEnable = true;
    /**
     * True while no registration request is pending; cleared on submit and restored by either
     * register callback.
     */
    private boolean mIsRegisteable = true;
    @Inject ToBeMerchantPresenter mPresenter;
    /**
     * Built on the first successful code request and reused afterwards, so removeCallbacks always
     * targets the same instance.
     */
    private Runnable mCountTimeTask;
    /**
     * Created in onCreate on the main thread, so ticks run on the UI thread and can touch the
     * button; the runnable sets it to null once the activity is finishing.
     */
    private Handler mHandler;
    private String mPhone;
    private String mCode;
    private String mUsername;
    /**检测类型(1:键入时检测|2:点击时提交检测)*/
    private static final int TYPE_USERNAME_INPUTING_CHECK = 1;
    private static final int TYPE_SUBMIT_CHECK = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before anything else so that mPresenter is set before any click reaches
        // onClickView.
        getComponent().inject(this);
        setContentView(R.layout.activity_real_to_be_merchant);
        mHandler=new Handler();
        // The protocol line is built from two colored HTML spans: a grey notice and a blue
        // agreement title.
        tv_protocol.setText(Html.fromHtml("<font  color=\"#9c9c9c\">点击“注册”按钮，代表我已阅读并同意</font>" +
                "<font  color=\"#4A90E2\">《徐州市民卡用户使用相关协议》</font>"));
    }

    /**
     * 监听
     */
    @OnClick({R.id.btn_gain_code, R.id.btn_register,R.id.tv_protocol})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btn_gain_code:
                // The flag drops clicks while a request is in flight or the countdown runs, so one
                // code request goes out per cycle.
                if (mIsObtainEnable) {
                    mIsObtainEnable = false;
                    // Phone and username are read raw and passed on without any format check on
                    // this screen.
                    mPhone=et_phone.getEditableText().toString();
                    mUsername=et_username.getEditableText().toString();
                    mPresenter.obtainCode(mPhone,mUsername);
                }
                break;
            case R.id.btn_register:
                mCode=et_code.getEditableText().toString();
                // Type "1" is the same value onRegisterSuccess later stores on the global user.
                final String mUserType="1";
                mPhone=et_phone.getEditableText().toString();
                // A second tap while a registration is pending only shows a "too frequent" tip.
                if(mIsRegisteable){
                    mIsRegisteable=false;
                    mPresenter.registerMerchant(mPhone,mUserType,mCode);
                }else{
                    PubUtils.popTipOrWarn(this,"操作过于频繁,请稍候...");
                }
                break;
        }
    }
    @Override
    protected CharSequence getTopTitle() {
        return "成为商家";
    }

    /**
     * 重新获取验证码成功
     */
    @Override
    public void onReObtainCodeSuccess() {
        // regain_code is a format string that takes the remaining seconds.
        final String reObtain=getString(R.string.regain_code);
        if (mCountTimeTask == null) {
            mCountTimeTask = new Runnable() {
                @Override
                public void run() {
                    // Trace: mCount starts at 60, so the first tick, one second after success,
                    // shows 59, and the tick at mCount 2 shows 1. The next tick finds mCount 1 and
                    // resets, about 60 seconds after the code was sent.
                    if (mCount>1&&!isFinishing()) {
                        mCount--;
                        btn_gain_code.setText(String.format(reObtain,mCount));
                        btn_gain_code.setEnabled(false);
                        mHandler.postDelayed(this,1000);
                    }else if (mCount<=1&&!isFinishing()){
                        mCount=COUNT_SECOND;
                        mIsObtainEnable=true;
                        btn_gain_code.setText(getString(R.string.gain_code));
                        btn_gain_code.setEnabled(true);
                        mHandler.removeCallbacks(this);
                    }else{
                        mHandler.removeCallbacks(this);
                        mHandler=null;
                    }
                }
            };
        }
        // The first tick is delayed one second; until then the button keeps its old label, but
        // clicks are already ignored through mIsObtainEnable.
        mHandler.postDelayed(mCountTimeTask,1000);
    }
    /** 注册成功 */
    @Override
    public void onRegisterSuccess() {
        mIsRegisteable=true;
        // Updates the shared user object at once, so other screens see the merchant type without
        // another fetch.
        GlobalVariables.getInstance().getUser().setUserType("1");
        ApplySuccessDialog applySuccessDialog=new ApplySuccessDialog(this);
        applySuccessDialog.setOnOkClickListener(new ApplySuccessDialog.OnOkClickListener() {
            @Override
            public void onOkClick() {
               // Event code 1023 is broadcast only after the user confirms the dialog, and the
               // screen closes straight after.
               EventBus.getDefault().post(new MessageEvent(1023,""));
               finish();
            }
        });
        applySuccessDialog.show();
    }

    @Override
    public void onRegisterFailure() {
        // Failure only reopens the register button; any message is left to the presenter or other
        // code.
        mIsRegisteable=true;
    }

    @Override
    public void onReObtainCodeFailure(boolean showTip) {
        // Reopens the code button at once without a countdown; the tip is shown only when the
        // presenter asks for it.
        mIsObtainEnable=true;
        if(showTip){
            PubUtils.popTipOrWarn(this,"获取验证码失败");
        }
    }

    @Override
    protected BasePresenter[] initPresenters() {
        // The injected presenter is handed to the base activity, which manages it.
        return new BasePresenter[]{mPresenter};
    }
}
