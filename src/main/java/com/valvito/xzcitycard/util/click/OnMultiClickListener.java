/*
 * Per-listener version of a 1000 ms click gate. Each instance keeps its own last time, so separate
 * views do not block each other.
 */
package com.valvito.xzcitycard.util.click;

import android.view.View;

/**
 * 1 秒内只响应一次的点击监听
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes. Rejected clicks do not move
        // the clock.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }
}
