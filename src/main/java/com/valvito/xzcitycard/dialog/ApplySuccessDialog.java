package com.valvito.xzcitycard.dialog;

import android.content.Context;

/**
 * The "application succeeded" confirmation: SuccessDialog with its layout's own text.
 */
public class ApplySuccessDialog extends SuccessDialog {

    public ApplySuccessDialog(Context context) {
        super(context);
    }
}
