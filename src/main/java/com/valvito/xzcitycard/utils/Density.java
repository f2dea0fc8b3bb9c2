package com.valvito.xzcitycard.utils;

import android.content.Context;

/**
 * Screen size and dp conversion.
 */
public class Density {

    /**
     * dp in pixels on this screen.
     */
    public static int of(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getSceenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
