package com.melsadex.xuzhou.widget.achartengine.renderer.support;

/**
 * How a clicked point is shown: its colour and whether it is marked by colour, by a box or both.
 */
public class SupportSeriesRender {
    private int clickPointColor;
    private SupportSelectedChartType selectedChartType = SupportSelectedChartType.SHOW_DIFF_COLOR;

    public int getClickPointColor() {
        return clickPointColor;
    }

    public void setClickPointColor(int clickPointColor) {
        this.clickPointColor = clickPointColor;
    }

    public SupportSelectedChartType getSelectedChartType() {
        return selectedChartType;
    }

    public void setSelectedChartType(SupportSelectedChartType selectedChartType) {
        this.selectedChartType = selectedChartType;
    }
}
