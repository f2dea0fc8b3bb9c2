package com.melsadex.xuzhou.widget.achartengine.chart;

/**
 * How the points of a line are marked.
 */
public enum PointStyle {
    CIRCLE_POINT
}
