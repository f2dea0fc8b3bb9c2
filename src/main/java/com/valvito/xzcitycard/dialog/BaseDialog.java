/*
 * Thin subclass of Dialog whose two constructors pass the context, and optionally a theme
 * resource, straight to Dialog.
 */
package com.valvito.xzcitycard.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's own dialogs.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
