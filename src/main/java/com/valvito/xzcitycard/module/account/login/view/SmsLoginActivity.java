/*
 * Runs a phone login screen: the user enters an 11-character number, requests a 6-character SMS
 * code and logs in once the agreement box is checked. Clicks go to sendVerCode and login, which
 * check input lengths, show a progress dialog and pass the request to the SMS login presenter. The
 * presenter answers through onSendSmsSuc/Fail and onLoginSuc/Fail, which close the dialog. A
 * successful send starts a background countdown thread that shares timeCount and isRunable with a
 * main-thread Handler that drives the send button. A successful login stores the tokens, posts a
 * LoginSucEvent and finishes with RESULT_OK.
 */
package com.valvito.xzcitycard.module.account.login.view;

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

import com.gyf.immersionbar.ImmersionBar;
import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.eventbus.LoginSucEvent;
import com.valvito.xzcitycard.module.account.login.presenter.ISmsLoginPresenter;
import com.valvito.xzcitycard.module.account.login.presenter.SmsLoginPresenter;
import com.valvito.xzcitycard.module.base.BaseGestureActivity;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.module.main.presenter.IMinePresenter;
import com.valvito.xzcitycard.module.main.presenter.MinePresenter;
import com.valvito.xzcitycard.module.main.view.IMineView;
import com.valvito.xzcitycard.module.tool.WebViewTokenHelper;
import com.valvito.xzcitycard.net.http.bean.resp.GetMyAmountResp;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.TokenData;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;
import com.valvito.xzcitycard.net.http.bean.resp.UserInfoResp;
import com.valvito.xzcitycard.net.http.bean.resp.WhetherAuthenticateResp;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;
import com.valvito.xzcitycard.wxapi.WeixinLoginBean;
import com.valvito.xzcitycard.wxapi.presenter.IWxApiPresenter;
import com.valvito.xzcitycard.wxapi.presenter.WxApiPresenter;
import com.valvito.xzcitycard.wxapi.view.IWxApiView;

import org.greenrobot.eventbus.EventBus;

public class SmsLoginActivity extends BaseGestureActivity implements ISmsLoginView, IMineView, IWxApiView {
    /**
     * Holds this activity, used as the Context for intents, the status-bar height lookup and token
     * registration.
     */
    private SmsLoginActivity activity;

    /**
     * Created in initData during onCreate, so it exists before any button can be clicked.
     */
    private ISmsLoginPresenter iSmsLoginPresenter;
    private IMinePresenter iMinePresenter;
    private IWxApiPresenter iWxApiPresenter;

    private View viewStatusBar;
    private ImageView ivBack;
    private TextView tvPwdLogin;
    private Button btnSendVerCode;
    private EditText etPhoneNum;
    private EditText etVerCode;
    private Button btnLogin;
    private TextView tvPrivacyProtocol;
    private TextView tvServiceProtocol;
    private ImageView ivClear;
    private CheckBox chkAgree;

    /**
     * Volatile because the countdown thread decrements it while the main-thread Handler reads it;
     * startTimer resets it to 60 before each run.
     */
    private volatile int timeCount = 60;
    private volatile boolean isRunable = false;// 是否进行倒计时
    /**
     * Every countdown tick uses this code, so removeMessages(WHAT_TIME) drops all queued ticks at
     * once.
     */
    private final int WHAT_TIME = 10001;
    /**
     * Built while the activity is constructed on the main thread, so the callback runs on the main
     * thread and may touch views.
     */
    private Handler timeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // The count is read when the message is handled, not when it was sent, so the label
            // can already show the decremented value.
            btnSendVerCode.setText("发送验证码（" + timeCount + "）");

            // The final zero tick ends the countdown and turns the button back into a resend
            // button; every earlier tick keeps it disabled.
            if (timeCount == 0) {
                isRunable = false;
                timeHandler.removeMessages(WHAT_TIME);
                btnSendVerCode.setEnabled(true);
                btnSendVerCode.setText("重新发送");
            } else {
                btnSendVerCode.setEnabled(false);
            }

            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView looks up the views.
        setContentView(R.layout.activity_sms_login);
        activity = this;

