/*
 * Hosts one fragment in fl_content, chosen by isQuery from the ZHIFUTYPE extra, and uses the same
 * test to pick the title.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.constants.Constant;
import com.valvito.xzcitycard.mvpview.fragment.ConsumeAndRechargeFragment;
import com.valvito.xzcitycard.mvpview.fragment.MyPayCodeFragment;

/**
 * Pay code (zhifutype 2, or none) or the card's consumption records (zhifutype 1).
 */
public class NewPayQueryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_host);
        // Skipped after recreation, when the fragment manager restores the existing fragment;
        // adding again would stack a second one.
        if (savedInstanceState == null) {
            ConsumeAndRechargeFragment records = new ConsumeAndRechargeFragment();
            records.setTradeType(Constant.TRADE_TYPE_CONSUME);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, isQuery()
                    ? records : new MyPayCodeFragment()).commit();
        }
    }

    private boolean isQuery() {
        // A missing extra defaults to 2, so only the value 1 selects the records; 3, for example,
        // also shows the pay code.
        return getIntent().getIntExtra(Constant.ZHIFUTYPE, 2) == 1;
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(isQuery() ? R.string.title_query : R.string.title_pay);
    }
}
