/*
 * Lets the user change their password: it checks the three password fields locally, then sends the
 * old, new and confirmed passwords with HttpRoot.postAsyn, using parameters built by
 * ProcessParam.updatePwd. The callback's onBefore and onAfter hooks show and dismiss a progress
 * dialog around the request. On a successful response, stored data is cleared with
 * CommonMethod.clearData and LoadingActivity is started with action "login", so the user signs in
 * again. A separate button switches the new-password field between masked and plain text.
 */
package com.melsadex.xuzhou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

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

public class UserModiPassActivity extends BaseActivity implements View.OnClickListener {
    private EditText oldPass;
    private EditText newPass;
    private EditText reNewPass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_modi_pass);
        setActionTitle("修改密码");
        setBtnLeft(this);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.show).setOnClickListener(this);
        oldPass = (EditText) findViewById(R.id.input_login_pass);
        newPass = (EditText) findViewById(R.id.input_new_pass);
        reNewPass = (EditText) findViewById(R.id.confirm_new_pass);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_left){
            finish();
        }else if(v.getId() == R.id.submit){
            submit();
        }else if(v.getId() == R.id.show){
            // The show button keeps its current state in its view tag. toString() is called on the
            // tag, so the view needs a tag before the first click. parseBoolean returns true only
            // for the text "true" in any letter case; any other text counts as false.
            boolean flag = Boolean.parseBoolean(v.getTag().toString());
            // Only newPass is toggled; the old-password and confirmation fields keep the masking
            // set by the layout.
            if(flag){
                newPass.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
            }else{
                newPass.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
            }
            // Storing the opposite value makes the next click reverse this one. Example: with tag
            // "true" the text is shown plainly and the tag becomes false, so the next click masks
            // it again.
            v.setTag(!flag);
        }
    }

    /**
     * The fields are checked in order: old password, new password, confirmation. The first empty
     * one shows its own toast and returns, so no request is sent until all three are filled and
     * the two new values match.
     */
    private void submit(){
        if(oldPass.getText() == null || CommonMethod.isEmpty(oldPass.getText().toString())){
            ToastUtils.shortToast(this,"请输入登录密码");
            return;
        }
        if(newPass.getText() == null || CommonMethod.isEmpty(newPass.getText().toString())){
            ToastUtils.shortToast(this,"请输入新密码");
            return;
        }
        if(reNewPass.getText() == null || CommonMethod.isEmpty(reNewPass.getText().toString())){
            ToastUtils.shortToast(this,"请确认新密码");
            return;
        }
        final String newPassStr = newPass.getText().toString();
        final String reNewPassStr = reNewPass.getText().toString();
        // This is an exact, case-sensitive comparison of the raw text; nothing is trimmed, so "abc
        // " and "abc" count as different.
        if(!newPassStr.equals(reNewPassStr)){
            ToastUtils.shortToast(this,"两次输入的密码不一致");
            return;
        }
        String oldPassStr = oldPass.getText().toString();
        // The confirmation is sent along with the new password, even though they were just checked
        // to be equal.
        Map<String, String> params = ProcessParam.updatePwd(this, oldPassStr, newPassStr, reNewPassStr);
        HttpRoot.postAsyn("http://app-server.example/index.php?m=Api&c=User&a=updatePwd",
                params, new ResultCallback<BaseResp>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.shortToast(UserModiPassActivity.this,
                                "网络连接出现错误！");
                    }

                    @Override
                    public void onResponse(BaseResp response) {
                        // A null response or a non-success result produces no toast in this
                        // method, and the screen stays open.
                        if (response != null && response.isSuccess()) {
                            if(CommonMethod.isNotEmpty(response.getMsg())) {
                                ToastUtils.shortToast(UserModiPassActivity.this, response.getMsg());
                            }
                            //密码已修改，需要重新登录
                            CommonMethod.clearData(UserModiPassActivity.this);
                            // LoadingActivity receives action "login" in its extras; this activity
                            // does not call finish() itself.
                            Intent intent = new Intent(UserModiPassActivity.this,LoadingActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("action","login");
                            intent.putExtras(bundle);
                            // With FLAG_ACTIVITY_CLEAR_TOP, if LoadingActivity is already in this
                            // task's back stack, the activities above it, including this one, are
                            // closed.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void postSerMsg(BaseResp baseResp) {
                        ToastUtils.shortToast(UserModiPassActivity.this, baseResp.getMsg());
                    }

                    @Override
                    public void onBefore(Request request) {
                        showDialog("修改中……");
                    }

                    @Override
                    public void onAfter() {
                        dismissDialog();
                    }
                });
    }
}
