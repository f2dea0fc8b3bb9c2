/*
 * Shows whether an ID number may apply for a citizen card, using the "idCardNo" and "apply_status"
 * extras set by CityCardApplyActivity. An ID of "-1" selects the not-eligible layout; any other
 * value shows the eligible layout, where an agreement checkbox enables the apply button. Apply
 * passes the ID on to ImprovePersonInfoActivity, tv_city_btn opens a notice page in
 * PureTextWebViewActivity, and a MessageEvent with code 1018 closes the screen.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.bean.MessageEvent;
import com.valvito.xzcitycard.utils.CommonUtils;

public class CityCardApplyTipActivity extends BaseActivity {


    /**
     * Either the entered ID number or "-1"; forwarded unchanged to ImprovePersonInfoActivity.
     */
    private String mIdCardNo;
    @Bind(R.id.tv_apply_status)
    TextView tv_apply_status;
    @Bind(R.id.btn_apply)
    Button btnApply;
    @Bind(R.id.iv_applay_img)
    ImageView ivApplayImg;
    @Bind(R.id.ll_display)
    LinearLayout llDisplay;
    @Bind(R.id.ll_detail)
    LinearLayout llDetail;
    @Bind(R.id.cb_agree)
    CheckBox cb_agree;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citycardapplytip);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        mIdCardNo = getIntent().getStringExtra("idCardNo");
        String applyStatus = getIntent().getStringExtra("apply_status");

        // Calling equals on the literal also handles a missing extra: a null ID takes the eligible
        // branch.
        if ("-1".equals(mIdCardNo)) {
            ivApplayImg.setBackgroundResource(R.drawable.icon_citycard_no_apply);
            tv_apply_status.setTextColor(getResources().getColor(R.color.red_bc3a50));
            llDisplay.setVisibility(View.GONE);
            ivApplayImg.setVisibility(View.VISIBLE);
            llDetail.setVisibility(View.GONE);
        } else {
            ivApplayImg.setBackgroundResource(R.drawable.icon_can_apply);
            tv_apply_status.setTextColor(getResources().getColor(R.color.green_5CCC61));
            llDisplay.setVisibility(View.VISIBLE);
            ivApplayImg.setVisibility(View.GONE);
            llDetail.setVisibility(View.VISIBLE);
        }
        tv_apply_status.setText(applyStatus);

        // The listener fires only when the check state changes, so the apply button's starting
        // state comes from the layout until the first toggle.
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!cb_agree.isChecked()) {
                    // setClickable(false) blocks taps, and the grey background shows the disabled
                    // state.
                    btnApply.setClickable(false);
                    btnApply.setBackgroundResource(R.drawable.shape_roundrecsolid_3_grey);
                } else {
                    btnApply.setClickable(true);
                    btnApply.setBackgroundResource(R.drawable.shape_roundrecsolid_1);
                }
            }
        });
    }


    @OnClick({R.id.btn_apply, R.id.tv_city_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                Intent intent1 = new Intent(this, ImprovePersonInfoActivity.class);
                intent1.putExtra("idCardNo", mIdCardNo);
                launch(intent1);
                break;
            case R.id.tv_city_btn:
                // The title, page address and two mode strings are passed as extras for
                // PureTextWebViewActivity to read.
                Intent intent = new Intent(mContext, PureTextWebViewActivity.class);
                intent.putExtra("title", CommonUtils.getString(R.string.title_citycard_apply));
                intent.putExtra("path", "https://app.citycard.example/1/smksq.html");
                intent.putExtra("webViewPathType", "urlFile");
                intent.putExtra("pageTitleType", "userNativieTitle");
                launch(intent);
                break;
        }
    }

    @Override
    public void onEvent(MessageEvent messageEvent) {
        // Uses the same code as CityCardApplyActivity, so one posted event closes both screens.
        if (1018 == messageEvent.getCode()) {
            finish();
        }
    }

    @Override
    protected CharSequence getTopTitle() {
        return CommonUtils.getString(R.string.title_citycard_apply);
    }
}
