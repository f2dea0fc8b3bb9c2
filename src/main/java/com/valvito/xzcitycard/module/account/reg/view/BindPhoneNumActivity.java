/*
 * Screen that binds a phone number to a third-party login identified by the "openId" and
 * "thirdPartyType" intent extras. The user requests an SMS code, which starts a 60-second
 * countdown on the send button and enables the code field once sending succeeds; the user then
 * enters the code and binds after ticking the protocol checkbox. A successful bind stores the user
 * id and both tokens, posts a LoginSucEvent, registers the access token with WebViewTokenHelper
 * and finishes with RESULT_OK. The countdown runs on a background thread that posts messages to
 * timeHandler, sharing timeCount and isRunable with it.
 */
package com.valvito.xzcitycard.module.account.reg.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.eventbus.LoginSucEvent;
import com.valvito.xzcitycard.module.account.reg.presenter.BindPhoneNumPresenter;
import com.valvito.xzcitycard.module.account.reg.presenter.IBindPhoneNumPresenter;
import com.valvito.xzcitycard.module.base.BaseGestureActivity;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.module.tool.WebViewTokenHelper;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.TokenData;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneNumActivity extends BaseGestureActivity implements IBindPhoneNumView {
    private BindPhoneNumActivity activity;
    private ImageView ivBack;
    private Button btnSendVerCode;
    private EditText etPhoneNum;
    private EditText etVerCode;
    private Button btnBind;
    private IBindPhoneNumPresenter iBindPhoneNumPresenter;
    private CheckBox chkProtocol;
    private TextView tvProtocol;
    private String openId;
    /**
     * Seconds left on the resend countdown; the timer thread decrements it, the handler displays
     * it, and 0 re-enables the button.
     */
    private int timeCount = 60;
    /**
     * Cleared to stop the countdown loop, by the handler at zero, on a send failure and in
     * onDestroy; it is volatile because the timer thread reads it.
     */
    private volatile boolean isRunable = false;
    /**
     * The current countdown thread; the loop exits once this field no longer points to it, so a
     * new startTimer or onDestroy retires the old thread.
     */
    private volatile Thread timerThread;
    private final int WHAT_TIME = 10001;
    private int thirdPartyType;
    /**
     * Built without a Looper argument, so it handles messages on the thread that creates the
     * activity, the main thread, and can touch views. At zero it stops the countdown and offers
     * "重新发送"; otherwise it keeps the button disabled. Returning false lets the message fall
     * through to the handler's default handleMessage, which is empty.
     */
    private Handler timeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            btnSendVerCode.setText(timeCount + "");

            // When the count reaches 0 the thread sends one last message, and this branch
            // re-enables the button.
            if (timeCount == 0){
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_num);
        activity = this;
        initView();
        // initData runs after initView because it disables etVerCode, which findView must already
        // have found.
        initData();

    }

    private void initView(){
        immersionBar.titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();

        findView();
        setListener();
    }

    private void findView(){
        ivBack = findViewById(R.id.iv_back);
        btnSendVerCode = findViewById(R.id.btn_send_ver_code);
        etPhoneNum = findViewById(R.id.et_phone_number);
        etVerCode = findViewById(R.id.et_ver_code);
        btnBind = findViewById(R.id.btn_bind);
        chkProtocol = findViewById(R.id.chk_protocol);
        tvProtocol = findViewById(R.id.tv_protocol);

    }

    private void setListener(){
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

        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPhoneNum();
            }
        });

        chkProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bind button follows the checkbox state; bindPhoneNum also checks it again
                // before sending.
                btnBind.setEnabled(isChecked);
            }
        });

        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", Const.WebPageUrl.USER_PROTOCOL);
                startActivity(intent);
            }
        });
    }

    /**
     * Validates in order: protocol accepted, phone exactly 11 characters, code exactly 6
     * characters; the first failing check shows a toast and stops. Only then does the progress
     * dialog open, and onBindSuc or onBindFail closes it.
     */
    private void bindPhoneNum() {
        boolean isChecked = chkProtocol.isChecked();
        if (!isChecked){
            showToast("请同意用户协议");
            return;
        }
        String phoneNum = etPhoneNum.getText().toString();
        if (phoneNum.length() != 11){
            showToast("请补全手机号码");
            return;
        }
        String verCode = etVerCode.getText().toString();
        if (verCode.length() != 6){
            showToast("请补全验证码");
            return;
        }
        showProgressDlg(getResources().getString(R.string.registering));
        iBindPhoneNumPresenter.bindThirdPartyPhoneNum(thirdPartyType, phoneNum, verCode, openId);
    }

    /**
     * Rejects numbers that are not 11 characters long. The countdown starts before the request is
     * sent, so the button counts down at once; a failure reply stops it through
     * processSendSmsFail.
     */
    private void sendVerCode() {
        String phoneNum = etPhoneNum.getText().toString();
        if (phoneNum != null && phoneNum.length() != 11){
            showToast("请补全手机号码");
            return;
        }
        showProgressDlg(getResources().getString(R.string.sending));
        startTimer();
        iBindPhoneNumPresenter.sendSms(phoneNum);
        // Disabled at once so a second tap cannot send again before the first handler tick
        // arrives.
        btnSendVerCode.setEnabled(false);
    }

    private void initData(){

        // Without an open id there is nothing to bind, so the screen closes immediately.
        openId = getIntent().getStringExtra("openId");
        if (TextUtils.isEmpty(openId)){
            finish();
            return;
        }
        // Is -1 when the extra is absent; the model maps only 1 and 3 to endpoints.
        thirdPartyType = getIntent().getIntExtra("thirdPartyType", -1);
        Log.i("--->", "thirdPartyType: " + thirdPartyType);
        iBindPhoneNumPresenter = new BindPhoneNumPresenter(this);
        // The code field stays disabled until onSendSmsSuc receives code 0.
        etVerCode.setEnabled(false);
    }

    /**
     * Code 0 means the SMS was sent and unlocks the code field; any other code goes to
     * processSendSmsFail with the server's message, which resets the countdown.
     */
    @Override
    public void onSendSmsSuc(RespBase respBase) {
        dismissProgressDlg();
        int code = respBase.getCode();
        if (code == 0){
            etVerCode.setEnabled(true);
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

    /**
     * Shows the message, stops the countdown loop, drops queued ticks and lets the user resend at
     * once.
     */
    private void processSendSmsFail(String msg){
        showToast(msg);

        isRunable = false;
        timeHandler.removeMessages(WHAT_TIME);
        btnSendVerCode.setEnabled(true);
        btnSendVerCode.setText("重新发送");
    }

    /**
     * On code 0 it stores userId and both tokens, announces the login, hands the token to the web
     * views and returns RESULT_OK. Any other code only shows the server message and leaves the
     * screen open.
     */
    @Override
    public void onBindSuc(TokenResp tokenResp) {
        dismissProgressDlg();
        Log.i("--->", "tokenResp: " );
        if (tokenResp.getCode() == 0){
            TokenData tokenData = tokenResp.getData();
            String userId = tokenData.getUserId();
            String ngAccessToken = tokenData.getNgAccessToken();
            String ngRefreshToken = tokenData.getNgRefreshToken();
            Log.i("--->", "userId: " + userId);
            SecureSharedPreferences.putString("userId", userId);
            SecureSharedPreferences.putString("ngAccessToken", ngAccessToken);
            SecureSharedPreferences.putString("ngRefreshToken", ngRefreshToken);

            EventBus.getDefault().post(new LoginSucEvent(ngAccessToken));
            WebViewTokenHelper.getInstance().regToken(activity, ngAccessToken);

            setResult(RESULT_OK);
            finish();


        } else {
            showToast(tokenResp.getMsg());
        }
    }

    @Override
    public void onBindFail(String msg) {
        dismissProgressDlg();
        showToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resets the count to 60 and starts a new thread; replacing timerThread makes the loop
     * condition of any older thread false. Each pass posts a tick, decrements the count and sleeps
     * one second, so there are about 60 ticks over 60 seconds plus a final tick once the count is
     * 0.
     */
    private void startTimer() {
        isRunable = true;
        timeCount = 60;
        timerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRunable && Thread.currentThread() == timerThread){
                    if (timeCount > 0){
                        timeHandler.sendEmptyMessage(WHAT_TIME);
                        timeCount--;

                        try {
                            Thread.currentThread().sleep(1000);
                        } catch (InterruptedException e) {
                            // An interrupt from onDestroy ends the sleep early, and the loop then
                            // sees isRunable false and exits.
                            e.printStackTrace();
                        }
                    } else {
                        timeHandler.sendEmptyMessage(WHAT_TIME);
                        break;
                    }

                }

            }
        });
        timerThread.start();

    }

    @Override
    protected void onBackPreviousGesture() {
        finish();
    }

    /**
     * Stops and interrupts the countdown thread and removes queued ticks, so the loop ends and
     * pending messages are dropped before the views go away.
     */
    @Override
    protected void onDestroy() {
        isRunable = false;
        Thread thread = timerThread;
        timerThread = null;
        if (thread != null) {
            thread.interrupt();
        }
        timeHandler.removeMessages(WHAT_TIME);
        super.onDestroy();
    }
}
