package com.melsadex.xuzhou.widget.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.melsadex.xuzhou.widget.achartengine.model.SeriesSelection;
import com.melsadex.xuzhou.widget.achartengine.model.XYMultipleSeriesDataset;
import com.melsadex.xuzhou.widget.achartengine.model.XYSeries;
import com.melsadex.xuzhou.widget.achartengine.renderer.XYMultipleSeriesRenderer;


/**
 * A chart of x/y series: maps values into the area inside the renderer's margins, the same way
 * for drawing and for matching a touch to its point.
 */
public abstract class XYChart {
    protected final XYMultipleSeriesDataset dataset;
    protected final XYMultipleSeriesRenderer renderer;
    protected int selectedSeries = -1;
    protected int selectedPoint = -1;
    protected String selectedText;

    protected XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return renderer;
    }

    public XYMultipleSeriesDataset getDataset() {
        return dataset;
    }

    public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);

    /** The plot area {left, top, right, bottom} of a chart of the given size. */
    protected float[] area(int width, int height) {
        int[] m = renderer.margins;
        return new float[]{m[1], m[0], width - m[3], height - m[2] - renderer.labelsTextSize * 2};
    }

    /** Where the value (vx, vy) lies on a chart of the given size. */
    protected float[] toScreen(double vx, double vy, int width, int height) {
        float[] a = area(width, height);
        double xRange = renderer.xAxisMax - renderer.xAxisMin == 0 ? 1 : renderer.xAxisMax - renderer.xAxisMin;
        double yRange = renderer.yAxisMax - renderer.yAxisMin == 0 ? 1 : renderer.yAxisMax - renderer.yAxisMin;
        return new float[]{(float) (a[0] + (vx - renderer.xAxisMin) * (a[2] - a[0]) / xRange),
                (float) (a[3] - (vy - renderer.yAxisMin) * (a[3] - a[1]) / yRange)};
    }

    /** The point nearest to x on a chart of the given size, within the selectable buffer, or null. */
    public SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y, int width, int height) {
        SeriesSelection best = null;
        float bestDistance = renderer.getSelectableBuffer();
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                float distance = Math.abs(toScreen(series.getX(i), series.getY(i), width, height)[0] - x);
                if (distance <= bestDistance) {
                    bestDistance = distance;
                    best = new SeriesSelection(s, i, series.getX(i), series.getY(i));
                }
            }
        }
        return best;
    }

    /** Marks a point as clicked; it is drawn in the click colour with text above it. */
    public void select(int series, int point, String text) {
        selectedSeries = series;
        selectedPoint = point;
        selectedText = text;
    }
}
