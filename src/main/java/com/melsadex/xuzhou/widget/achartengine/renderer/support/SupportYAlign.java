/*
 * Y-axis alignment options (top, center or bottom), carrying integer codes 0 to 2.
 */
package com.melsadex.xuzhou.widget.achartengine.renderer.support;

public enum SupportYAlign {

    /**
     * Y轴向顶部对齐
     */
    TOP(0),

    /**
     * Y轴向中间对齐
     */
    CENTER(1),

    /**
     * Y轴向底部对齐
     */
    BOTTOM(2);
    final int nativeInt;

    private SupportYAlign(int ni) {
        nativeInt = ni;
    }
}
