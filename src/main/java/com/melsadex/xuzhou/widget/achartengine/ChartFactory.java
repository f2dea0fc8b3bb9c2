/*
 * Builds a GraphicalView that wraps a LineChart of the given dataset and renderer.
 */
package com.melsadex.xuzhou.widget.achartengine;

import android.content.Context;

import com.melsadex.xuzhou.widget.achartengine.chart.LineChart;
import com.melsadex.xuzhou.widget.achartengine.model.XYMultipleSeriesDataset;
import com.melsadex.xuzhou.widget.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Makes chart views.
 */
public class ChartFactory {

    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
                                                 XYMultipleSeriesRenderer renderer) {
        // Makes a new view and a new chart on each call; nothing is cached.
        return new GraphicalView(context, new LineChart(dataset, renderer));
    }
}
