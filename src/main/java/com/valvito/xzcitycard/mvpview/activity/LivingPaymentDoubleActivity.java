/*
 * Offers two ways to pay a utility, prepaid and regular, using the title and code received from
 * the previous screen. Either choice forwards to LivingPaymentFirstActivity. The code picks the
 * icon here. It is passed on either unchanged or with a "1" suffix, so the next screen's unit
 * lookup and saved user number depend on which button was pressed.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvito.xzcitycard.R;

public class LivingPaymentDoubleActivity extends BaseActivity {

    private String title;
    private String code;

    @Bind(R.id.iv_img)
    ImageView ivImg;

    @Bind(R.id.tv_content)
    TextView tvContent;

    @Bind(R.id.iv_img2)
    ImageView ivImg2;

    @Bind(R.id.tv_content2)
    TextView tvContent2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living_payment_double);
        title = getIntent().getStringExtra("living_pay_fees");
        code = getIntent().getStringExtra("living_pay_code");
        setTopTitle(title);
        // The literal is compared first, so a missing code extra is simply unmatched. Only "002"
        // and "004" set a specific icon. Any other code keeps the layout's default background.
        if ("002".equals(code)) {
            ivImg.setBackgroundResource(R.drawable.electricity_fees);
            ivImg2.setBackgroundResource(R.drawable.electricity_fees);
        } else if ("004".equals(code)) {
            ivImg.setBackgroundResource(R.drawable.icon_cable_tv);
            ivImg2.setBackgroundResource(R.drawable.icon_cable_tv);
        }
        tvContent.setText(title + "（预交费）");
        tvContent2.setText(title);
    }

    @Override
    protected CharSequence getTopTitle() {
        return "";
    }

    /**
     * Both buttons start from the same extras, and living_pay_code2 always keeps the original
     * code. Each branch then overwrites one extra. With title T and code "002", front sends fees
     * "T（预交费）" with codes "002"/"002". Behind sends fees "T" with living_pay_code "0021" and code2
     * "002".
     */
    @OnClick({R.id.btn_front, R.id.btn_behind})
    public void onClick(View view) {
        Intent intent = new Intent(this, LivingPaymentFirstActivity.class);
        intent.putExtra("living_pay_fees", title);
        intent.putExtra("living_pay_code", code);
        intent.putExtra("living_pay_code2", code);
        switch (view.getId()) {
            case R.id.btn_front:
                intent.putExtra("living_pay_fees", title + "（预交费）");
                break;
            case R.id.btn_behind:
                intent.putExtra("living_pay_code", code + "1");
                break;
        }
        startActivity(intent);
    }
}
