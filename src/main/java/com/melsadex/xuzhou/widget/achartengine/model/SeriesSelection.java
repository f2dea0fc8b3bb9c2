/*
 * Records which point a touch matched: the series index, the point's index within that series and
 * the point's x and y values. All are fixed at construction and only read through the getters.
 */
package com.melsadex.xuzhou.widget.achartengine.model;

/**
 * The point of a series that a touch picked.
 */
public class SeriesSelection {
    private final int seriesIndex;
    private final int pointIndex;
    private final double xValue;
    /**
     * The y value of the picked point; its getter is named getValue, not getY.
     */
    private final double value;

    public SeriesSelection(int seriesIndex, int pointIndex, double xValue, double value) {
        this.seriesIndex = seriesIndex;
        this.pointIndex = pointIndex;
        this.xValue = xValue;
        this.value = value;
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public double getXValue() {
        return xValue;
    }

    public double getValue() {
        return value;
    }
}
