/*
 * Lets the user pick a body weight on a cyclic numeric wheel spanning minValue to maxValue, then
 * either saves it to the server or passes it on to the next setup screen. onCreate builds the
 * wheel first and then calls initweight to position it, so the adapter is set before any
 * setCurrentItem call. The wheel works in zero-based item indices, and both initweight and
 * updateWeight convert between index and weight by offsetting with minValue. The isFromUserInfo
 * flag is set once from the launching Intent and picks the branch taken when the next button is
 * pressed.
 */
package com.melsadex.xuzhou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.L;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.ProcessParam;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.melsadex.xuzhou.widget.wheelview.NumericWheelAdapter;
import com.melsadex.xuzhou.widget.wheelview.WheelView;
import com.squareup.okhttp.Request;

import java.util.Map;

public class UserWeightActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Weight range and starting value: wheel index equals weight minus minValue, so 60 sits at
     * index 40 of the 201 items from 20 to 220.
     */
    private int minValue = 20;
    private int maxValue = 220;
    private int defaultValue = 60;
    private WheelView wheelView;
    /**
     * True only when the launching Intent carries an isFromUserInfo extra; then next saves
     * remotely and returns a result instead of advancing.
     */
    private boolean isFromUserInfo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_user_weight);
        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.pre).setOnClickListener(this);
        wheelView = (WheelView) findViewById(R.id.wheel_view);
        wheelView.setVisibleItems(7);
        wheelView.setCyclic(true);
        wheelView.setAdapter(new NumericWheelAdapter(minValue, maxValue));
        initweight();
    }

    /**
     * In editing mode the next arrow is swapped for a text label and the passed weight is
     * preselected, e.g. "75" gives index 55; a non-numeric weight extra makes parseInt throw, and
     * a missing or empty one leaves the wheel where it starts. First-time setup starts at
     * defaultValue.
     */
    private void initweight() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("isFromUserInfo")) {
            isFromUserInfo = true;
            findViewById(R.id.next_img).setVisibility(View.GONE);
            findViewById(R.id.next_txt).setVisibility(View.VISIBLE);
            if (bundle.containsKey("weight")) {
                String sexStr = bundle.getString("weight");
                if (CommonMethod.isNotEmpty(sexStr)) {
                    int index = Integer.parseInt(sexStr) - minValue;
                    wheelView.setCurrentItem(index);
                }
            }
        } else {
            int index = defaultValue - minValue;
            wheelView.setCurrentItem(index);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next) {
            updateWeight();
        } else if (v.getId() == R.id.pre) {
            finish();
        }
    }

    private void updateWeight() {
        int item = wheelView.getCurrentItem();
        // Turns the zero-based index back into a weight, e.g. item 40 gives 60.
        int selId = item + minValue;
        L.i("" + selId);
        if (isFromUserInfo) {
            Map<String, String> params = ProcessParam.updateHeight(UserWeightActivity.this, selId + "");
            // The callback drives the result: onBefore shows a progress dialog and onAfter
            // dismisses it, while errors and server messages only show a toast and leave the
            // screen open.
            HttpRoot.postAsyn("http://api.example/index.php?m=Api&c=Health&a=healthUpdate_weight", params, new ResultCallback<BaseResp>() {
                @Override
                public void onError(Request request, Exception e) {
                    ToastUtils.shortToast(UserWeightActivity.this, "网络连接出现错误！");
                }

                @Override
                public void onResponse(BaseResp response) {
                    // Only a successful response closes the screen, returning the weight under the
                    // weight extra with RESULT_OK; the wheel is read again at this point rather
                    // than reusing selId.
                    if (response != null && response.isSuccess()) {
                        if (CommonMethod.isNotEmpty(response.getMsg())) {
                            ToastUtils.shortToast(UserWeightActivity.this, response.getMsg());
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("weight", "" + (wheelView.getCurrentItem() + minValue));
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void postSerMsg(BaseResp baseResp) {
                    ToastUtils.shortToast(UserWeightActivity.this, baseResp.getMsg());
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

        } else {
            // In the setup flow the extras gathered by earlier screens are carried forward with
            // weight added, so the next screen receives every value so far; this screen is not
            // finished and stays on the back stack.
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("weight", "" + selId);
            Intent intent = new Intent(UserWeightActivity.this, UserBirthdayActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
