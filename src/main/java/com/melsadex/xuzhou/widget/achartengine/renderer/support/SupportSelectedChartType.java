/*
 * Ways to mark a selected bar: a surrounding box, a different colour, or both, each with a fixed
 * integer code.
 */
package com.melsadex.xuzhou.widget.achartengine.renderer.support;

/**
 * 选择状态下的柱状图样式
 */
public enum SupportSelectedChartType {
    /**
     * 周边边框
     */
    SHOW_BOX(0),
    /**
     * 显示不一样的颜色
     */
    SHOW_DIFF_COLOR(1),
    /**
     * 都有
     */
    BOTH(2);

    final int nativeInt;

    private SupportSelectedChartType(int ni) {
        nativeInt = ni;
    }
}
