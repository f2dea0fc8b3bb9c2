/*
 * Shows a modal progress dialog with a tip text through one shared instance that getInstance
 * rebinds to an activity. Each show builds a fresh view and dialog, first dismissing a previous
 * one that is still showing, and setText updates the tip of the latest one. show and dismiss do
 * nothing while the activity is null or finishing.
 */
package com.valvito.xzcitycard.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valvito.xzcitycard.R;

/**
 * 进度条
 * 注意：由于使用可该 dialog 全是由 activity 调用，所以 dialog 创建时必须保证 activity 已经 onCreate 完毕，
 * 否则创建 dialog 时会出错。
 */
public class ProgressDlg {
    private static ProgressDlg instance = new ProgressDlg();

    private Activity activity;
    private Dialog dlg;
    private TextView tvTip;//提示文本

    private ProgressDlg() {
    }

    /**
     * Replaces the shared activity, so later calls through any reference to the instance use this
     * activity.
     */
    public static ProgressDlg getInstance(Activity activity) {
        instance.activity = activity;
        return instance;
    }

    /**
     * 显示
     *
     * @param tip 提示文本
     */
    public void show(String tip, boolean cancelable) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        // A new view is inflated on every call, so tvTip always points at the text of the newest
        // dialog.
        LayoutInflater inflater = activity.getLayoutInflater();
        View dlgView = inflater.inflate(R.layout.dlg_progress, null);
        tvTip = (TextView) dlgView.findViewById(R.id.tv_tip);
        tvTip.setText(tip);
        // Only one progress dialog is kept: the old one is closed before the field is overwritten.
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
        dlg = new Dialog(activity, R.style.DialogStyle);
        dlg.setContentView(dlgView);
        dlg.setCancelable(cancelable);

        Window dialogWindow = dlg.getWindow();
        // An empty ColorDrawable, whose color defaults to transparent, replaces the window
        // background.
        dialogWindow.setBackgroundDrawable(new ColorDrawable());

        dlg.show();
    }

    /**
     * 更改文本
     *
     * @param text
     */
    public void setText(String text) {
        if (tvTip != null){
            tvTip.setText(text);
        }
    }

    /**
     * 显示
     *
     * @param cancelable
     * @param strResId 提示文本的资源id
     */
    public void show(int strResId, boolean cancelable){
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        String tip = activity.getResources().getString(strResId);
        show(tip, cancelable);
    }

    /**
     * Acts on the dialog from the last show, so call it after show; a later show creates a new
     * dialog without this listener.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dlg.setOnCancelListener(listener);
    }

    /**
     * 销毁
     */
    public void dismiss() {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
    }

}
