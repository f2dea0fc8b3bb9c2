/*
 * Configurable confirm dialog with content text, an optional title and up to three buttons.
 * Callers chain the setters, which only store values, and then show the dialog. onCreate runs on
 * the first show and copies those values into the dlg_commom views, so values set after that never
 * reach the screen. All clicks go through the single onClick: positive and neutral only notify
 * their listeners and leave closing to them, while negative notifies and then always dismisses.
 */
package com.valvito.xzcitycard.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvito.xzcitycard.R;

public class CommonDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private TextView titleTxt;
    private TextView contentTxt;
    private TextView tvPositive, tvNeutral;
    private TextView tvNegative;

    private String title;
    private String content;
    private String positiveName;
    private String neutralName;
    private String negativeName;
    /**
     * Set by hideNegativeBtn and read once in initView to hide the negative button and its
     * separator.
     */
    private boolean isHideNegativeBtn = false;
    /**
     * Mirrors the value passed to setCancelable so onCreate can apply the same value to
     * touch-outside cancelling.
     */
    private boolean cancelable = true;
    private  View vNegative,vNeutral;
    private OnPositiveListener onPositiveListener;
    private OnNegativeListener onNegativeListener;
    private OnNeutralListener onNeutralListener;

    public CommonDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * This is the only way to supply a positive listener, since no setter exists for it. Dialogs
     * built any other way have a positive button that does nothing when tapped.
     */
    public CommonDialog(Context context, int theme, String content, CommonDialog.OnPositiveListener onPositiveListener) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.onPositiveListener = onPositiveListener;
    }

    /**
     * Unlike the one-argument constructor, this one applies R.style.dialog.
     */
    public CommonDialog(Context context, String content) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;
    }

    public CommonDialog(Context context, int theme, String content) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
    }

    protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }


    public CommonDialog setNeutralButton(String neutralName) {
        this.neutralName = neutralName;
        return this;
    }

    public CommonDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_commom);
        // Tapping outside cancels unless setDialogCancelable(false) was called; turning it on
        // would also make the dialog cancelable again.
        setCanceledOnTouchOutside(cancelable);
        this.initView();
    }

    private void initView() {
        this.contentTxt = (TextView) this.findViewById(R.id.content);
        this.titleTxt = (TextView) this.findViewById(R.id.title);

        this.tvPositive = (TextView) this.findViewById(R.id.tv_positive);
        this.tvPositive.setOnClickListener(this);

        this.tvNegative = (TextView) this.findViewById(R.id.tv_negative);
        this.tvNegative.setOnClickListener(this);
        this.vNegative = this.findViewById(R.id.v_negative);

        this.contentTxt.setText(this.content);

        this.tvNeutral = (TextView) this.findViewById(R.id.tv_neutral);
        this.vNeutral = this.findViewById(R.id.v_neutral);
        this.tvNeutral.setOnClickListener(this);

        // The neutral button and its separator are shown only when a name was given, so by default
        // the dialog has two buttons.
        if(TextUtils.isEmpty(neutralName)) {
            tvNeutral.setVisibility(View.GONE);
            vNeutral.setVisibility(View.GONE);
        } else {
            tvNeutral.setVisibility(View.VISIBLE);
            vNeutral.setVisibility(View.VISIBLE);
            tvNeutral.setText(neutralName);
        }

        // An empty name keeps the layout's own label text.
        if (!TextUtils.isEmpty(this.positiveName)) {
            this.tvPositive.setText(this.positiveName);
        }
        if (!TextUtils.isEmpty(this.negativeName)) {
            this.tvNegative.setText(this.negativeName);
        }
        // The title view is made visible only for a non-empty title; otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(this.title)) {
            this.titleTxt.setText(this.title);
            this.titleTxt.setVisibility(View.VISIBLE);
        }
        if(isHideNegativeBtn){
            this.tvNegative.setVisibility(View.GONE);
            this.vNegative.setVisibility(View.GONE);
        }

    }

    public CommonDialog hideNegativeBtn(){
        this.isHideNegativeBtn = true;
        return this;
    }

    /**
     * Takes effect on the back key at once. The touch-outside part is read in onCreate, so call
     * this before the first show.
     */
    public CommonDialog setDialogCancelable(boolean cancelable){
        this.cancelable = cancelable;
        this.setCancelable(cancelable);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_positive:
                if(this.onPositiveListener != null) {
                    this.onPositiveListener.onClick(this);
                }
                break;
            case R.id.tv_neutral:
                if(this.onNeutralListener != null) {
                    this.onNeutralListener.onClick(this);
                }
                break;
            // The listener runs while the dialog is still showing, and the dismiss follows whether
            // or not a listener is set.
            case R.id.tv_negative:
                if(this.onNegativeListener != null) {
                    this.onNegativeListener.onClick(this);
                }
                this.dismiss();
                break;
            default:
                break;
        }
    }

    public CommonDialog setOnNeutralListener(OnNeutralListener onNeutralListener) {
        this.onNeutralListener = onNeutralListener;
        return this;
    }

    public CommonDialog setOnNegativeListener(OnNegativeListener onNegativeListener) {
        this.onNegativeListener = onNegativeListener;
        return this;
    }


    public interface OnPositiveListener {
        void onClick(Dialog dialog);
    }

    public interface OnNeutralListener {
        void onClick(Dialog dialog);
    }

    public interface OnNegativeListener {
        void onClick(Dialog dialog);
    }
}
