/*
 * One button drives two steps: until the code is verified it calls checkVerCode, and afterwards
 * resetPwd, with isVerCodeChecked as the switch. sendVerCode is separate and locks its button for
 * 60 seconds once the server accepts the request. All three calls go through post, which hands the
 * parsed RespBase to a small callback; a code of 0 means accepted.
 */
package com.valvito.xzcitycard.module.account.forgotpwd.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.base.BaseGestureActivity;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.util.GsonUtil;
import com.valvito.xzcitycard.util.InputCheckFilter;
import com.valvito.xzcitycard.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码：手机号收验证码（FORGET_PSW_SEND_MSG），验证码核对通过（FORGET_PSW_CHECK_MSG）后
 * 设置新密码（RESET_LOGIN_PWD），成功后回到登录页用新密码登录。
 */
public class ForgotPwdActivity extends BaseGestureActivity {
    private ImageView ivBack;
    private EditText etPhoneNum;
    private EditText etVerCode;
    private EditText etPwd;
    private EditText etConfirmPwd;
    private Button btnSendVerCode;
    private Button btnConfirm;
    // 验证码已核对通过，才可以设置新密码
    private boolean isVerCodeChecked = false;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd);
        immersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true).init();

        ivBack = findViewById(R.id.iv_back);
        etPhoneNum = findViewById(R.id.et_phone_number);
        etVerCode = findViewById(R.id.et_ver_code);
        etPwd = findViewById(R.id.et_pwd);
        etConfirmPwd = findViewById(R.id.et_confirm_pwd);
        btnSendVerCode = findViewById(R.id.btn_send_ver_code);
        btnConfirm = findViewById(R.id.btn_confirm);
        // Applied to both password fields so spaces cannot be typed. resetPwd also trims before
        // comparing.
        InputCheckFilter.setPwdEditTextInhibitInputSpace(etPwd);
        InputCheckFilter.setPwdEditTextInhibitInputSpace(etConfirmPwd);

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
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set only by a successful check, so early taps verify the code and
                // later taps reset the password.
                if (isVerCodeChecked)
                    resetPwd();
                else
                    checkVerCode();
            }
        });
    }

    //发送验证码
    private void sendVerCode() {
        final String phoneNum = etPhoneNum.getText().toString();
        // Only the length is checked: an 11-character entry passes, and anything else stops here
        // before any request is sent.
        if (phoneNum.length() != 11) {
            showToast("请补全手机号码");
            return;
        }
        Map<String, String> req = new HashMap<>();
        req.put("mobile", phoneNum);
        // Disabled before the request so repeated taps cannot send several messages. It is
        // re-enabled on an error code, on a transport failure with no timer running, or when the
        // timer ends.
        btnSendVerCode.setEnabled(false);
        showProgressDlg(getResources().getString(R.string.sending));
        post(HttpApi.FORGET_PSW_SEND_MSG, req, new OnResp() {
            @Override
            public void onResp(RespBase resp) {
                if (resp.getCode() == 0) {
                    showToast(getResources().getString(R.string.ver_code_send_tip));
                    startTimer();
                } else {
                    showToast(resp.getMsg());
                    btnSendVerCode.setEnabled(true);
                }
            }
        });
    }

    //核对验证码
    private void checkVerCode() {
        String phoneNum = etPhoneNum.getText().toString();
        if (phoneNum.length() != 11) {
            showToast("请补全手机号码");
            return;
        }
        String verCode = etVerCode.getText().toString();
        // The code must be exactly 6 characters, so 5 or 7 are rejected here without a request.
        if (verCode.length() != 6) {
            showToast("请补全验证码");
            return;
        }
        Map<String, String> req = new HashMap<>();
        req.put("mobile", phoneNum);
        req.put("code", verCode);
        showProgressDlg(getResources().getString(R.string.sending));
        post(HttpApi.FORGET_PSW_CHECK_MSG, req, new OnResp() {
            @Override
            public void onResp(RespBase resp) {
                if (resp.getCode() == 0) {
                    // 手机号和验证码不可再改，显示新密码输入
                    isVerCodeChecked = true;
                    // Locking both fields keeps the mobile number and code that resetPwd sends
                    // equal to the pair the server just accepted.
                    etPhoneNum.setEnabled(false);
                    etVerCode.setEnabled(false);
                    etPwd.setVisibility(View.VISIBLE);
                    etConfirmPwd.setVisibility(View.VISIBLE);
                    btnConfirm.setText("确定");
                } else {
                    showToast(resp.getMsg());
                }
            }
        });
    }

    //重置密码
    private void resetPwd() {
        String pwd = etPwd.getText().toString().trim();
        // Accepts 8 to 20 characters after trimming, and they must pass StringUtils.isLetterDigit.
        // For example, 7 characters fail the first test before the helper runs.
        if (pwd.length() < 8 || pwd.length() > 20 || !StringUtils.isLetterDigit(pwd)) {
            showToast(R.string.pwd_fmt);
            return;
        }
        if (!pwd.equals(etConfirmPwd.getText().toString().trim())) {
            showToast("密码不一致");
            return;
        }
        Map<String, String> req = new HashMap<>();
        // The verified code is sent again with the new password, so the reset call carries the
        // same pair as the check.
        req.put("mobile", etPhoneNum.getText().toString());
        req.put("code", etVerCode.getText().toString());
        req.put("password", pwd);
        showProgressDlg(getResources().getString(R.string.saving));
        post(HttpApi.RESET_LOGIN_PWD, req, new OnResp() {
            @Override
            public void onResp(RespBase resp) {
                if (resp.getCode() == 0) {
                    showToast(R.string.reset_pwd_suc);
                    // RESULT_OK tells the calling screen that the reset succeeded.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(resp.getMsg());
                }
            }
        });
    }

    private interface OnResp {
        void onResp(RespBase resp);
    }

    private void post(String url, Map<String, String> req, final OnResp onResp) {
        RequestHttpClient.post(CustomApp.getInstance(), url, GsonUtil.toJsonStr(req), new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                dismissProgressDlg();
                // The body is parsed as RespBase for every call. Each onResp reads only its code
                // and msg.
                onResp.onResp(new Gson().fromJson(content, RespBase.class));
            }

            @Override
            public void onFailure(String content, Throwable error) {
                dismissProgressDlg();
                // Shared by all three calls. While a send-code countdown runs, the button stays
                // disabled; otherwise it is re-enabled, so a failed send can be retried at once.
                btnSendVerCode.setEnabled(timer == null);
                showToast(content);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //60秒后可重新发送
    private void startTimer() {
        // Runs 60000 ms in 1000 ms steps. With 45300 ms left the label shows 45, because integer
        // division drops the remainder.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnSendVerCode.setText("发送验证码（" + millisUntilFinished / 1000 + "）");
            }

            @Override
            public void onFinish() {
                // Clearing timer lets a later transport failure re-enable the button.
                timer = null;
                btnSendVerCode.setEnabled(true);
                btnSendVerCode.setText("重新发送");
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating the button after the activity is gone. timer is
        // null when no countdown started or it already finished.
        if (timer != null)
            timer.cancel();
    }

    @Override
    protected void onBackPreviousGesture() {
        // The back gesture leaves the screen like the back arrow, without setting a result.
        finish();
    }
}