        initView();
        initData();
    }

    private void initView() {
        findView();
        setListener();

        // The immersion bar is inherited from the base activity; the toolbar is its title bar, and
        // status-bar icons are dark.
        immersionBar.titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();

        // The toolbar view is sized to the status-bar height so that it acts as a spacer under the
        // status bar.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(activity);
        viewStatusBar.getLayoutParams().height = statusBarHeight;

        // Login stays disabled until the user checks the box; the checkbox listener is the only
        // code that enables it.
        chkAgree.setChecked(false);
        btnLogin.setEnabled(false);
    }

    private void findView() {
        viewStatusBar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.iv_back);
        tvPwdLogin = findViewById(R.id.tv_pwd_login);
        btnSendVerCode = findViewById(R.id.btn_send_ver_code);
        etPhoneNum = findViewById(R.id.et_phone_number);
        etVerCode = findViewById(R.id.et_ver_code);
        btnLogin = findViewById(R.id.btn_login);
        tvPrivacyProtocol = findViewById(R.id.tv_privacy_protocol);
        tvServiceProtocol = findViewById(R.id.tv_service_protocol);
        ivClear = findViewById(R.id.iv_clear);
        chkAgree = findViewById(R.id.chk_agree);
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Switches to password login and finishes this screen, so Back from there does not return
        // here.
        tvPwdLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PwdLoginActivity.class);
                intent.putExtra("url", Const.WebPageUrl.USER_PROTOCOL);
                startActivity(intent);
                finish();
            }
        });

        btnSendVerCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerCode();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        // Both agreement links open the in-app browser without finishing this screen.
        tvPrivacyProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", Const.WebPageUrl.PRIVACY_CLAUSE);
                startActivity(intent);
            }
        });

        tvServiceProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", Const.WebPageUrl.USER_PROTOCOL);
                startActivity(intent);
            }
        });

        // The clear icon empties only the phone field; the code field is left as it is.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhoneNum.setText("");
            }
        });

        chkAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btnLogin.setEnabled(isChecked);
            }
        });
    }

    /**
     * Only lengths are checked, for example a 10-character number stops here with a toast and no
     * request; the characters are not checked for digits.
     */
    private void login() {
        String username = etPhoneNum.getText().toString();
        if (username.length() != 11) {
            showToast("请补全手机号码");
            return;
        }

        String vercode = etVerCode.getText().toString();
        if (vercode.length() != 6) {
            showToast("请补全验证码");
            return;
        }

        // The dialog is closed by onLoginSuc or onLoginFail when the presenter answers.
        showProgressDlg(getResources().getString(R.string.logining));
        iSmsLoginPresenter.login(username, vercode);
    }

    private void sendVerCode() {
        String username = etPhoneNum.getText().toString();
        if (username != null && username.length() != 11) {
            showToast("请补全手机号码");
            return;
        }

        showProgressDlg(getResources().getString(R.string.sending));
        iSmsLoginPresenter.sendSms(username);

        // Disabling the button stops repeated sends; it is enabled again by the countdown reaching
        // zero or by processSendSmsFail.
        btnSendVerCode.setEnabled(false);
    }

    private void initData() {
        // Each presenter takes this activity as its view and reports results through the callbacks
        // below.
        iSmsLoginPresenter = new SmsLoginPresenter(this);
        iMinePresenter = new MinePresenter(this);
        iWxApiPresenter = new WxApiPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startTimer() {
        // The countdown stops when it reaches zero or when isRunable is cleared, by the handler at
        // zero, by processSendSmsFail or on destroy. With a one-second sleep per tick, 60 ticks
        // take about a minute.
        isRunable = true;
        timeCount = 60;
        // Each call starts a new thread. The loop checks isRunable every pass, so clearing it
        // stops the thread after its current one-second sleep at most.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRunable) {
                    if (timeCount > 0) {
                        timeHandler.sendEmptyMessage(WHAT_TIME);
                        // The count is decremented right after the tick is queued, so ticks go out
                        // for 60 down to 1 and the loop then reaches the zero branch.
                        timeCount--;

                        try {
                            Thread.currentThread().sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // One last tick with the count at zero lets the handler reset the button
                        // before the thread exits.
                        timeHandler.sendEmptyMessage(WHAT_TIME);
                        break;
                    }
                }
            }
        }).start();
    }

    @Override
    public void onSendSmsSuc(RespBase resp) {
        dismissProgressDlg();

        // A code of 0 means the server sent the SMS. Any other code shows the server's message and
        // takes the same path as a network failure.
        if (resp.getCode() == 0) {
            etVerCode.setEnabled(true);
            showToast(getResources().getString(R.string.ver_code_send_tip));

            startTimer();
        } else {
            processSendSmsFail(resp.getMsg());
        }
    }

    @Override
    public void onSendSmsFail(String msg) {
        dismissProgressDlg();

        processSendSmsFail(msg);
    }

    /**
     * Stops any countdown and restores the button so the user can request a code again.
     */
    private void processSendSmsFail(String msg) {
        showToast(msg);

        isRunable = false;
        timeHandler.removeMessages(WHAT_TIME);
        btnSendVerCode.setEnabled(true);
        btnSendVerCode.setText("重新发送");
    }

    @Override
    public void onLoginSuc(TokenResp resp) {
        dismissProgressDlg();

        // A code of 0 means success; otherwise the server's message is shown and the screen stays
        // open.
        if (resp.getCode() == 0) {
            TokenData data = resp.getData();

            String userId = data.getUserId();
            String ngAccessToken = data.getNgAccessToken();
            String ngRefreshToken = data.getNgRefreshToken();

            Log.i("--->", "userId: " + userId);

            // The tokens are stored in secure preferences under these keys; later code reads them
            // from there.
            SecureSharedPreferences.putString("userId", userId);
            SecureSharedPreferences.putString("ngAccessToken", ngAccessToken);
            SecureSharedPreferences.putString("ngRefreshToken", ngRefreshToken);

            // The answers to these requests arrive in the empty mine callbacks below, so this
            // screen does not wait for them.
            iMinePresenter.getUserInfo();
            iMinePresenter.reqBuscodeServiceState();

            // Subscribers receive the new access token through the event.
            EventBus.getDefault().post(new LoginSucEvent(ngAccessToken));

            WebViewTokenHelper.getInstance().regToken(activity, ngAccessToken);

            // Lets a caller that started this screen for a result see that the login succeeded.
            setResult(RESULT_OK);
            finish();
        } else {
            showToast(resp.getMsg());
        }
    }

    @Override
    public void onLoginFail(String msg) {
        dismissProgressDlg();
        showToast(msg);
    }

    /**
     * A back gesture just closes the screen, like the back icon.
     */
    @Override
    protected void onBackPreviousGesture() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag ends the countdown thread, and removing queued ticks stops the handler
        // from updating the button after this screen is destroyed.
        isRunable = false;
        timeHandler.removeMessages(WHAT_TIME);
        super.onDestroy();
    }

    /**
     * Results of the mine presenter calls are ignored on this screen.
     */
    @Override
    public void getUserInfoFail(String msg) {

    }

    @Override
    public void getUserInfoSuc(UserInfoResp resp) {

    }

    @Override
    public void onAccountSafeCancelSuc(RespBase resp) {

    }

    @Override
    public void onAccountSafeCancelFail(String msg) {

    }

    @Override
    public void onAccountApplyCancelSuc(RespBase resp) {

    }

    @Override
    public void onAccountApplyCancelFail(String msg) {

    }

    @Override
    public void onGetMyAmountSuc(GetMyAmountResp resp) {

    }

    @Override
    public void onGetMyAmountFail(String msg) {

    }

    @Override
    public void onReqWhetherAuthenticateSuc(WhetherAuthenticateResp resp) {

    }

    @Override
    public void onReqWhetherAuthenticateFail(String msg) {

    }

    /**
     * The WeChat view callbacks do nothing on this screen.
     */
    @Override
    public void onReqWxLoginSuc(WeixinLoginBean resp) {

    }

    @Override
    public void onReqWxLoginFail(String msg) {

    }

    @Override
    public void onReqWxTokenOpenIdSuc(String accessToken, String openId) {

    }

    @Override
    public void onReqWxTokenOpenIdFail(String msg) {

    }
}
