/*
 * Shows long-duration toasts from a string or a string resource id; concatenating with "" turns a
 * null text into the word null.
 */
package com.valvito.xzcitycard.widget;

import android.content.Context;
import android.widget.Toast;

public class Toaster {

    public static void show(Context context, String text) {
        Toast.makeText(context, "" + text, Toast.LENGTH_LONG).show();
    }

    public static void show(Context context, int textResId) {
        Toast toast = Toast.makeText(context, textResId, Toast.LENGTH_LONG);
        toast.show();
    }
}
