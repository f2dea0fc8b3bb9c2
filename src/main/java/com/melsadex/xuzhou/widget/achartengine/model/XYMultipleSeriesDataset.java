/*
 * Keeps the series in the order they were added, so an index given to getSeriesAt matches the
 * series index that a chart selection reports.
 */
package com.melsadex.xuzhou.widget.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The series a chart draws.
 */
public class XYMultipleSeriesDataset {
    private final List<XYSeries> series = new ArrayList<XYSeries>();

    public void addSeries(XYSeries xySeries) {
        series.add(xySeries);
    }

    public XYSeries getSeriesAt(int index) {
        return series.get(index);
    }

    public int getSeriesCount() {
        return series.size();
    }
}
