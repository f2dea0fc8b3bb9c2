/*
 * Builds and shows an AlertDialog whose positive button hands the click to the caller's listener,
 * while the negative button gets a null listener and so only dismisses.
 */
package com.valvito.xzcitycard.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Common dialogs.
 */
public class DialogUtils {

    /**
     * A question with "确定" (runs the listener) and "取消".
     */
    public static void showConfirmDialog(Activity activity, String title, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", null)
                .show();
    }
}
