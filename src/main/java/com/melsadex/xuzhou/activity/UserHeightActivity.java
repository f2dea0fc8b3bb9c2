/*
 * Shows a cyclic wheel of heights from 90 to 250 and turns the chosen wheel position into a height
 * by adding the minimum. It runs in one of two modes, fixed in initHeight from the launching
 * intent's extras. When opened from the profile page, the chosen height is posted to the server
 * and returned to the caller as a "height" string result. Otherwise the height is added to the
 * incoming extras and passed on to UserWeightActivity, so values gathered on earlier steps travel
 * forward together.
 */
package com.melsadex.xuzhou.activity;

import android.app.Activity;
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
import com.melsadex.xuzhou.widget.wheelview.NumericWheelAdapter;
import com.melsadex.xuzhou.widget.wheelview.WheelView;
import com.squareup.okhttp.Request;

import java.util.Map;

/**
 * 身高界面
 * 
 */
public class UserHeightActivity extends BaseActivity implements View.OnClickListener
{

    private WheelView wheelView;

    /**
     * 范围
     */
    private int minValue = 90;

    /**
     * Wheel positions map to heights as position + minValue, so position 0 is 90 and the last
     * position is 250.
     */
    private int maxValue = 250;

    /**
     * Preselected in the non-profile mode: 160 - 90 gives wheel position 70.
     */
    private int defaultHeight = 160;

    /**
     * Chooses between saving to the server and returning a result, or forwarding to the weight
     * step.
     */
    private boolean isFromUserInfo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_user_height);
        this.findViewById(R.id.next).setOnClickListener(this);
        this.findViewById(R.id.pre).setOnClickListener(this);
        wheelView = (WheelView) this.findViewById(R.id.wheel_view);

        // The adapter must be set before initHeight, because initHeight moves the wheel by
        // position.
        wheelView.setVisibleItems(7);
        wheelView.setCyclic(true); // Wheel循环滚动
        wheelView.setAdapter(new NumericWheelAdapter(minValue, maxValue));

        initHeight();

    }

    private void initHeight()
    {
        Bundle params = getIntent().getExtras();

        // Only the presence of the key matters, not its value. In this mode the "next" image is
        // swapped for the text label.
        if (params != null && params.containsKey("isFromUserInfo"))
        {
            this.isFromUserInfo = true;
            this.findViewById(R.id.next_img).setVisibility(View.GONE);
            this.findViewById(R.id.next_txt).setVisibility(View.VISIBLE);

            if (params.containsKey("height"))
            {
                String sexStr = params.getString("height");

                if (CommonMethod.isNotEmpty(sexStr))
                {
                    // A stored height of "175" gives position 175 - 90 = 85. With no height extra,
                    // or an empty one, the wheel position is left as set up in onCreate.
                    int index = Integer.parseInt(sexStr) - minValue;
                    wheelView.setCurrentItem(index);
                }
            }
        }
        else
        {
            int index = defaultHeight - minValue;
            wheelView.setCurrentItem(index);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.next)
        {
            updateHeight();
        }

        else if (v.getId() == R.id.pre)
        {
            finish();
        }
    }

    private void updateHeight()
    {
        int item = wheelView.getCurrentItem();
        // Reverses the mapping in initHeight: position 85 gives 175.
        final int selId = item + minValue;

        if (isFromUserInfo)
        {
            Map<String, String> params = ProcessParam.updateHeight(this, "" + selId);
            HttpRoot.postAsyn("https://api.example/index.php?m=Api&c=Health&a=healthUpdate_height", params, new ResultCallback<BaseResp>()
            {

                @Override
                public void onError(Request rest, Exception e)
                {
                    ToastUtils.shortToast(UserHeightActivity.this, "网络连接出现错误！");
                }

                @Override
                public void onResponse(BaseResp response)
                {
                    // Only a successful response sets the result and closes the screen; otherwise
                    // the screen stays open.
                    if (response != null && response.isSuccess())
                    {

                        if (CommonMethod.isNotEmpty(response.getMsg()))
                        {
                            ToastUtils.shortToast(UserHeightActivity.this, response.getMsg());
                        }

                        Bundle bundle = new Bundle();
                        // The result is re-read from the wheel when the response arrives, not
                        // taken from selId. The caller reads it under the "height" key.
                        bundle.putString("height", "" + (wheelView.getCurrentItem() + minValue));

                        Intent i = new Intent();
                        i.putExtras(bundle);
                        UserHeightActivity.this.setResult(Activity.RESULT_OK, i);
                        UserHeightActivity.this.finish();
                    }
                }

                @Override
                public void postSerMsg(BaseResp baseResp)
                {
                    ToastUtils.shortToast(UserHeightActivity.this, baseResp.getMsg());
                }

                @Override
                public void onBefore(Request request)
                {
                    showDialog("修改中……");
                }

                @Override
                public void onAfter()
                {
                    dismissDialog();
                }
            });
        }
        else
        {
            // Reuses the incoming extras so earlier steps' values are forwarded, creating a bundle
            // only when none came in.
            Bundle bundle = getIntent().getExtras();

            if (bundle == null)
            {
                bundle = new Bundle();
            }

            bundle.putString("height", "" + selId);

            Intent i = new Intent(this, UserWeightActivity.class);
            i.putExtras(bundle);
            this.startActivity(i);
        }
    }
}
