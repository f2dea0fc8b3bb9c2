/*
 * Shows the merchant intro layout and routes btn_apply to RealToBeMerchantActivity. onEvent
 * finishes this screen when an event with CODE_MERCHANT_SUCCESS arrives.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.bean.MessageEvent;

/**
 * What a merchant account offers; "apply" leads to RealToBeMerchantActivity, whose success closes
 * this screen too.
 */
public class ToBeMerchantActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects before the layout is set, as PayActivity does.
        getComponent().inject(this);
        setContentView(R.layout.activity_to_be_merchant);
        findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen stays on the back stack beneath the form until the success event
                // finishes it.
                launch(RealToBeMerchantActivity.class);
            }
        });
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.to_be_merchant);
    }

    @Override
    public void onEvent(MessageEvent event) {
        // Every other event code is ignored.
        if (MessageEvent.CODE_MERCHANT_SUCCESS == event.getCode()) {
            finish();
        }
    }
}
