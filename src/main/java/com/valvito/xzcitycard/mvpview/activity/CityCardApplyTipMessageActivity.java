/*
 * Static notice screen: it inflates activity_city_card_apply_tip_message and returns a fixed title
 * from getTopTitle, with no presenter and no click handling.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;

import com.valvito.xzcitycard.R;

public class CityCardApplyTipMessageActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_card_apply_tip_message);
    }

    @Override
    protected CharSequence getTopTitle() {
        return "徐州市民卡申领须知";
    }
}
