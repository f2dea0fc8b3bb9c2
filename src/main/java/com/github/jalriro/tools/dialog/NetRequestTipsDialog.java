/*
 * A DialogFragment whose dialog is a ProgressDialog with a loading message; touching outside does
 * not close it, but the back key still can.
 */
package com.github.jalriro.tools.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * The "loading" dialog shown while a request runs.
 */
public class NetRequestTipsDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("正在加载中...");
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
