/*
 * Themed one-button dialog that shows a message from the papa_dialog_alert layout. Callers store
 * the text and click listener with the setters, then call show, which copies them into the views
 * that onCreate found.
 */
package com.melsadex.xuzhou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melsadex.xuzhou.R;

public class AlertDialog extends Dialog {

    /**
     * Held until show; null or empty text leaves the layout's own message in place.
     */
    private String message;
    TextView tvMessage;
    TextView confirm;
    private View.OnClickListener onClickListener;

    public AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.papa_dialog_alert);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        confirm = (TextView) findViewById(R.id.confirm);
    }

    @Override
    public void show() {
        // The base show creates the dialog on first display, running onCreate, so the views are
        // found before they are filled below.
        super.show();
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
