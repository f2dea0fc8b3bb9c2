/*
 * Paints the whole chart in one pass: background; y labels with horizontal grid lines; x text
 * labels with optional vertical grid lines; the two axes; then each series as a line with a
 * marker, and an optional value, on every point. The plot area and the mapping from data to screen
 * come from the inherited area and toScreen. The highlighted point is read from the inherited
 * selectedSeries, selectedPoint and selectedText.
 */
package com.melsadex.xuzhou.widget.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.melsadex.xuzhou.widget.achartengine.model.XYMultipleSeriesDataset;
import com.melsadex.xuzhou.widget.achartengine.model.XYSeries;
import com.melsadex.xuzhou.widget.achartengine.renderer.XYMultipleSeriesRenderer;
import com.melsadex.xuzhou.widget.achartengine.renderer.XYSeriesRenderer;
import com.melsadex.xuzhou.widget.achartengine.renderer.support.SupportSeriesRender;

import java.util.Map;

/**
 * Draws each series as a line through its points, with grid, axis labels and the point values.
 */
public class LineChart extends XYChart {

    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(dataset, renderer);
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        XYMultipleSeriesRenderer r = renderer;
        paint.setStyle(Paint.Style.FILL);
        // Colour 0 is fully transparent, so without a background this rect shows nothing.
        paint.setColor(r.applyBackgroundColor ? r.backgroundColor : 0);
        canvas.drawRect(x, y, x + width, y + height, paint);
        float[] a = area(width, height);
        float left = a[0];
        float top = a[1];
        float right = a[2];
        float bottom = a[3];
        // An empty or inverted plot area draws only the background.
        if (right <= left || bottom <= top) {
            return;
        }
        // Guards against a flat axis where min equals max: a range of 1 is used, so the label
        // steps stay finite.
        double yRange = r.yAxisMax - r.yAxisMin == 0 ? 1 : r.yAxisMax - r.yAxisMin;
        paint.setTextSize(r.labelsTextSize);

        // y labels and horizontal grid
        for (int i = 0; i <= r.yLabels; i++) {
            // yLabels 4 over 0 to 200 gives 0, 50, 100, 150, 200. max(1, ...) means yLabels 0
            // draws only the minimum instead of dividing by zero.
            double value = r.yAxisMin + yRange * i / Math.max(1, r.yLabels);
            // Only the screen y of the value is needed, so any x would do.
            float sy = toScreen(r.xAxisMin, value, width, height)[1];
            if (r.showGrid) {
                paint.setColor(r.gridColor);
                canvas.drawLine(left, sy, right, sy, paint);
            }
            paint.setColor(r.yLabelsColor);
            paint.setTextAlign(r.yLabelsAlign);
            // Labels are rounded to whole numbers, so 12.5 shows as 13. Adding a third of the text
            // size lowers the baseline to bring the text near the grid line.
            canvas.drawText(String.valueOf(Math.round(value)), left - 4, sy + r.labelsTextSize / 3, paint);
        }
        // x text labels and vertical grid
        paint.setTextAlign(Paint.Align.CENTER);
        // Each key is an x data value, placed at its screen x and below the plot.
        for (Map.Entry<Double, String> label : r.xTextLabels.entrySet()) {
            float sx = toScreen(label.getKey(), r.yAxisMin, width, height)[0];
            if (r.showCustomTextGrid) {
                paint.setColor(r.gridColor);
                canvas.drawLine(sx, top, sx, bottom, paint);
            }
            paint.setColor(r.xLabelsColor);
            // A null label draws nothing. A newline stacks lines, each one text size lower:
            // "Mon\n12" puts Mon 1.2 and 12 at 2.2 text sizes below the axis.
            String[] lines = label.getValue() == null ? new String[0] : label.getValue().split("\n");
            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i], sx, bottom + r.labelsTextSize * (i + 1.2f), paint);
            }
        }
        paint.setColor(r.axesColor);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);

        // Only the first support renderer supplies the highlight colour; with none, no point is
        // drawn as selected.
        SupportSeriesRender support = r.supportRenderers.isEmpty() ? null : r.supportRenderers.get(0);
        // Stops at the shorter of the series count and the renderer count, so any extras on either
        // side are not drawn.
        for (int s = 0; s < dataset.getSeriesCount() && s < r.seriesRenderers.size(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer sr = r.seriesRenderers.get(s);
            Path path = new Path();
            // The screen points are kept so the markers can be drawn after the line and sit on top
            // of it.
            float[][] points = new float[series.getItemCount()][];
            for (int i = 0; i < points.length; i++) {
                points[i] = toScreen(series.getX(i), series.getY(i), width, height);
                if (i == 0) {
                    path.moveTo(points[i][0], points[i][1]);
                } else {
                    path.lineTo(points[i][0], points[i][1]);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(sr.lineWidth);
            paint.setColor(sr.color);
            canvas.drawPath(path, paint);
            // Width 0 is a hairline, so lineWidth does not thicken the marker outlines.
            paint.setStrokeWidth(0);
            for (int i = 0; i < points.length; i++) {
                float[] p = points[i];
                // A point counts as selected only when a support renderer exists and both the
                // series index and the point index match.
                boolean selected = support != null && selectedSeries == s && selectedPoint == i;
                paint.setStyle(sr.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
                paint.setColor(selected ? support.getClickPointColor() : sr.color);
                canvas.drawCircle(p[0], p[1], r.pointSize, paint);
                paint.setColor(sr.innerCircleColor);
                // The inner dot is half the point size and uses the same fill or stroke style as
                // the outer circle.
                canvas.drawCircle(p[0], p[1], r.pointSize / 2, paint);
                // Text needs FILL whatever the marker style is.
                paint.setStyle(Paint.Style.FILL);
                if (sr.displayChartValues || selected) {
                    paint.setTextSize(sr.chartValuesTextSize);
                    paint.setColor(selected ? support.getClickPointColor() : sr.displayChartValuesColor);
                    // Selected text replaces the value only when it is set. Otherwise the value is
                    // shown to one decimal: 12.34 shows as 12.3, and 7 shows as 7.0.
                    String text = selected && selectedText != null ? selectedText
                            : String.valueOf(Math.round(series.getY(i) * 10) / 10.0);
                    // The align is still CENTER from the x-label step, so the text sits centred
                    // above the point, raised by the spacing plus the marker radius.
                    canvas.drawText(text, p[0], p[1] - sr.chartValuesSpacing - r.pointSize, paint);
                }
            }
        }
    }
}
