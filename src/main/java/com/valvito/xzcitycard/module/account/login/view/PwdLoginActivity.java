/*
 * Screen for logging in with a phone number and a password. onCreate binds the views and sets the
 * listeners, then creates the presenters. The login button validates the input and hands it to
 * LoginPresenter, and the result returns through onLoginByPwdSuc or onLoginByPwdFail. On code 0
 * the user id and both tokens are saved, user info and bus code state are requested, a login event
 * is posted, the token is registered for web pages, and the screen closes with RESULT_OK. The
 * screen implements the mine and WeChat view callbacks with empty bodies.
 */
package com.valvito.xzcitycard.module.account.login.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.valvito.xzcitycard.module.account.login.presenter.ILoginPresenter;
import com.valvito.xzcitycard.module.account.login.presenter.LoginPresenter;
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

public class PwdLoginActivity extends BaseGestureActivity implements ILoginView, IMineView, IWxApiView {

    /**
     * Self-reference used wherever an anonymous listener needs the activity as a Context.
     */
    private PwdLoginActivity activity;
    private View viewStatusBar;
    private ImageView ivBack;
    private Button btnLogin;
    private TextView tvVerCode;

    private EditText etPhoneNum;
    private EditText etPwd;
    private ImageView ivClearPhone;
    private ImageView ivClearPwd;
    private ImageView ivExchangePwdStatus;
    private CheckBox chkAgree;
    private TextView tvPrivacyProtocol;
    private TextView tvServiceProtocol;

    /**
     * True while the password is masked; it starts masked and the eye icon flips it.
     */
    private boolean isCipher = true;

