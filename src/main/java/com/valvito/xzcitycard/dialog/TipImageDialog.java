/*
 * The message is fixed at construction and written into the layout in onCreate. The button
 * dismisses the dialog, and the dismiss listener registered in onCreate turns each close into one
 * onCancelDialog call.
 */
package com.valvito.xzcitycard.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.valvito.xzcitycard.R;

/**
 * A success picture with a message; closing it (back, outside or its button) calls the listener.
 */
public class TipImageDialog extends BaseDialog {

    public interface OnCancelDialogListener {
        void onCancelDialog();
    }

    private final String mMsg;
    /**
     * May be set before or after show, since it is read only at dismiss time. If it is null,
     * closing calls nothing.
     */
    private OnCancelDialogListener mListener;

    public TipImageDialog(Context context, String msg) {
        super(context);
        mMsg = msg;
    }

    public void setOnCancelDialogListener(OnCancelDialogListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tip_image);
        ((TextView) findViewById(R.id.tv_tip)).setText(mMsg);
        findViewById(R.id.btn_ok).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dismiss();
            }
        });
        // This replaces any OnDismissListener set on the dialog before show, so outside code
        // should hook in through setOnCancelDialogListener. Cancelling with back or an outside
        // touch also ends in dismiss, so this one listener covers all three ways of closing.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onCancelDialog();
                }
            }
        });
    }
}
