/*
 * Shows the outcome of a payment from four intent extras. The finish button posts a bus event that
 * closes LivingPaymentFirstActivity, then closes this screen. Missing extras become empty text.
 * For example, with only amount "50" the screen shows "50元", an empty detail line, and a single
 * space for number and name.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.bean.MessageObjEvent;

public class LivingPaymentResultActivity extends BaseActivity {

    @Bind(R.id.tv_monery)
    TextView tvMonery;

    @Bind(R.id.tv_detail)
    TextView tvDetail;

    @Bind(R.id.tv_num)
    TextView tvNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.activity_living_payment_result);
        // Views are bound right after the layout is set, so the text views are populated before
        // the setText calls below.
        ButterKnife.bind(this);
        String monery = getIntent().getStringExtra("living_pay_monery");
        String unit = getIntent().getStringExtra("living_pay_unit");
        String id = getIntent().getStringExtra("living_pay_id");
        String name = getIntent().getStringExtra("living_pay_name");
        monery = null == monery ? "" : monery;
        unit = null == unit ? "" : unit;
        id = null == id ? "" : id;
        name = null == name ? "" : name;
        tvMonery.setText(monery + "元");
        tvDetail.setText(unit);
        tvNum.setText(id + " " + name);
    }

    @Override
    protected CharSequence getTopTitle() {
        return "缴费结果";
    }

    @OnClick(R.id.btn_finish)
    public void onClick() {
        // The event is posted before finish so the payment input screen receives it and closes
        // too.
        eventBus.post(new MessageObjEvent("CODE_LIVINGPAYMENT_RESULT_SUCCESS_FINISH", ""));
        finish();
    }
}
