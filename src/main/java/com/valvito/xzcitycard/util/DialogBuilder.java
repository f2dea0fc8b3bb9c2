/*
 * Sets an activity window's alpha, for example 0.5 to dim it and 1.0 to restore it. The change is
 * written back through setAttributes.
 */
package com.valvito.xzcitycard.util;

import android.app.Activity;
import android.view.WindowManager;

public class DialogBuilder {
    /**
     * 弹窗时窗口背景透明度 0-1
     */
    public static void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
