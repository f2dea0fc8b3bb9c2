/*
 * Runs the account registration screen, which collects a phone number, an SMS verification code
 * and a password, checks them locally and passes them to RegAccPresenter. Results come back
 * through the IRegAccView callbacks, which dismiss the progress dialog and update the form.
 * Sending a code starts a background countdown thread that posts ticks to timeHandler, which
 * updates the send button. An SMS failure stops the countdown and re-enables the button. On a
 * successful registration with token data, the tokens are stored, a LoginSucEvent is posted and
 * the activity finishes with RESULT_OK.
 */
package com.valvito.xzcitycard.module.account.reg.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.eventbus.LoginSucEvent;
import com.valvito.xzcitycard.module.account.reg.presenter.IRegAccPresenter;
import com.valvito.xzcitycard.module.account.reg.presenter.RegAccPresenter;
import com.valvito.xzcitycard.module.base.BaseGestureActivity;
import com.valvito.xzcitycard.module.tool.WebViewTokenHelper;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.TokenData;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;
import com.valvito.xzcitycard.util.InputCheckFilter;
import com.valvito.xzcitycard.util.StringUtils;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册用户
 *
 */
public class RegAccActivity extends BaseGestureActivity implements IRegAccView {
    /**
     * Keeps a reference to this activity so it can be passed as the context to
     * WebViewTokenHelper.regToken after registration.
     */
    private RegAccActivity activity;
    private ImageView ivBack;
    private Button btnSendVerCode;
    private EditText etPhoneNum;
    private EditText etPwd;
    private EditText etVerCode;
    private Button btnReg;
    private CheckBox chkProtocol;
    private TextView tvProtocol;
    private IRegAccPresenter iRegAccPresenter;

