/*
 * First step of registration or password reset: the user enters a phone number, requests a
 * verification code, then submits phone and code for checking. The mode is decided once in
 * onCreate. Any extras on the launching intent switch to reset mode, which changes the title,
 * hides the agreement hint and relabels the button. No extras means registration, with a clickable
 * agreement hint. isRegister then selects both the send and check endpoints. A successful check
 * opens RegisterActivity with phone, code and, for reset only, isRegister=false.
 */
package com.melsadex.xuzhou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.ProcessParam;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.squareup.okhttp.Request;

import java.util.Map;

/**
 * 注册验证码界面
 */
public class RegisterCodeActivity extends BaseActivity implements View.OnClickListener {

    private EditText confirm_code;
    private EditText phone;
    /**
     * Set only in onCreate; read by both network methods and by the check callback when it builds
     * the next screen's extras.
     */
    private boolean isRegister = true;//true为注册，false为密码重置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_register_code);
        setBtnLeft(this);
        // The contents of the extras are never read; their mere presence selects the reset flow.
        if (getIntent().getExtras() != null) {
            isRegister = false;
            passWordForgetProcess();
        } else {
            registerProcess();
        }
        // Looked up after the mode setup but inside onCreate, so they exist before any click can
        // reach register() or getConfirmCode().
        confirm_code = (EditText) findViewById(R.id.confirm_code);
        phone = (EditText) findViewById(R.id.phone);
        findViewById(R.id.get_confirm_code).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
    }

    private void passWordForgetProcess() {
        setActionTitle("重置密码");
        findViewById(R.id.hint_txt).setVisibility(View.GONE);
        ((Button) findViewById(R.id.register)).setText("下一步");
    }

    private void registerProcess() {
        setActionTitle("注册啪啪手环帐号");
        // The hint's font size is given in pixels inside the HTML, so 2 dp is converted for the
        // device's screen density.
        int fontsize = CommonMethod.dp2px(this, 2.0F);
        String str = "<div style=\"font-size:" + fontsize + "px;color:#aaaaaa;\">点击\"注册\"即您同意并接受啪啪手环的" +
                "<a href=\"http://www.company.example/apihtml/useragreement.html\"><font color=\"#2399b8\">用户协议</font></a>" +
                "和<a href=\"http://www.company.example/apihtml/hide.html\"><font color=\"#2399b8\">隐私协议</font></a>";
        TextView hintTxt = (TextView) findViewById(R.id.hint_txt);
        // LinkMovementMethod makes the anchors in the hint respond to taps; without it the links
        // would render but not open.
        hintTxt.setMovementMethod(LinkMovementMethod.getInstance());
        hintTxt.setText(Html.fromHtml(str));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.get_confirm_code) {
            getConfirmCode();
        } else if (v.getId() == R.id.register) {
            register();
        }
    }

    private void register() {
        // Phone is checked before code, so an empty phone number is reported first even when both
        // fields are empty.
        if (phone == null || phone.getText() == null || CommonMethod.isEmpty(phone.getText().toString())) {
            ToastUtils.shortToast(RegisterCodeActivity.this, "请输入注册手机号");
            return;
        }
        if (confirm_code == null || confirm_code.getText() == null || CommonMethod.isEmpty(confirm_code.getText().toString())) {
            ToastUtils.shortToast(RegisterCodeActivity.this, "请输入验证码");
            return;
        }
        String phoneStr = phone.getText().toString().trim();
        String confirmCodeStr = confirm_code.getText().toString().trim();
        // The same parameter builder is used for both modes; only the endpoint chosen by
        // isRegister differs.
        Map<String, String> params = ProcessParam.checkRegCode(phoneStr, confirmCodeStr);
        HttpRoot.postAsyn(isRegister ? "http://api.backend.example/index.php?m=Api&c=User&a=checkRegCode"
                : "http://api.backend.example/index.php?m=Api&c=User&a=checkPwdCode", params, new ResultCallback<BaseResp>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.shortToast(RegisterCodeActivity.this, "网络连接出现错误！");
            }

            @Override
            public void onResponse(BaseResp response) {
                if (response == null) {
                    return;
                }
                if (response.isSuccess()) {
                    ToastUtils.shortToast(RegisterCodeActivity.this, response.getMsg());
                    Intent intent = new Intent(RegisterCodeActivity.this, RegisterActivity.class);
                    Bundle bundle = new Bundle();
                    // Phone and code are re-read from the fields when the response arrives, so
                    // edits made while the request was in flight are what gets passed on.
                    bundle.putString("phone", RegisterCodeActivity.this.phone.getText().toString().trim());
                    bundle.putString("code", RegisterCodeActivity.this.confirm_code.getText().toString().trim());
                    // The flag is added only for reset; RegisterActivity treats a missing key as
                    // registration.
                    if (!isRegister) {
                        bundle.putBoolean("isRegister", false);
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast(RegisterCodeActivity.this, response.getMsg());
                }
            }

            @Override
            public void postSerMsg(BaseResp baseResp) {
                ToastUtils.shortToast(RegisterCodeActivity.this, baseResp.getMsg());
            }

            @Override
            public void onBefore(Request request) {
                showDialog();
            }

            @Override
            public void onAfter() {
                dismissDialog();
            }
        });
    }

    /**
     * Needs only the phone number; the endpoint again switches on isRegister between the
     * registration and reset code senders.
     */
    private void getConfirmCode() {
        if (phone == null || phone.getText() == null || CommonMethod.isEmpty(phone.getText().toString())) {
            ToastUtils.shortToast(RegisterCodeActivity.this, "请输入注册手机号");
            return;
        }
        String phoneStr = phone.getText().toString().trim();
        Map<String, String> params = ProcessParam.sendRegCode(phoneStr);
        HttpRoot.postAsyn(isRegister ? "http://api.backend.example/index.php?m=Api&c=User&a=sendRegCode"
                : "http://api.backend.example/index.php?m=Api&c=User&a=sendPwdCode", params, new ResultCallback<BaseResp>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.shortToast(RegisterCodeActivity.this, "网络连接出现错误！");
            }

            @Override
            public void onResponse(BaseResp registerResp) {
                if (registerResp == null) {
                    return;
                }
                // Only a successful send shows the server message here; a non-success response
                // produces no toast in this method.
                if (registerResp.isSuccess()) {
                    ToastUtils.shortToast(RegisterCodeActivity.this, registerResp.getMsg());
                }
            }

            @Override
            public void postSerMsg(BaseResp baseResp) {
                ToastUtils.shortToast(RegisterCodeActivity.this, baseResp.getMsg());
            }

            @Override
            public void onBefore(Request request) {
                // Shows a dialog with its own sending message, unlike the default dialog used by
                // the check request.
                showDialog("发送中……");
            }

            @Override
            public void onAfter() {
                dismissDialog();
            }
        });
    }

}
