/*
 * Loading dialog whose message can be set before it is first shown, or changed while it is
 * showing.
 */
package com.melsadex.xuzhou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.melsadex.xuzhou.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {
    private String message;
    private TextView tvMessage;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_dialog_loading);
        tvMessage = (TextView) findViewById(R.id.tv_message);
    }

    @Override
    public void show() {
        super.show();
        // tvMessage is found in onCreate, which runs on the first show, so a message set earlier
        // is applied here after super.show(). An empty message leaves the layout's own text.
        if (tvMessage != null && !TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 修改正在显示的提示文字
     */
    public void reSetMsg(String message) {
        this.message = message;
        // Before the first show, only the stored message changes, and show applies it later.
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }
}
