/*
 * Agreement dialog. The confirm button stays disabled until the protocol checkbox is ticked, and
 * two text labels open the privacy-policy and membership-agreement pages in the in-app browser.
 * Views are found and wired in initView during onCreate, so anything that touches them, such as
 * setConfirmBtnTxt, must wait until the dialog has been shown. Confirm only calls the listener
 * with this dialog and never dismisses it. The close icon dismisses it, and touches outside never
 * do.
 */
package com.valvito.xzcitycard.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.browser.BrowserActivity;

public class HshDialog extends Dialog {
    /**
     * Fixed pages that BrowserActivity loads when the privacy or agreement label is tapped.
     */
    private final String URL_PRIVACY = "https://m.example/pages/package-A/login/privacy-policy/index";
    private final String URL_AGREEMENT = "https://m.example/pages/package-A/login/vip-agreement/index";
    private Context ctx;

    public HshDialog(Context context) {
        super(context, R.style.dialog);
        this.ctx = context;
    }

    public HshDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.ctx = context;
    }

    /**
     * Sets the theme and the confirm listener in one step. The listener can still be set or
     * replaced later through setOnConfirmClickListener.
     */
    public HshDialog(Context context, int themeResId, OnConfirmClickListener onConfirmClickListener) {
        super(context, themeResId);
        this.ctx = context;
        this.onConfirmClickListener = onConfirmClickListener;
    }

    protected HshDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.ctx = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_lc_hsh);
        setCanceledOnTouchOutside(false);

        this.initView();
    }

    private ImageView ivClose;
    private CheckBox chkProtocol;
    private Button btnConfirm;
    private TextView tvProtocol;
    private TextView tvPrivacy;
    private OnConfirmClickListener onConfirmClickListener;

    private void initView() {
        this.ivClose = (ImageView) this.findViewById(R.id.iv_close);
        this.chkProtocol = (CheckBox) this.findViewById(R.id.chk_protocol);
        this.btnConfirm = (Button) this.findViewById(R.id.btn_confirm);
        this.tvProtocol = (TextView) this.findViewById(R.id.tv_protocol);
        this.tvPrivacy = (TextView) this.findViewById(R.id.tv_privacy);

        // Each creation starts unchecked and disabled, so the user must tick the box before
        // confirming.
        this.chkProtocol.setChecked(false);
        this.btnConfirm.setEnabled(false);

        this.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HshDialog.this.dismiss();
            }
        });

        this.chkProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking the box disables confirm again, so the button always matches the
                // checkbox.
                HshDialog.this.btnConfirm.setEnabled(isChecked);
            }
        });

        this.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a tap on the enabled confirm button does nothing.
                if (HshDialog.this.onConfirmClickListener != null) {
                    onConfirmClickListener.onClick(HshDialog.this);
                }
            }
        });

        this.tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, BrowserActivity.class);
                intent.putExtra("url", URL_PRIVACY);
                ctx.startActivity(intent);
            }
        });

        this.tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, BrowserActivity.class);
                intent.putExtra("url", URL_AGREEMENT);
                ctx.startActivity(intent);
            }
        });
    }

    /**
     * btnConfirm is assigned only in initView, so calling this before the first show throws a
     * NullPointerException.
     */
    public void setConfirmBtnTxt(String text) {
        this.btnConfirm.setText(text);
    }

    public interface OnConfirmClickListener {
        void onClick(Dialog dialog);
    }

    /**
     * This affects only the back key; touch-outside cancelling stays off as set in onCreate.
     */
    public HshDialog setDialogCancelable(boolean cancelable) {
        this.setCancelable(cancelable);
        return this;
    }

    public HshDialog setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
        return this;
    }

}
