/*
 * Holds chart-wide drawing settings as public mutable fields with plain setters, and a chart reads
 * the fields directly. For example, XYChart maps values through the axis ranges and margins and
 * matches touches within selectableBuffer. No setter checks its input, and arrays are stored by
 * reference, so later edits to a passed array take effect.
 */
package com.melsadex.xuzhou.widget.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import com.melsadex.xuzhou.widget.achartengine.renderer.support.SupportSeriesRender;
import com.melsadex.xuzhou.widget.achartengine.tools.DataChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * How a chart is drawn as a whole: axis ranges, text labels under x positions, grid, colours,
 * margins (top, left, bottom, right), the series renderers and whether panning and clicking work.
 * A pan past the chart's page is reported to the DataChangeListener.
 */
public class XYMultipleSeriesRenderer {
    public String chartTitle = "";
    public String xTitle = "";
    public String yTitle = "";
    /**
     * The y range used by XYChart.toScreen. When min equals max the range is treated as 1 so the
     * division stays defined; with min = max = 5, a value of 5 lands on the plot's bottom edge.
     */
    public double yAxisMin;
    public double yAxisMax;
    /**
     * The x range used by XYChart.toScreen, with the same equal-ends rule: with min = max, a value
     * equal to min lands on the plot's left edge.
     */
    public double xAxisMin;
    public double xAxisMax;
    public double maxXValue;
    public float pointSize = 3;
    /**
     * A TreeMap, so labels stay sorted by x; adding a label at an x that already has one replaces
     * its text.
     */
    public final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();
    public int xLabels;
    public int yLabels = 5;
    public Paint.Align yLabelsAlign = Paint.Align.RIGHT;
    /**
     * Also reserves room under the plot, because XYChart.area takes twice this size off the
     * bottom. The default 10 with bottom margin 10 on a chart 300 pixels high puts the plot bottom
     * at 300 - 10 - 20 = 270.
     */
    public float labelsTextSize = 10;
    public boolean zoomXEnabled;
    public boolean zoomYEnabled;
    public boolean panXEnabled;
    public boolean panYEnabled;
    public double[] panLimits;
    public int axesColor = Color.LTGRAY;
    public boolean showGrid;
    public boolean showCustomTextGrid;
    public int gridColor = Color.GRAY;
    public boolean applyBackgroundColor;
    public int backgroundColor = Color.TRANSPARENT;
    public int marginsColor = Color.TRANSPARENT;
    /**
     * Needs at least four entries, read by index in XYChart.area. With these defaults a 400x300
     * chart plots from left 30 and top 20 to right 400 - 20 = 380 and bottom 270.
     */
    public int[] margins = new int[]{20, 30, 10, 20};
    public int labelsColor = Color.LTGRAY;
    public int xLabelsColor = Color.LTGRAY;
    public int yLabelsColor = Color.LTGRAY;
    public boolean clickEnabled;
    /**
     * The largest horizontal pixel distance between a touch and a point's screen x at which
     * getSeriesAndPointForScreenCoordinate still picks the point. A point exactly this far away
     * counts, because the test is <=.
     */
    public int selectableBuffer = 15;
    public final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
    public final List<SupportSeriesRender> supportRenderers = new ArrayList<SupportSeriesRender>();
    public DataChangeListener dataChangeListener;

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    public void setXTitle(String xTitle) {
        this.xTitle = xTitle;
    }

    public void setYTitle(String yTitle) {
        this.yTitle = yTitle;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    public void setXAxisMin(double min) {
        xAxisMin = min;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public void setMaxXValue(double maxXValue) {
        this.maxXValue = maxXValue;
    }

    public void setPointSize(float pointSize) {
        this.pointSize = pointSize;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void clearXTextLabels() {
        xTextLabels.clear();
    }

    public void setXLabels(int xLabels) {
        this.xLabels = xLabels;
    }

    public void setYLabels(int yLabels) {
        this.yLabels = yLabels;
    }

    public void setYLabelsAlign(Paint.Align align) {
        yLabelsAlign = align;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public void setZoomEnabled(boolean x, boolean y) {
        zoomXEnabled = x;
        zoomYEnabled = y;
    }

    public void setPanEnabled(boolean x, boolean y) {
        panXEnabled = x;
        panYEnabled = y;
    }

    public boolean isPanXEnabled() {
        return panXEnabled;
    }

    /**
     * Kept as the given array, not copied.
     */
    public void setPanLimits(double[] panLimits) {
        this.panLimits = panLimits;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public void setShowCustomTextGrid(boolean showCustomTextGrid) {
        this.showCustomTextGrid = showCustomTextGrid;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    /**
     * Stores the array itself, so changing its entries later moves the plot area in every later
     * area calculation.
     */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    public void setYLabelsColor(int axis, int color) {
        yLabelsColor = color;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    public void setSelectableBuffer(int buffer) {
        selectableBuffer = buffer;
    }

    public int getSelectableBuffer() {
        return selectableBuffer;
    }

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public void addSupportRenderer(SupportSeriesRender renderer) {
        supportRenderers.add(renderer);
    }

    public void setDataChangeListener(DataChangeListener listener) {
        dataChangeListener = listener;
    }

    public DataChangeListener getDataChangeListener() {
        return dataChangeListener;
    }
}
