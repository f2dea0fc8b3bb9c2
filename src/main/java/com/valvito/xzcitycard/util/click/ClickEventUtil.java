/*
 * Gates clicks across the whole app with one static timestamp. A call returns true and records the
 * time only when at least 1000 ms have passed since the last accepted call.
 */
package com.valvito.xzcitycard.util.click;

/**
 * 防止重复点击
 */
public class ClickEventUtil {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * 距上次有效点击超过 1 秒时返回 true（本次点击有效）
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean flag = curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
        if (flag) {
            // Rejected calls leave the clock alone, so tapping every 600 ms accepts every other
            // tap.
            lastClickTime = curClickTime;
        }
        return flag;
    }
}
