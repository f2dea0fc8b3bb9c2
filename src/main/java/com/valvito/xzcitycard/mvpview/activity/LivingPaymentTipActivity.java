package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.valvito.xzcitycard.R;

/**
 * Why a living payment cannot go on (the error handed in as "error").
 */
public class LivingPaymentTipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_empty);
        ((TextView) findViewById(R.id.tv_empty)).setText(getIntent().getStringExtra("error"));
    }

    @Override
    protected CharSequence getTopTitle() {
        return "温馨提示";
    }
}
