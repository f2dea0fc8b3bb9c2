package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;

import com.valvito.xzcitycard.R;

/**
 * The page of a menu entry whose service is not open yet.
 */
public class EmptyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_empty);
    }

    @Override
    protected CharSequence getTopTitle() {
        return "";
    }
}
