/*
 * Collects a new password twice and, once both fields are filled and match, posts it with the
 * phone number and verification code from the launching intent's extras. The same screen serves
 * registration and password reset. The optional "isRegister" extra picks both the endpoint and the
 * callback that processResultCallBack builds. A successful registration stores the returned uid,
 * avatar and key plus the phone in preferences, then opens UserSexActivity, while a reset only
 * shows the server message. Both callbacks show a progress dialog in onBefore and dismiss it in
 * onAfter.
 */
package com.melsadex.xuzhou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.PreferenceUtil;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.ProcessParam;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.melsadex.xuzhou.http.okhttp.resp.RegisterResp;
import com.squareup.okhttp.Request;

import java.util.Map;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText pass_word;
    private EditText confirm_pass_word;
    /**
     * Defaults to registration and is overwritten only from the extras inside register().
     * processResultCallBack reads it afterwards, so the extras must be read first.
     */
    private boolean isRegister = true;//true为注册，false为密码重置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_register);
        setBtnLeft(this);
        setActionTitle("设置密码");
        // The right-hand text acts as the submit control; onClick routes its id to register().
        setRightTxt("完成", this);
        pass_word = (EditText) findViewById(R.id.pass_word);
        confirm_pass_word = (EditText) findViewById(R.id.confirm_pass_word);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.txt_right) {
            register();
        }
    }

    private void register() {
        // Checks run in order: empty password, empty confirmation, then mismatch. Each failure
        // shows a toast and returns before any request is made. Emptiness is tested on the raw
        // text but the comparison uses trimmed text, so " abc" and "abc" count as equal.
        if (pass_word == null || pass_word.getText() == null || CommonMethod.isEmpty(pass_word.getText().toString())) {
            ToastUtils.shortToast(RegisterActivity.this, "请输入密码");
            return;
        }
        if (confirm_pass_word == null || confirm_pass_word.getText() == null || CommonMethod.isEmpty(confirm_pass_word.getText().toString())) {
            ToastUtils.shortToast(RegisterActivity.this, "请输入确认密码");
            return;
        }
        String passWordStr = pass_word.getText().toString().trim();
        String confirmPassStr = confirm_pass_word.getText().toString().trim();
        if (!passWordStr.equals(confirmPassStr)) {
            ToastUtils.shortToast(RegisterActivity.this, "两次密码输入不一致");
            return;
        }
        // Without extras there is no phone or code to send, so the submit returns without any
        // message.
        if (getIntent().getExtras() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        String phone = bundle.getString("phone");
        String code = bundle.getString("code");
        // If the key is absent the current value stays, meaning registration; RegisterCodeActivity
        // puts this key only when it is false.
        if (bundle.containsKey("isRegister")) {
            isRegister = bundle.getBoolean("isRegister");
        }
        //注册或重置密码
        Map<String, String> params = ProcessParam.register(phone, code, passWordStr, confirmPassStr);
        // Must be built after isRegister is updated above, because the flag decides which response
        // type and handling the callback uses.
        ResultCallback resultCallback = processResultCallBack();
        HttpRoot.postAsyn(isRegister ? "http://api.backend.example/index.php?m=Api&c=User&a=register"
                : "http://api.backend.example/index.php?m=Api&c=User&a=findPwd", params, resultCallback);
    }

    private ResultCallback processResultCallBack() {
        ResultCallback resultCallback;
        if (isRegister) {
            // Registration path: the response carries user data that is persisted before moving on
            // to the next setup screen.
            resultCallback = new ResultCallback<RegisterResp>() {
                @Override
                public void onError(Request request, Exception e) {
                    ToastUtils.shortToast(RegisterActivity.this, "网络连接出现错误！");
                }

                @Override
                public void onResponse(RegisterResp registerResp) {
                    if (registerResp == null) {
                        return;
                    }
                    if (registerResp.isSuccess()) {
                        ToastUtils.shortToast(RegisterActivity.this, registerResp.getMsg());
                        PreferenceUtil.saveUid(RegisterActivity.this, registerResp.getData().getUid());
                        PreferenceUtil.saveAvatar(RegisterActivity.this, registerResp.getData().getAvatar());
                        PreferenceUtil.saveUkey(RegisterActivity.this, registerResp.getData().getApikey());
                        // The phone is read again from the launching intent's extras, not from the
                        // request parameters.
                        PreferenceUtil.savePhone(RegisterActivity.this, getIntent().getExtras().getString("phone"));
                        startActivity(new Intent(RegisterActivity.this, UserSexActivity.class));
                    } else {
                        ToastUtils.shortToast(RegisterActivity.this, registerResp.getMsg());
                    }
                }

                @Override
                public void postSerMsg(BaseResp baseResp) {
                    ToastUtils.shortToast(RegisterActivity.this, baseResp.getMsg());
                }

                @Override
                public void onBefore(Request request) {
                    showDialog();
                }

                @Override
                public void onAfter() {
                    dismissDialog();
                }
            };
        } else {
            // Reset path: only the server message is shown, for success and failure alike, and no
            // navigation follows.
            resultCallback = new ResultCallback<BaseResp>() {
                @Override
                public void onError(Request request, Exception e) {
                    ToastUtils.shortToast(RegisterActivity.this, "网络连接出现错误！");
                }

                @Override
                public void onResponse(BaseResp response) {
                    if (response == null) {
                        return;
                    }
                    if (response.isSuccess()) {
                        ToastUtils.shortToast(RegisterActivity.this, response.getMsg());
                    } else {
                        ToastUtils.shortToast(RegisterActivity.this, response.getMsg());
                    }
                }

                @Override
                public void postSerMsg(BaseResp baseResp) {
                    ToastUtils.shortToast(RegisterActivity.this, baseResp.getMsg());
                }

                @Override
                public void onBefore(Request request) {
                    showDialog();
                }

                @Override
                public void onAfter() {
                    dismissDialog();
                }
            };
        }
        return resultCallback;
    }
}
