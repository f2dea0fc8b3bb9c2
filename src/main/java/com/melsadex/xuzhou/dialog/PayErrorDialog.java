/*
 * Single-message dialog with one confirm button, built from the papa_dis_con_dialog layout with
 * its content text and error_confirm button. As in AlertDialog, the setters only store values, and
 * show pushes them into the views after the base show has run onCreate.
 */
package com.melsadex.xuzhou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melsadex.xuzhou.R;

public class PayErrorDialog extends Dialog {

    private String message;
    TextView tvMessage;
    TextView confirm;
    private View.OnClickListener onClickListener;

    public PayErrorDialog(Context context, int theme) {
        super(context, theme);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.papa_dis_con_dialog);
        tvMessage = (TextView) findViewById(R.id.content);
        confirm = (TextView) findViewById(R.id.error_confirm);
    }

    @Override
    public void show() {
        super.show();
        // Text is applied on every show, so a message changed with setMessage appears the next
        // time the dialog opens; a null or empty message keeps the layout's text.
        if (tvMessage != null && !TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }

        if (confirm != null && onClickListener != null) {
            confirm.setOnClickListener(onClickListener);
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setConfirmClick(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