    /**
     * Seconds left on the resend countdown; the countdown thread decrements it and timeHandler
     * reads it to label the send button, and startTimer resets it to 60.
     */
    private int timeCount = 60;
    /**
     * Keeps the countdown loop running; it is cleared when the count reaches zero or an SMS send
     * fails, and the thread exits at its next loop check.
     */
    private boolean isRunable = false;
    /**
     * Raised on each start so that a countdown thread from an earlier send ends its loop.
     */
    private volatile int timerGeneration = 0;
    /**
     * Message code for each countdown tick, also used with removeMessages to drop ticks still
     * queued.
     */
    private final int WHAT_TIME = 10001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        activity = this;
        initView();
        initData();
    }

    private void initView() {
        immersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        findView();
        setListener();
        InputCheckFilter.setPwdEditTextInhibitInputSpace(etPwd);
    }

    private void findView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        btnSendVerCode = (Button) findViewById(R.id.btn_send_ver_code);
        etPhoneNum = (EditText) findViewById(R.id.et_phone_number);
        etVerCode = (EditText) findViewById(R.id.et_ver_code);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        btnReg = (Button) findViewById(R.id.btn_reg);
        chkProtocol = (CheckBox) findViewById(R.id.chk_protocol);
        tvProtocol = (TextView) findViewById(R.id.tv_protocol);
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSendVerCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerCode();
            }
        });

        btnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regAccount();
            }
        });

        // The register button is enabled only while the agreement box is checked, but regAccount
        // still checks the box because this listener does not set the button's starting state.
        chkProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btnReg.setEnabled(isChecked);
            }
        });

        //协议
        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    //注册帐号
    private void regAccount() {
        //是否同意用户使用协议
        if (!chkProtocol.isChecked()) {
            showToast("请同意用户协议");
            return;
        }

        //手机号
        String phoneNum = etPhoneNum.getText().toString();
        // Only the length is checked: exactly 11 characters, so a 10-character entry such as
        // "1380013800" shows the toast.
        if (phoneNum.length() != 11) {
            showToast("请补全手机号码");
            return;
        }

        //验证码
        String verCode = etVerCode.getText().toString();
        if (verCode.length() != 6) {
            showToast("请补全验证码");
            return;
        }

        //密码格式
        String pwd = etPwd.getText().toString().trim();
        // The password is trimmed first, so " abcd1234 " counts as 8 characters; it must be 8 to
        // 20 characters and pass StringUtils.isLetterDigit, and both failures show the same
        // pwd_fmt message.
        if (pwd.length() < 8 || pwd.length() > 20) {
            showToast(R.string.pwd_fmt);
            return;
        }
        if (!StringUtils.isLetterDigit(pwd)) {
            showToast(R.string.pwd_fmt);
            return;
        }

        // The dialog stays up until onRegAccSuc or onRegAccFail dismisses it.
        showProgressDlg(getResources().getString(R.string.registering));
        iRegAccPresenter.regAccount(phoneNum, verCode, pwd);
    }

    //发送验证码
    private void sendVerCode() {
        String phoneNum = etPhoneNum.getText().toString();
        // Uses the same 11-character rule as regAccount.
        if (phoneNum != null && phoneNum.length() != 11) {
            showToast("请补全手机号码");
            return;
        }

        showProgressDlg(getResources().getString(R.string.sending));
        // The countdown starts before the send result is known, and processSendSmsFail stops it if
        // the send fails; the button is disabled at once rather than waiting for the first tick.
        startTimer();
        iRegAccPresenter.sendSms(phoneNum);
        btnSendVerCode.setEnabled(false);
    }

    private void initData() {
        iRegAccPresenter = new RegAccPresenter(this);

        // The code and password fields stay disabled until onSendSmsSuc sees code 0, so a code
        // must be requested before registering.
        etVerCode.setEnabled(false);
        etPwd.setEnabled(false);
    }

    @Override
    public void onSendSmsSuc(RespBase respBase) {
        dismissProgressDlg();
        // Code 0 means the SMS was sent; any other code is handled like a transport failure, using
        // the server's message.
        if (respBase.getCode() == 0) {
            //可以输入验证码
            etVerCode.setEnabled(true);
            etPwd.setEnabled(true);

            showToast(getResources().getString(R.string.ver_code_send_tip));
        } else {
            processSendSmsFail(respBase.getMsg());
        }
    }

    @Override
    public void onSendSmsFail(String msg) {
        dismissProgressDlg();
        processSendSmsFail(msg);
    }

    private void processSendSmsFail(String msg) {
        showToast(msg);

        // Clearing the flag ends the countdown thread at its next check, and removeMessages drops
        // ticks already queued, so the button can be pressed again at once.
        isRunable = false;
        timeHandler.removeMessages(WHAT_TIME);
        btnSendVerCode.setEnabled(true);
        btnSendVerCode.setText("重新发送");
    }

    //注册成功
    @Override
    public void onRegAccSuc(TokenResp tokenResp) {
        dismissProgressDlg();
        Log.i("--->", "onRegAccSuc: ");

        // A non-zero code shows the server message and keeps the screen open. With code 0 but no
        // token data, the phone number is returned in the result intent instead of storing tokens.
        if (tokenResp.getCode() == 0) {
            //注册成功
            TokenData tokenData = tokenResp.getData();
            if (tokenData != null) {
                String userId = tokenData.getUserId();
                String ngAccessToken = tokenData.getNgAccessToken();
                String ngRefreshToken = tokenData.getNgRefreshToken();
                Log.i("--->", "userId: " + userId);

                // The user ID and both tokens are stored under these keys before LoginSucEvent is
                // posted.
                SecureSharedPreferences.putString("userId", userId);
                SecureSharedPreferences.putString("ngAccessToken", ngAccessToken);
                SecureSharedPreferences.putString("ngRefreshToken", ngRefreshToken);
                EventBus.getDefault().post(new LoginSucEvent(ngAccessToken));

                //注册Token
                WebViewTokenHelper.getInstance().regToken(activity, ngAccessToken);

                setResult(RESULT_OK);
            } else {
                Intent intent = new Intent();
                intent.putExtra("phoneNum", etPhoneNum.getText().toString());
                setResult(RESULT_OK, intent);
            }
            finish();
        } else {
            showToast(tokenResp.getMsg());
        }
    }

    @Override
    public void onRegAccFail(String msg) {
        dismissProgressDlg();
        Log.i("--->", "onRegAccSuc: ");
        showToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imgIntent) {
        super.onActivityResult(requestCode, resultCode, imgIntent);
    }

    //开始计时
    private void startTimer() {
        // Each start takes a new generation number, so an older thread stops at its next loop
        // check. For example, a second send sets timerGeneration to 2, and the thread holding 1
        // exits.
        final int generation = ++timerGeneration;
        isRunable = true;
        timeCount = 60;
        // Posts one tick per second while timeCount is above zero, then a last tick at zero.
        // Starting from 60, a full countdown takes about a minute. All view changes happen in
        // timeHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRunable && generation == timerGeneration) {
                    if (timeCount > 0) {
                        timeHandler.sendEmptyMessage(WHAT_TIME);
                        timeCount--;
                        try {
                            Thread.currentThread().sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        timeHandler.sendEmptyMessage(WHAT_TIME);
                        break;
                    }
                }
            }
        }).start();

    }

    /**
     * The Handler is created while the activity is constructed on the main thread, so ticks from
     * the countdown thread are handled where views may change. The label reads timeCount when the
     * tick is handled, and the thread may already have decremented it, so the first tick can show
     * 59. At zero the countdown stops and the button is restored.
     */
    private Handler timeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            btnSendVerCode.setText(timeCount + "");
            if (timeCount == 0) {
                isRunable = false;
                timeHandler.removeMessages(WHAT_TIME);
                btnSendVerCode.setEnabled(true);
                btnSendVerCode.setText("重新发送");
            } else {
                btnSendVerCode.setEnabled(false);
            }
            return false;
        }
    });

    @Override
    protected void onBackPreviousGesture() {
        // A back gesture closes the screen the same way as the back arrow.
        finish();
    }
}
