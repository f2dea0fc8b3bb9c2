/*
 * Second registration step: takes the phone number passed from step one, lets the user re-request
 * a code, and checks username length and code presence before sending phone, code, username,
 * password and trimmed recommend code to the presenter. Step one has already sent a code, so
 * onCreate locks the code button and starts the same 60-second countdown used after a re-request.
 * Two flags block repeated code requests and repeated submissions until a presenter callback
 * resets them. On success it posts event 1000 so step one finishes, then closes itself and opens
 * the login screen. onDestroy removes any pending countdown tick.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.MessageEvent;
import com.valvito.xzcitycard.mvppresenter.Register2Presenter;
import com.valvito.xzcitycard.mvpview.Register2MvpView;
import com.valvito.xzcitycard.utils.PubUtils;

import javax.inject.Inject;

/**
 * 注册第二步\输入验证码和用户信息，再执行注册
 */
public class Register2Activity extends BaseActivity implements Register2MvpView {
    /**
     * 倒数计时
     */
    private static final int COUNT_SECOND = 60;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.btn_gain_code)
    Button btn_gain_code;
    @Bind(R.id.et_username)
    EditText et_username;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.et_recommend_code)
    EditText et_recommend_code;
    @Bind(R.id.btn_register)
    Button btn_register;
    @Bind(R.id.tv_protocol)
    TextView tv_protocol;
    @Bind(R.id.tv_username_invalid_tip)
    TextView tv_username_invalid_tip;
    /**
     * Seconds left on the countdown, reset to COUNT_SECOND when the countdown ends.
     */
    private int mCount = COUNT_SECOND;
    /**
     * Cleared while a code request or countdown is active; set back by the countdown's end or
     * onReObtainCodeFailure.
     */
    private boolean mIsObtainEnable = true;
    /**
     * Cleared on submit and restored by either register callback, so only one registration request
     * is pending at a time.
     */
    private boolean mIsRegisteable = true;
    @Inject
    Register2Presenter mPresenter;
    private Runnable mCountTimeTask;
    /**
     * Nulled by the tick runnable when the activity is finishing, or by onDestroy.
     */
    private Handler mHandler;
    private String mPhone;
    private String mCode;
    private String mPassword;
    private String mUsername;
    /**
     * 检测类型(1:键入时检测|2:点击时提交检测)
     */
    private static final int TYPE_USERNAME_INPUTING_CHECK = 1;
    private static final int TYPE_SUBMIT_CHECK = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.activity_register2);
        // Key "phone" is the one Register1Activity fills; if it is missing, mPhone stays null and
        // is passed on as is.
        mPhone = getIntent().getStringExtra("phone");
        // The handler must exist before onReObtainCodeSuccess is called two lines below, because
        // that method posts to it.
        mHandler = new Handler();
        tv_protocol.setText(Html.fromHtml("<font  color=\"#9c9c9c\">点击“注册”按钮，代表我已阅读并同意</font>" +
                "<font  color=\"#4A90E2\">《徐州市民卡用户使用相关协议》</font>"));
        // The code button is locked and the countdown is started as if a re-request had just
        // succeeded, since step one already sent a code.
        mIsObtainEnable = false;
        onReObtainCodeSuccess();
    }

    @OnClick({R.id.btn_gain_code, R.id.btn_register, R.id.tv_protocol})
    public void onClickView(View v) {

        switch (v.getId()) {
            case R.id.btn_gain_code:
                if (mIsObtainEnable) {
                    mIsObtainEnable = false;
                    // Re-requests always use the number from step one; this screen has no phone
                    // field.
                    mPresenter.obtainCode(mPhone);
                }
                break;
            case R.id.btn_register:
                mCode = et_code.getEditableText().toString();
                mUsername = et_username.getEditableText().toString();
                mPassword = et_password.getEditableText().toString();
                // Example: "abc" has 3 characters, so the tip is shown and submission stops;
                // "abcd" passes, and the tip is hidden.
                if (mUsername==null||mUsername.length()<4 ) {
                    tv_username_invalid_tip.setText("＊用户名不能少于四位");
                    tv_username_invalid_tip.setVisibility(View.VISIBLE);
                    return;
                }else{
                    // Hiding the tip here clears a stale "too short" message once the input is
                    // long enough.
                    tv_username_invalid_tip.setVisibility(View.GONE);
                }

                // Upper bound: a 16-character name is rejected with the tip, and a 15-character
                // name goes on.
                if(!TextUtils.isEmpty(mUsername) && mUsername.length() > 15){
                    tv_username_invalid_tip.setText("＊用户名不能大于十五位");
                    tv_username_invalid_tip.setVisibility(View.VISIBLE);
                    return;
                }

                // The code field must be non-empty; its content is not checked further here.
                if (TextUtils.isEmpty(mCode)) {
                    PubUtils.popTipOrWarn(this, "验证码不能为空");
                    return;
                }

                if (mIsRegisteable) {
                    mIsRegisteable = false;
                    // Only the recommend code is trimmed; the other values go to the presenter
                    // exactly as typed.
                    String code = et_recommend_code.getText().toString().trim();

                    mPresenter.register(mPhone, mCode, mUsername, mPassword, code);
                } else {
                    PubUtils.popTipOrWarn(this, "操作过于频繁,请稍候...");
                }
                break;
            case R.id.tv_protocol:
                // The protocol text opens a web view page, with the title, page path and two type
                // hints passed as extras.
                Intent intent = new Intent(this, PureTextWebViewActivity.class);
                intent.putExtra("title", "注册协议");
                intent.putExtra("path", "https://app.cardportal.example/licence.html");
                intent.putExtra("webViewPathType", "urlFile");
                intent.putExtra("pageTitleType", "userH5Title");
                launch(intent);
                break;
        }
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.input_register_info);
    }

    /**
     * 重新获取验证码成功
     */
    @Override
    public void onReObtainCodeSuccess() {
        final String reObtain = getString(R.string.regain_code);
        if (mCountTimeTask == null) {
            mCountTimeTask = new Runnable() {
                @Override
                public void run() {
                    // Trace: the first tick, one second after start, shows 59, and the tick at
                    // mCount 2 shows 1. The tick at mCount 1 takes the reset branch, about 60
                    // seconds after the start.
                    if (mCount > 1 && !isFinishing()) {//倒计时
                        mCount--;
                        btn_gain_code.setText(String.format(reObtain, mCount));
                        btn_gain_code.setEnabled(false);
                        mHandler.postDelayed(this, 1000);
                    } else if (mCount <= 1 && !isFinishing()) {
                        mCount = COUNT_SECOND;
                        mIsObtainEnable = true;
                        btn_gain_code.setText(getString(R.string.gain_code));
                        btn_gain_code.setEnabled(true);
                        mHandler.removeCallbacks(this);
                    } else {
                        mHandler.removeCallbacks(this);
                        mHandler = null;
                    }
                }
            };
        }
        // Only one tick is posted per call; each tick reposts itself until the reset branch runs.
        mHandler.postDelayed(mCountTimeTask, 1000);
    }

    /**
     * 注册成功
     */
    @Override
    public void onRegisterSuccess() {
        mIsRegisteable = true;
        //通知上一个页面注册成功
        eventBus.post(new MessageEvent(1000, ""));
        PubUtils.popTipOrWarn(this, getString(R.string.register_success));
        // This screen closes before the login screen opens, so the back stack no longer holds
        // either registration step.
        finish();
        launch(LoginActivity.class);
    }

    @Override
    public void onRegisterFailure() {
        // Failure only reopens the register action; any message is left to the presenter or other
        // code.
        mIsRegisteable = true;
    }

    @Override
    public void onReObtainCodeFailure(boolean showTip) {
        // The code button reopens at once without a countdown; the tip is shown only when the
        // presenter asks for it.
        mIsObtainEnable = true;
        if (showTip) {
            PubUtils.popTipOrWarn(this, "获取验证码失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both checks are needed: the handler may already be null if a tick ran after the activity
        // began finishing.
        if(mCountTimeTask !=null && mHandler !=null){
            mHandler.removeCallbacks(mCountTimeTask);
            mHandler=null;
        }
    }

    @Override
    protected BasePresenter[] initPresenters() {
        // Returns the injected presenter so the base activity can manage it.
        return new BasePresenter[]{mPresenter};
    }
}
