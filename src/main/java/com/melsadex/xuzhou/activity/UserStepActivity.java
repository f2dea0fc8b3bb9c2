/*
 * Picks a daily step target on a cyclic wheel that runs from 1000 to 100000 in steps of 1000. When
 * opened from user info, it posts the chosen value to the healthUpdate_step endpoint and returns
 * it as "target" with RESULT_OK. Otherwise it is the last registration step: it sends birthday,
 * sex, height and weight from its extras together with the target to the registerbase endpoint,
 * and on success opens LoadingActivity with action "BraceletSer". A wheel index and its value
 * convert through index = (value - minValue) / step.
 */
package com.melsadex.xuzhou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.ProcessParam;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.melsadex.xuzhou.widget.wheelview.NumericStepWheelAdapter;
import com.melsadex.xuzhou.widget.wheelview.WheelView;
import com.squareup.okhttp.Request;

import java.util.Map;

/**
 * 设置目标步数
 */
public class UserStepActivity extends BaseActivity implements View.OnClickListener {
    private WheelView wheelView;
    private NumericStepWheelAdapter numericStepWheelAdapter;
    /**
     * The index arithmetic in initSteps assumes that wheel item i shows minValue + i * step.
     */
    private int minValue = 1000;
    private int maxValue = 100000;
    /**
     * With the values below, the default maps to index (8000 - 1000) / 1000 = 7.
     */
    private int defaultValue = 8000;
    /**
     * updateStep declares a local String named step that hides this field inside that method.
     */
    private int step = 1000;
    private boolean isFromUserInfo = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_user_step);
        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.pre).setOnClickListener(this);
        wheelView = (WheelView) findViewById(R.id.wheel_view);
        // Seven rows are visible at once, and cyclic scrolling wraps from the largest value back
        // to the smallest.
        wheelView.setVisibleItems(7);
        wheelView.setCyclic(true);
        numericStepWheelAdapter = new NumericStepWheelAdapter(minValue, maxValue, step);
        wheelView.setAdapter(numericStepWheelAdapter);
        initSteps();
    }

    private void initSteps() {
        Bundle bundle = getIntent().getExtras();
        // As in the sex screen, the presence of the key chooses edit mode; in edit mode the next
        // arrow is replaced with text.
        if(bundle != null && bundle.containsKey("isFromUserInfo")){
            isFromUserInfo = true;
            findViewById(R.id.next_img).setVisibility(View.GONE);
            findViewById(R.id.next_txt).setVisibility(View.VISIBLE);
            if(bundle.containsKey("value")){
                String sexStr = bundle.getString("value");
                if(CommonMethod.isNotEmpty(sexStr)){
                    // Integer division rounds down to a wheel position. For example, "12500" gives
                    // (12500 - 1000) / 1000 = 11, which shows 12000. parseInt throws
                    // NumberFormatException for text that is not a number.
                    int index = (Integer.parseInt(sexStr)-minValue)/step;
                    wheelView.setCurrentItem(index);
                }
            }
        }else{
            // Registration mode always starts at the 8000 default, index 7.
            int index = (defaultValue-minValue)/step;
            wheelView.setCurrentItem(index);
        }

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.next){
            updateStep();
        }else if(v.getId() == R.id.pre){
            // The back button is wired in onCreate for both modes and just closes the screen.
            finish();
        }
    }

    private void updateStep(){
        // This is the displayed text of the selected item, sent as the request value exactly as
        // shown.
        String step = numericStepWheelAdapter.getItem(wheelView.getCurrentItem());
        if(isFromUserInfo){
            // The parameters are built with ProcessParam.updateHeight, given the step text.
            Map<String, String> params = ProcessParam.updateHeight(this,step);
            HttpRoot.postAsyn("http://app-server.example/index.php?m=Api&c=Health&a=healthUpdate_step",
                    params, new ResultCallback<BaseResp>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastUtils.shortToast(UserStepActivity.this,
                                    "网络连接出现错误！");
                        }

                        @Override
                        public void onResponse(BaseResp response) {
                            // A null or non-success response leaves the screen open with no result
                            // set.
                            if (response != null && response.isSuccess()) {
                                if(CommonMethod.isNotEmpty(response.getMsg())) {
                                    ToastUtils.shortToast(UserStepActivity.this, response.getMsg());
                                }
                                Bundle bundle = new Bundle();
                                // The wheel is read again when the response arrives, so the
                                // returned "target" is whatever item is selected at that moment.
                                bundle.putString("target",numericStepWheelAdapter.getItem(wheelView.getCurrentItem()));
                                Intent intent = new Intent();
                                intent.putExtras(bundle);
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        }

                        @Override
                        public void postSerMsg(BaseResp baseResp) {
                            ToastUtils.shortToast(UserStepActivity.this, baseResp.getMsg());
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
        }else{
            // In registration mode the profile values come only from this activity's extras.
            // Without extras, a tap does nothing, with no request and no toast; a missing key
            // passes null for that value.
            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                String birthday = bundle.getString("birthday");
                String sex = bundle.getString("sex");
                String height = bundle.getString("height");
                String weight = bundle.getString("weight");
                Map<String, String> params = ProcessParam.registerbase(this,birthday,sex,height,weight,step);
                HttpRoot.postAsyn("http://app-server.example/index.php?m=Api&c=User&a=registerbase",
                        params, new ResultCallback<BaseResp>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                ToastUtils.shortToast(UserStepActivity.this,
                                        "网络连接出现错误！");
                            }

                            @Override
                            public void onResponse(BaseResp response) {
                                // On a non-success response the user stays on this screen and can
                                // tap next again to resubmit.
                                if (response != null && response.isSuccess()) {
                                    if (CommonMethod.isNotEmpty(response.getMsg())) {
                                        ToastUtils.shortToast(UserStepActivity.this, response.getMsg());
                                    }
                                    //跳转到手环同步界面
                                    Intent intent = new Intent(UserStepActivity.this,LoadingActivity.class);
                                    Bundle bundle = new Bundle();
                                    // LoadingActivity receives action "BraceletSer" in its extras.
                                    bundle.putString("action","BraceletSer");
                                    intent.putExtras(bundle);
                                    // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an
                                    // existing LoadingActivity in the task, including this
                                    // registration screen; this code never calls finish() itself.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void postSerMsg(BaseResp baseResp) {
                                ToastUtils.shortToast(UserStepActivity.this, baseResp.getMsg());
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


    }

}
