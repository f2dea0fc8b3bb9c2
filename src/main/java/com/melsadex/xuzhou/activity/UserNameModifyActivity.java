/*
 * Edits the user's nickname. The field starts filled from the "nickName" extra. A blank name is
 * rejected, otherwise the name is posted with parameters from ProcessParam.updateNickname. On
 * success, the name goes back to the caller as the "nickName" extra with RESULT_OK and the screen
 * closes. The callback's onBefore and onAfter hooks show and dismiss a progress dialog around the
 * request.
 */
package com.melsadex.xuzhou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public class UserNameModifyActivity extends BaseActivity  implements View.OnClickListener{

    private EditText name;
    private TextView save;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_user_name_modify);
        name = (EditText) findViewById(R.id.name);
        save = (TextView) findViewById(R.id.save);
        save.setOnClickListener(this);
        findViewById(R.id.clear).setOnClickListener(this);
        setActionTitle("修改呢称");
        setBtnLeft(this);
        // Extras are optional; when there are none, the field starts with the layout's default
        // text.
        if(getIntent().getExtras() != null){
            name.setText(getIntent().getExtras().getString("nickName"));
        }
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.save){
            // Trimming is used only for this check. update() sends the untrimmed text, so "  Tom "
            // passes the check and is sent with its spaces.
            if(name.getText() == null || CommonMethod.isEmpty(name.getText().toString().trim())){
                ToastUtils.shortToast(this,"请输入呢称");
                return ;
            }
            update();
        }else if(v.getId() == R.id.btn_left){
            finish();
        }else if(v.getId() == R.id.clear){
            // The clear button only empties the field; it sends no request and does not close the
            // screen.
            name.setText("");
        }
    }

    private void update() {
        // The text is read again here; the validation in onClick guarantees it is not blank.
        String nameStr = name.getText().toString();
        Map<String, String> params = ProcessParam.updateNickname(this, nameStr);
        HttpRoot.postAsyn("http://app-server.example/index.php?m=Api&c=User&a=updateNickname",
                params, new ResultCallback<BaseResp>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.shortToast(UserNameModifyActivity.this,
                                "网络连接出现错误！");
                    }

                    @Override
                    public void onResponse(BaseResp response) {
                        // A null or non-success response leaves the screen open with no result
                        // set.
                        if (response != null && response.isSuccess()) {
                            if(CommonMethod.isNotEmpty(response.getMsg())) {
                                ToastUtils.shortToast(UserNameModifyActivity.this, response.getMsg());
                            }
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The field is read again when the response arrives instead of reusing
                            // nameStr, so the returned name is whatever the field holds at that
                            // moment.
                            bundle.putString("nickName",name.getText().toString());
                            intent.putExtras(bundle);
                            // The caller receives this intent only if it started this activity
                            // with startActivityForResult.
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }

                    @Override
                    public void postSerMsg(BaseResp baseResp) {
                        ToastUtils.shortToast(UserNameModifyActivity.this, baseResp.getMsg());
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
