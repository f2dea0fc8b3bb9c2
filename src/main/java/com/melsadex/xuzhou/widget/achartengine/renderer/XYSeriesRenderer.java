/*
 * Holds per-series drawing settings as public fields, each with one setter that does no checks.
 * The defaults are a 1-pixel line, circle points and value text of size 10; colours stay 0 until
 * set.
 */
package com.melsadex.xuzhou.widget.achartengine.renderer;

import com.melsadex.xuzhou.widget.achartengine.chart.PointStyle;

/**
 * How one series is drawn: line colour and width, point marks and the values written above them.
 */
public class XYSeriesRenderer {
    public int color;
    public boolean fillPoints;
    /**
     * Defaults to CIRCLE_POINT, the one style PointStyle defines.
     */
    public PointStyle pointStyle = PointStyle.CIRCLE_POINT;
    public int innerCircleColor;
    public float lineWidth = 1;
    public boolean displayChartValues;
    public int displayChartValuesColor;
    public float chartValuesTextSize = 10;
    public float chartValuesSpacing;

    public void setColor(int color) {
        this.color = color;
    }

    public void setFillPoints(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public void setInnerCircleColor(int innerCircleColor) {
        this.innerCircleColor = innerCircleColor;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * Only switches the values on or off; their colour, text size and spacing have setters of
     * their own.
     */
    public void setDisplayChartValues(boolean displayChartValues) {
        this.displayChartValues = displayChartValues;
    }

    public void setmDisplayChartValuesColor(int color) {
        this.displayChartValuesColor = color;
    }

    public void setChartValuesTextSize(float size) {
        this.chartValuesTextSize = size;
    }

    public void setChartValuesSpacing(float spacing) {
        this.chartValuesSpacing = spacing;
    }
}
