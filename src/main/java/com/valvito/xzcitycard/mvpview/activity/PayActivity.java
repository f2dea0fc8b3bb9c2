/*
 * Shows a single MyPayCodeFragment in fl_content under the pay title.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.mvpview.fragment.MyPayCodeFragment;

/**
 * The pay code page: MyPayCodeFragment, the code a cashier scans.
 */
public class PayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before setContentView, so injected members are set before any view
        // exists.
        getComponent().inject(this);
        setContentView(R.layout.layout_fragment_host);
        // A recreated activity gets its fragment back from the fragment manager, so the fragment
        // is added only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new MyPayCodeFragment()).commit();
        }
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.title_pay);
    }
}
