package com.melsadex.xuzhou.widget.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.melsadex.xuzhou.widget.achartengine.model.SeriesSelection;
import com.melsadex.xuzhou.widget.achartengine.model.XYMultipleSeriesDataset;
import com.melsadex.xuzhou.widget.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart of x/y series: maps values into the area inside the renderer's margins and remembers
 * where each point was drawn, so a touch can be matched to its point.
 */
public abstract class XYChart {
    protected final XYMultipleSeriesDataset dataset;
    protected final XYMultipleSeriesRenderer renderer;
    /** Screen positions of the drawn points: {series, point, x, y}. */
    protected final List<float[]> drawnPoints = new ArrayList<float[]>();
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

    /** The drawn point nearest to (x, y) within the renderer's selectable buffer, or null. */
    public SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y) {
        float[] best = null;
        float bestDistance = renderer.getSelectableBuffer();
        for (float[] p : drawnPoints) {
            float distance = Math.abs(p[2] - x);
            if (distance <= bestDistance) {
                bestDistance = distance;
                best = p;
            }
        }
        if (best == null) {
            return null;
        }
        int s = (int) best[0];
        int i = (int) best[1];
        return new SeriesSelection(s, i, dataset.getSeriesAt(s).getX(i), dataset.getSeriesAt(s).getY(i));
    }

    /** Marks a point as clicked; it is drawn in the click colour with text above it. */
    public void select(int series, int point, String text) {
        selectedSeries = series;
        selectedPoint = point;
        selectedText = text;
    }
}
