/*
 * Shows a static instruction page. Both the back icon and the back gesture from
 * BaseGestureActivity simply finish the activity.
 */
package com.valvito.xzcitycard.module.buscode.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.base.BaseGestureActivity;

public class InstructionActivity extends BaseGestureActivity {


    private InstructionActivity activity;
    private ImageView ivBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);
        activity = InstructionActivity.this;
        initView();
        initData();
    }
    private void initView() {
        // immersionBar is inherited from the base class; titleBar keeps the toolbar clear of the
        // status bar, and dark status-bar text suits a light header.
        immersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        findView();
        setListener();
    }

    private void findView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The swipe-back gesture from the base class closes the page the same way the back icon does.
     */
    @Override
    protected void onBackPreviousGesture() {
        finish();
    }

    private void initData() {

    }
}
