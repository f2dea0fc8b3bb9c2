/*
 * Two styles for a chart guide line: dotted or solid.
 */
package com.melsadex.xuzhou.widget.achartengine.renderer.support;

public enum SupportTargetLineStyle {
    /**
     * 目标线
     */
    Line_Dotted,
    /**
     * 平均线
     */
    Line_Solid,
}
