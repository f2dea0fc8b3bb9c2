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
        drawnPoints.clear();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(r.applyBackgroundColor ? r.marginsColor : 0);
        canvas.drawRect(x, y, x + width, y + height, paint);
        float left = x + r.margins[1];
        float top = y + r.margins[0];
        float right = x + width - r.margins[3];
        float bottom = y + height - r.margins[2] - r.labelsTextSize * 2;
        if (right <= left || bottom <= top) {
            return;
        }
        double xRange = r.xAxisMax - r.xAxisMin == 0 ? 1 : r.xAxisMax - r.xAxisMin;
        double yRange = r.yAxisMax - r.yAxisMin == 0 ? 1 : r.yAxisMax - r.yAxisMin;
        float xScale = (float) ((right - left) / xRange);
        float yScale = (float) ((bottom - top) / yRange);
        paint.setTextSize(r.labelsTextSize);

        // y labels and horizontal grid
        for (int i = 0; i <= r.yLabels; i++) {
            double value = r.yAxisMin + yRange * i / Math.max(1, r.yLabels);
            float sy = (float) (bottom - (value - r.yAxisMin) * yScale);
            if (r.showGrid) {
                paint.setColor(r.gridColor);
                canvas.drawLine(left, sy, right, sy, paint);
            }
            paint.setColor(r.yLabelsColor);
            paint.setTextAlign(r.yLabelsAlign);
            canvas.drawText(String.valueOf(Math.round(value)), left - 4, sy + r.labelsTextSize / 3, paint);
        }
        // x text labels and vertical grid
        paint.setTextAlign(Paint.Align.CENTER);
        for (Map.Entry<Double, String> label : r.xTextLabels.entrySet()) {
            float sx = (float) (left + (label.getKey() - r.xAxisMin) * xScale);
            if (r.showCustomTextGrid) {
                paint.setColor(r.gridColor);
                canvas.drawLine(sx, top, sx, bottom, paint);
            }
            paint.setColor(r.xLabelsColor);
            String[] lines = label.getValue() == null ? new String[0] : label.getValue().split("\n");
            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i], sx, bottom + r.labelsTextSize * (i + 1.2f), paint);
            }
        }
        paint.setColor(r.axesColor);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);

        SupportSeriesRender support = r.supportRenderers.isEmpty() ? null : r.supportRenderers.get(0);
        for (int s = 0; s < dataset.getSeriesCount() && s < r.seriesRenderers.size(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer sr = r.seriesRenderers.get(s);
            Path path = new Path();
            for (int i = 0; i < series.getItemCount(); i++) {
                float sx = (float) (left + (series.getX(i) - r.xAxisMin) * xScale);
                float sy = (float) (bottom - (series.getY(i) - r.yAxisMin) * yScale);
                drawnPoints.add(new float[]{s, i, sx, sy});
                if (i == 0) {
                    path.moveTo(sx, sy);
                } else {
                    path.lineTo(sx, sy);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(sr.lineWidth);
            paint.setColor(sr.color);
            canvas.drawPath(path, paint);
            paint.setStrokeWidth(0);
            for (float[] p : drawnPoints) {
                if (p[0] != s) {
                    continue;
                }
                boolean selected = support != null && selectedSeries == s && selectedPoint == (int) p[1];
                paint.setStyle(sr.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
                paint.setColor(selected ? support.getClickPointColor() : sr.color);
                canvas.drawCircle(p[2], p[3], r.pointSize, paint);
                paint.setColor(sr.innerCircleColor);
                canvas.drawCircle(p[2], p[3], r.pointSize / 2, paint);
                paint.setStyle(Paint.Style.FILL);
                if (sr.displayChartValues || selected) {
                    paint.setTextSize(sr.chartValuesTextSize);
                    paint.setColor(selected ? support.getClickPointColor() : sr.displayChartValuesColor);
                    String text = selected && selectedText != null ? selectedText
                            : String.valueOf(Math.round(series.getY((int) p[1]) * 10) / 10.0);
                    canvas.drawText(text, p[2], p[3] - sr.chartValuesSpacing - r.pointSize, paint);
                }
            }
        }
    }
}
