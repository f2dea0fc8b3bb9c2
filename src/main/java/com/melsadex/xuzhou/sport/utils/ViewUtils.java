/*
 * Converts dp to pixels by the screen density: 10 dp at density 2.0 gives 20.0 px, unrounded.
 */
package com.melsadex.xuzhou.sport.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class ViewUtils {

    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
