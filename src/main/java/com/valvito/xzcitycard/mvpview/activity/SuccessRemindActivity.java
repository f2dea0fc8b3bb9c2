/*
 * Generic success screen. onCreate takes an optional title and message from the successTitle and
 * successContent extras; when either is absent, the current title or text stays. The back link is
 * underlined and returns to MainActivity.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvito.xzcitycard.R;

/**
 * 描述 通用提示成功界面
 */

public class SuccessRemindActivity extends BaseActivity {
    @Bind(R.id.tv_success)
    TextView tvSuccess;
    @Bind(R.id.tv_back_first)
    TextView tvBackFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_remind);
        String title = getIntent().getStringExtra("successTitle");
        String successContent = getIntent().getStringExtra("successContent");
        if (title != null) {
            setTopTitle(title);
        }
        if (successContent != null) {
            tvSuccess.setText(successContent);
        }
        initView();
    }

    private void initView() {
        // setFlags replaces the whole flag set with just the underline, which clears
        // anti-aliasing, so the next call turns it back on.
        tvBackFirst.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvBackFirst.getPaint().setAntiAlias(true);
    }

    @Override
    protected CharSequence getTopTitle() {
        return "修改已绑定市民卡";
    }

    @OnClick(R.id.tv_back_first)
    public void onClick() {
        Intent intent = new Intent(SuccessRemindActivity.this, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it, this
        // one included, are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launch(intent);
    }
}