    /**
     * All three presenters are created in initData, after the listeners are set. Both calls finish
     * inside onCreate, so no click can reach a null presenter.
     */
    private ILoginPresenter iLoginPresenter;
    /**
     * Used only after a successful login, to request user info and bus code service state.
     */
    private IMinePresenter iMinePresenter;
    private IWxApiPresenter iWxApiPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_login);
        activity = this;

        // Views must be found before listeners are set and before the presenters receive this
        // activity, so initView comes first.
        initView();
        initData();
    }

    private void initView() {
        findView();
        setListener();

        // The status bar spacer is the toolbar view itself; its height is set to the status bar
        // height so that the content starts below the status bar.
        immersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        int statusBarHeight = ImmersionBar.getStatusBarHeight(activity);
        viewStatusBar.getLayoutParams().height = statusBarHeight;

        // The screen starts with the agreement unchecked and login disabled. The checkbox
        // listener and the phone field watcher enable the button.
        chkAgree.setChecked(false);
        btnLogin.setEnabled(false);
    }

    private void findView() {
        viewStatusBar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.iv_back);
        etPhoneNum = findViewById(R.id.et_phone_number);
        etPwd = findViewById(R.id.et_pwd);
        ivClearPhone = findViewById(R.id.iv_clear_phone);
        ivClearPwd = findViewById(R.id.iv_pwd_clear);
        ivExchangePwdStatus = findViewById(R.id.iv_exchange_pwd_status);
        chkAgree = findViewById(R.id.chk_agree);
        tvPrivacyProtocol = findViewById(R.id.tv_privacy_protocol);
        tvServiceProtocol = findViewById(R.id.tv_service_protocol);
        btnLogin = findViewById(R.id.btn_login);
        tvVerCode = findViewById(R.id.tv_ver_code);
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivClearPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etPhoneNum.setText("");
            }
        });

        ivClearPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etPwd.setText("");
            }
        });

        ivExchangePwdStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changing the transformation method moves the cursor, so after either branch the
                // selection is put back at the end of the text.
                if (isCipher) {
                    isCipher = false;
                    ivExchangePwdStatus.setImageResource(R.mipmap.icon_login_pwd_plaintext);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isCipher = true;
                    ivExchangePwdStatus.setImageResource(R.mipmap.icon_login_pwd_ciphertext);
                    etPwd.setTransformationMethod(
                            PasswordTransformationMethod.getInstance());
                }
                etPwd.setSelection(etPwd.length());
            }
        });

        tvPrivacyProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", Const.WebPageUrl.PRIVACY_CLAUSE);
                startActivity(intent);
            }
        });

        tvServiceProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", Const.WebPageUrl.USER_PROTOCOL);
                startActivity(intent);
            }
        });

        chkAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The checkbox drives the button only when the phone field has exactly 11
                // characters. For example, with 10 digits typed, ticking the box leaves the button
                // disabled.
                if (etPhoneNum.getText().length() == 11
                        && etPhoneNum.getText().length() > 6) {
                    btnLogin.setEnabled(b);
                }
            }
        });

        tvVerCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens SMS login and finishes this screen, so pressing back there does not return
                // here.
                Intent intent = new Intent(activity, SmsLoginActivity.class);
                intent.putExtra("url", Const.WebPageUrl.USER_PROTOCOL);
                startActivity(intent);
                finish();
            }
        });

        etPhoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the clear icon appears only for non-blank text, so a field holding only
                // spaces shows no icon.
                if (hasFocus && !TextUtils.isEmpty(etPhoneNum.getText().toString().trim()))
                    ivClearPhone.setVisibility(View.VISIBLE);
                else
                    ivClearPhone.setVisibility(View.INVISIBLE);
            }
        });

        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(etPwd.getText().toString().trim()))
                    ivClearPwd.setVisibility(View.VISIBLE);
                else
                    ivClearPwd.setVisibility(View.INVISIBLE);
            }
        });

        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Unlike the focus listener, the watcher shows the icon for any non-empty text,
                // including spaces, whether or not the field has focus.
                if (charSequence.length() > 0)
                    ivClearPhone.setVisibility(View.VISIBLE);
                else
                    ivClearPhone.setVisibility(View.INVISIBLE);
                // Moves the cursor to the end after every change, so an edit in the middle of the
                // number puts the cursor at the end.
                etPhoneNum.setSelection(etPhoneNum.length());
                // Once the phone field holds 11 characters, the button follows the checkbox.
                if (charSequence.length() == 11) {
                    // Other lengths leave the button as it is. Going from 11 digits to 10 keeps it
                    // enabled, and the click handler's own length check then shows a toast instead
                    // of sending.
                    btnLogin.setEnabled(chkAgree.isChecked());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same visibility rule as the phone field: the icon is shown for any non-empty
                // text.
                if (charSequence.length() > 0)
                    ivClearPwd.setVisibility(View.VISIBLE);
                else
                    ivClearPwd.setVisibility(View.INVISIBLE);
                etPwd.setSelection(etPwd.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, phone length first and then password length. Each failure
                // shows a toast and returns before the dialog appears.
                if (etPhoneNum.getText().toString().length() != 11) {
                    showToast("请补全手机号码");
                    return;
                }

                String pwd = etPwd.getText().toString();
                // Accepted lengths are 8 to 16 characters inclusive; 7 or 17 characters are
                // rejected.
                if (pwd.length() < 8 || pwd.length() > 16) {
                    showToast("密码格式有误");
                    return;
                }

                // The progress dialog stays up until one of the two presenter callbacks dismisses
                // it.
                showProgressDlg(getResources().getString(R.string.logining));
                // The check above measures the untrimmed phone text, but the values sent are
                // trimmed.
                iLoginPresenter.loginByPwd(etPhoneNum.getText().toString().trim(),
                        etPwd.getText().toString().trim());
            }
        });
    }

    private void initData() {
        // Each presenter is given this activity as its view, so their callbacks land in the
        // methods below.
        iLoginPresenter = new LoginPresenter(this);
        iMinePresenter = new MinePresenter(this);
        iWxApiPresenter = new WxApiPresenter(this);
    }

    @Override
    public void onLoginByPwdSuc(TokenResp tokenResp) {
        // The dialog is dismissed before the code is checked, so it closes whether or not the
        // login succeeded.
        dismissProgressDlg();

        // Only code 0 counts as success. Any other code, including those for which the model
        // already cleared account data, shows the server message and keeps the screen open.
        if (tokenResp.getCode() == 0) {
            // 登录成功
            TokenData tokenData = tokenResp.getData();
            String userId = tokenData.getUserId();
            String accessToken = tokenData.getNgAccessToken();
            String refreshToken = tokenData.getNgRefreshToken();
            Log.i("--->", "userId: " + userId);
            // The user id and both tokens are stored before the follow-up requests and the login
            // event are issued.
            SecureSharedPreferences.putString("userId", userId);
            SecureSharedPreferences.putString("ngAccessToken", accessToken);
            SecureSharedPreferences.putString("ngRefreshToken", refreshToken);

            // The activity finishes right after starting these requests, and its IMineView
            // callbacks are empty, so this screen makes no use of their replies.
            iMinePresenter.getUserInfo();
            iMinePresenter.reqBuscodeServiceState();
            // Other subscribers learn of the login from this event, which carries the access
            // token.
            EventBus.getDefault().post(new LoginSucEvent(accessToken));
            // Passes the new access token to the shared helper for web page use.
            WebViewTokenHelper.getInstance().regToken(activity, accessToken);
            // RESULT_OK tells a caller that started this screen for a result that the login
            // succeeded.
            setResult(Activity.RESULT_OK);
            finish();
        }
        else {
            showToast(tokenResp.getMsg());
        }
    }

    @Override
    public void onLoginByPwdFail(String error) {
        // On a transport failure the dialog closes and the error text is shown; the screen stays
        // open for another try.
        dismissProgressDlg();
        showToast(error);
    }

    @Override
    protected void onBackPreviousGesture() {
        finish();
    }

    /**
     * The IMineView callbacks, from here to the WeChat ones, are required by the interface and do
     * nothing on this screen.
     */
    @Override
    public void getUserInfoSuc(UserInfoResp userInfoResp) {

    }

    @Override
    public void getUserInfoFail(String error) {

    }

    @Override
    public void onAccountSafeCancelSuc(RespBase respBase) {

    }

    @Override
    public void onAccountSafeCancelFail(String error) {

    }

    @Override
    public void onAccountApplyCancelSuc(RespBase respBase) {

    }

    @Override
    public void onAccountApplyCancelFail(String error) {

    }

    @Override
    public void onReqWhetherAuthenticateSuc(WhetherAuthenticateResp whetherAuthenticateResp) {

    }

    @Override
    public void onReqWhetherAuthenticateFail(String error) {

    }

    @Override
    public void onGetMyAmountSuc(GetMyAmountResp getMyAmountResp) {

    }

    @Override
    public void onGetMyAmountFail(String error) {

    }

    /**
     * The IWxApiView callbacks are also empty here; this screen never calls the WeChat presenter.
     */
    @Override
    public void onReqWxTokenOpenIdSuc(String openid, String accessToken) {

    }

    @Override
    public void onReqWxTokenOpenIdFail(String error) {

    }

    @Override
    public void onReqWxLoginSuc(WeixinLoginBean weixinLoginBean) {

    }

    @Override
    public void onReqWxLoginFail(String error) {

    }
}
