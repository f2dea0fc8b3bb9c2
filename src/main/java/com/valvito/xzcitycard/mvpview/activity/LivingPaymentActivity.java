/*
 * Lists the fee kinds in FEES. On a tap, it opens the matching payment screen with that fee's name
 * and code in the intent.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.constants.Constant;

/**
 * Living payment: the kinds of fees. Electricity and cable TV can be paid before or after use
 * (LivingPaymentDoubleActivity), the others go straight to LivingPaymentFirstActivity.
 */
public class LivingPaymentActivity extends BaseActivity {

    /**
     * FEES and CODES are parallel: row i uses FEES[i] and CODES[i], so both arrays must keep the
     * same length and order.
     */
    private static final String[] FEES = {"水费", "电费", "燃气费", "有线电视费"};
    private static final String[] CODES = {"001", "002", "003", "004"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.layout_list);
        ListView listView = (ListView) findViewById(R.id.lv_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, FEES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String code = CODES[position];
                // For example, tapping the second row gives code 002 and opens
                // LivingPaymentDoubleActivity; the first row gives 001 and opens
                // LivingPaymentFirstActivity.
                boolean twoWays = "002".equals(code) || "004".equals(code);
                Intent intent = new Intent(LivingPaymentActivity.this,
                        twoWays ? LivingPaymentDoubleActivity.class : LivingPaymentFirstActivity.class);
                intent.putExtra(Constant.living_pay_fees, FEES[position]);
                intent.putExtra(Constant.living_pay_code, code);
                // The same code is stored under both living_pay_code and living_pay_code2.
                intent.putExtra(Constant.living_pay_code2, code);
                launch(intent);
            }
        });
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.title_shuidainmei);
    }
}
