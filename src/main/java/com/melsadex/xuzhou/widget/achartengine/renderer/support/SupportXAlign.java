/*
 * X-axis alignment options, each carrying a fixed integer code from 0 to 3.
 */
package com.melsadex.xuzhou.widget.achartengine.renderer.support;

public enum SupportXAlign {
    /**
     * X轴向左对齐
     */
    LEFT(0),

    /**
     * X轴向中间对齐
     */
    CENTER(1),

    /**
     * X轴向右对齐
     */
    RIGHT(2),

    RIGHT_UP(3);
    final int nativeInt;

    private SupportXAlign(int ni) {
        nativeInt = ni;
    }
}
