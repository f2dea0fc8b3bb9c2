/*
 * Sends the trimmed feedback text with the saved uid to the feedback endpoint through
 * HttpRoot.postAsyn. HttpRoot calls onBefore before the request is queued. Then, on the main
 * thread, it calls one of onResponse, postSerMsg or onError, each followed by onAfter, so the
 * progress dialog shown in onBefore is dismissed on each of these paths.
 */
package com.melsadex.xuzhou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.PreferenceUtil;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class UserFeedBackActivity extends BaseActivity implements View.OnClickListener {
    private EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_user_feedback);
        content = (EditText) findViewById(R.id.content);
        findViewById(R.id.submit).setOnClickListener(this);
        setActionTitle("意见反馈");
        setBtnLeft(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            String text = content.getText().toString().trim();
            // Blank input stops here with a prompt, and no request is sent.
            if (CommonMethod.isEmpty(text)) {
                ToastUtils.shortToast(this, "请输入反馈内容");
                return;
            }
            submit(text);
        } else if (v.getId() == R.id.btn_left) {
            finish();
        }
    }

    private void submit(String text) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceUtil.getUid(this));
        params.put("content", text);
        HttpRoot.postAsyn("http://api.example/index.php?m=Api&c=User&a=feedback", params,
                new ResultCallback<BaseResp>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Network failures, HTTP errors and unparseable replies all arrive here
                        // with a fixed message.
                        ToastUtils.shortToast(UserFeedBackActivity.this, "网络连接出现错误！");
                    }

                    @Override
                    public void onResponse(BaseResp response) {
                        // Only a successful server reply closes the screen, after its message is
                        // shown as a toast.
                        ToastUtils.shortToast(UserFeedBackActivity.this, response.getMsg());
                        finish();
                    }

                    @Override
                    public void postSerMsg(BaseResp baseResp) {
                        // A reply the server marks as failed shows its message and keeps the
                        // screen open, so the text can be sent again.
                        ToastUtils.shortToast(UserFeedBackActivity.this, baseResp.getMsg());
                    }

                    @Override
                    public void onBefore(Request request) {
                        showDialog("提交中……");
                    }

                    @Override
                    public void onAfter() {
                        dismissDialog();
                    }
                });
    }
}
