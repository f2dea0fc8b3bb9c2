/*
 * Shows three entries: card binding, card application and the order list. Each tap is routed to a
 * screen, and two of the routes depend on card checks in CommonUtils.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.view.View;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.utils.CommonUtils;

/**
 * The city card's services: binding (or the bound card), applying for a card, its records.
 */
public class CardActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        findViewById(R.id.bll_bind_citycard).setOnClickListener(this);
        findViewById(R.id.bll_citycard_apply).setOnClickListener(this);
        findViewById(R.id.bll_my_order).setOnClickListener(this);
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.title_citycard);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; any other id falls through without effect.
        switch (v.getId()) {
            case R.id.bll_bind_citycard:
                // When bindCardCheckNoAutoTip returns true, RealBindingBusCardActivity opens;
                // otherwise BindingBusCardActivity opens.
                launch(CommonUtils.bindCardCheckNoAutoTip(this) ? RealBindingBusCardActivity.class : BindingBusCardActivity.class);
                break;
            case R.id.bll_citycard_apply:
                launch(CityCardApplyActivity.class);
                break;
            case R.id.bll_my_order:
                // The order list opens only when bindCardCheck returns non-null; otherwise nothing
                // is launched here.
                if (CommonUtils.bindCardCheck(this) != null) {
                    launch(OrderListActivity.class);
                }
                break;
        }
    }
}
