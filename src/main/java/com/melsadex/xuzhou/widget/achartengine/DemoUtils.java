/*
 * Builds the step and sleep line charts and later swaps their data in place. An init method turns
 * the response list into y values and x labels, passes them to getDataSet and getReader, and wraps
 * both in a GraphicalView. It stores the dataset, renderer and view in fields. The reset methods
 * take the series title from the stored dataset, change the stored renderer and set a new
 * LineChart on the same view, so an init call must come first. Every chart expects seven points on
 * x slots 0 to 6.
 */
package com.melsadex.xuzhou.widget.achartengine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;

import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.http.okhttp.resp.SleepInfoResp;
import com.melsadex.xuzhou.http.okhttp.resp.StepinfoResp;
import com.melsadex.xuzhou.widget.achartengine.chart.LineChart;
import com.melsadex.xuzhou.widget.achartengine.chart.PointStyle;
import com.melsadex.xuzhou.widget.achartengine.chart.XYChart;
import com.melsadex.xuzhou.widget.achartengine.model.XYMultipleSeriesDataset;
import com.melsadex.xuzhou.widget.achartengine.model.XYSeries;
import com.melsadex.xuzhou.widget.achartengine.renderer.XYMultipleSeriesRenderer;
import com.melsadex.xuzhou.widget.achartengine.renderer.XYSeriesRenderer;
import com.melsadex.xuzhou.widget.achartengine.renderer.support.SupportSelectedChartType;
import com.melsadex.xuzhou.widget.achartengine.renderer.support.SupportSeriesRender;

import java.util.ArrayList;
import java.util.List;

public class DemoUtils {
    /**
     * Shared between an init call and the later reset calls; each init replaces all four fields,
     * and getReader also replaces supportSeriesRender.
     */
    private XYMultipleSeriesDataset xyMultipleSeriesDataset;
    private XYMultipleSeriesRenderer renderer;
    /**
     * The view that init returns; the reset methods keep this same view and only swap its chart,
     * so a caller holding it sees the new data.
     */
    private GraphicalView chart;
    private SupportSeriesRender supportSeriesRender;

    /**
     * Headroom added above the largest value in the init and reset methods; for sleep data it goes
     * through parseSleepData like the values.
     */
    private static final int MAXYPLUS =100;   //y轴最大值加增量

    /**
     * 步数曲线图初始化
     * @param context
     * @param backcolor
     * @param xycolor
     * @param gridcolor
     * @param xlablecolor
     * @param ylablecolor
     * @param seriescolor
     * @param daytype
     * @param stepdata
     * @return
     */
    public View initStepLineView(Context context,String backcolor,String xycolor,String gridcolor,String
            xlablecolor,String ylablecolor, String seriescolor, int daytype, StepinfoResp.Data stepdata) {

        List<String> yData = new ArrayList<>();
        List<String> list=new ArrayList<>();
        List<StepinfoResp.ChartData> listchartdata= stepdata.getChartData();
        // With a largest value of 8000 the y axis runs from 0 to 8100.
        int maxY = stepdata.getMaxYvalue() + MAXYPLUS;
        // Values are reversed with add(0, ...) while labels stay in input order, and getReader
        // puts list.get(0) at x 6, so each point still sits under its own label: with entries e0
        // to e6, e0's value lands at x 6 beside e0's label.
        for (int i=0;i<listchartdata.size();i++){
            yData.add(0, listchartdata.get(i).getS() + "");
            list.add(listchartdata.get(i).getT());
        }

        xyMultipleSeriesDataset = getDataSet(yData, "单位:步");
        renderer = getReader(context,0D, maxY,backcolor,xycolor,gridcolor,xlablecolor,ylablecolor, seriescolor, daytype,list);
        chart = ChartFactory.getLineChartView(context, xyMultipleSeriesDataset, renderer);
        return chart;


    }

    /**
     * 睡眠曲线图初始化
     * @param context
     * @param backcolor
     * @param xycolor
     * @param gridcolor
     * @param xlablecolor
     * @param ylablecolor
     * @param seriescolor
     * @param daytype
     * @param stepdata
     * @return
     */
    public View initSleepLineView(Context context,String backcolor,String xycolor,String gridcolor,String
            xlablecolor,String ylablecolor, String seriescolor, int daytype, SleepInfoResp.Data stepdata) {

        List<String> yData = new ArrayList<>();
        List<String> list=new ArrayList<>();
        List<SleepInfoResp.ChartData> listchartdata= stepdata.getChartData();
        // The maximum and the headroom each pass through parseSleepData before being added, so the
        // axis is in the same converted unit as the plotted values.
        double maxY = Double.parseDouble(CommonMethod.parseSleepData(stepdata.getMaxYvalue()+ ""))
                + Double.parseDouble(CommonMethod.parseSleepData(MAXYPLUS + ""));
        for (int i=0;i<listchartdata.size();i++){
            String c = CommonMethod.parseSleepData(listchartdata.get(i).getC());
            yData.add(0, c + "");
            list.add(listchartdata.get(i).getT());
        }
        xyMultipleSeriesDataset = getDataSet(yData, "单位:小时" );
        renderer = getReader(context,0D, maxY,backcolor,xycolor,gridcolor,xlablecolor,ylablecolor, seriescolor, daytype,list);
        chart = ChartFactory.getLineChartView(context, xyMultipleSeriesDataset, renderer);
        return chart;
    }


    /**
     * One series whose x is the list index and whose y is the parsed string; a value that is not a
     * number makes Double.parseDouble throw NumberFormatException.
     */
    private XYMultipleSeriesDataset getDataSet(List<String> yData,String XYSeriesTitle) {
        XYMultipleSeriesDataset mDataSet = new XYMultipleSeriesDataset();
        XYSeries mseries = new XYSeries(XYSeriesTitle);
        for (int i = 0; i<yData.size(); i++) {
            String temp = yData.get(i);
            mseries.add(Double.parseDouble(i + ""), Double.parseDouble(temp));
        }
        mDataSet.addSeries(mseries);
        return mDataSet;
    }

    /**
     * 更新步数数据
     * @param listchartdata
     */
    public void resetData(List<StepinfoResp.ChartData> listchartdata){
        // Unlike init, the y maximum comes from the new values rather than from the response, and
        // each label goes through parseT.
        List<String> yData = new ArrayList<>();
        List<String> list=new ArrayList<>();
        // Starts at 0, so an empty or all-zero list still gives an axis of 0 to MAXYPLUS.
        double  maxY = 0;
        for (int i=0;i<listchartdata.size();i++) {
            double s = listchartdata.get(i).getS();
            maxY = Math.max(maxY, s);
            yData.add(0, listchartdata.get(i).getS() + "");
            String t = listchartdata.get(i).getT();
            t = parseT(t);
            list.add(t);
        }
        // The title is read from the current dataset before that dataset is replaced, which needs
        // a prior init; the renderer keeps its colors, and only its labels and y range change.
        xyMultipleSeriesDataset = getDataSet(yData, xyMultipleSeriesDataset.getSeriesAt(0).getTitle());
        renderer.clearXTextLabels();
        renderer.setYAxisMin(0);
        // The y axis tops out at the largest value plus MAXYPLUS, the same headroom as at init.
        maxY += MAXYPLUS;
        renderer.setYAxisMax(maxY);
        // Pan limits are set to the visible box, so the chart cannot be dragged past the seven
        // slots or the new y range.
        renderer.setPanLimits(new double[]{-0.5, 6.5, 0, maxY});
        // Needs at least seven labels, since fewer make list.get throw IndexOutOfBoundsException;
        // labels after the seventh are never added.
        for (int i=1;i<8;i++) {
            renderer.addXTextLabel(7 - i, list.get(i - 1));
        }
        // A new LineChart is built from the updated dataset and renderer and set on the existing
        // view, and repaint then redraws it.
        XYChart xyChart = new LineChart(xyMultipleSeriesDataset, renderer);
        chart.setChart(xyChart);
        chart.repaint();

    }

    @NonNull
    private String parseT(String t) {
        // An 11-character label made of exactly two parts split on "-" is stacked over three
        // lines, so "aaaaa-bbbbb" becomes "aaaaa\n至\nbbbbb"; any other label is returned
        // unchanged.
        if (t.length()==11){
            String[] tTemp = t.split("-");
            if (tTemp!=null&&tTemp.length==2)
            t = tTemp[0] + "\n至\n" + tTemp[1];
        }
        return t;
    }

    /**
     * 更新睡眠数据
     * @param listchartdata
     */
    public void resetSleeepData( List<SleepInfoResp.ChartData> listchartdata){
        List<String> yData = new ArrayList<>();
        List<String> list=new ArrayList<>();
        double maxY = 0;
        for (int i=0;i<listchartdata.size();i++){
            // Each value is converted by parseSleepData, parsed to a double for the maximum, then
            // turned back into a string for getDataSet.
            String cStr = CommonMethod.parseSleepData(listchartdata.get(i).getC());
            double s = Double.parseDouble(cStr);
           maxY = Math.max(maxY, s);
            yData.add(0, s + "");
            list.add(parseT(listchartdata.get(i).getT()));
        }
        xyMultipleSeriesDataset = getDataSet(yData,xyMultipleSeriesDataset.getSeriesAt(0).getTitle() );
        renderer.clearXTextLabels();
        renderer.setYAxisMin(0);
        // The headroom is converted the same way as at init, so it is in the unit of the values.
        maxY += Double.parseDouble(CommonMethod.parseSleepData(MAXYPLUS + ""));
        renderer.setYAxisMax(maxY );
        renderer.setPanLimits(new double[]{-0.5, 6.5, 0, maxY});
        for (int i=1;i<8;i++) {
            renderer.addXTextLabel(7 - i, list.get(i - 1));
        }
        XYChart xyChart = new LineChart(xyMultipleSeriesDataset, renderer);
        chart.setChart(xyChart);
        chart.repaint();

    }


    /**
     * Ymin and Ymax set both the visible y range and the pan limits, and list supplies the seven x
     * labels in reverse slot order.
     */
    private XYMultipleSeriesRenderer getReader(Context context,double Ymin, double Ymax,String backcolor,String xycolor,String gridcolor,String xlablecolor,String ylablecolor, String seriescolor, int daytype,List<String> list) {
        XYMultipleSeriesRenderer xyMultipleSeriesRenderer = new XYMultipleSeriesRenderer();
        xyMultipleSeriesRenderer.setChartTitle("");//标题
        xyMultipleSeriesRenderer.setXTitle("");//x轴名字
        xyMultipleSeriesRenderer.setYTitle("");//y轴名字
        xyMultipleSeriesRenderer.setYAxisMin(Ymin);
        xyMultipleSeriesRenderer.setYAxisMax(Ymax);
        // An x range of -0.5 to 6.5 gives slots 0 to 6 half a unit of padding on each side.
        xyMultipleSeriesRenderer.setXAxisMax(6.5);
        xyMultipleSeriesRenderer.setXAxisMin(-0.5);
        xyMultipleSeriesRenderer.setPointSize(12);

        for (int i=1;i<8;i++){
        xyMultipleSeriesRenderer.addXTextLabel(7 - i,list.get(i-1));
        }
        // No numeric x labels are drawn, so only the text labels added above appear.
        xyMultipleSeriesRenderer.setXLabels(0);//轴上刻度数
        xyMultipleSeriesRenderer.setYLabels(6);//刻度数
        xyMultipleSeriesRenderer.setYLabelsAlign(Paint.Align.RIGHT);
        xyMultipleSeriesRenderer.setLabelsTextSize(CommonMethod.sp2px(context, 10));
        xyMultipleSeriesRenderer.setZoomEnabled(false,false);//是否可以缩放
        xyMultipleSeriesRenderer.setPanEnabled(true,true);
        // With zoom off and pan limits equal to the visible box, panning cannot move the view past
        // its starting range.
        xyMultipleSeriesRenderer.setPanLimits(new double[]{-0.5,6.5,Ymin, Ymax});
        // Each color string goes through Color.parseColor, which throws IllegalArgumentException
        // for a string it cannot parse.
        xyMultipleSeriesRenderer.setAxesColor(Color.parseColor(xycolor));
        xyMultipleSeriesRenderer.setShowGrid(true);//是否要显示网格
        xyMultipleSeriesRenderer.setShowCustomTextGrid(true);
        xyMultipleSeriesRenderer.setGridColor(Color.parseColor(gridcolor));
        xyMultipleSeriesRenderer.setApplyBackgroundColor(true); //设置是否显示背景色
        xyMultipleSeriesRenderer.setBackgroundColor(Color.parseColor(backcolor));//设置背景色
        xyMultipleSeriesRenderer.setMarginsColor(Color.parseColor(backcolor));
        xyMultipleSeriesRenderer.setMargins(new int[]{30, 80, 15, 50});//上，左，下，右

        xyMultipleSeriesRenderer.setLabelsColor(Color.parseColor(seriescolor));//x和y轴名颜色
        xyMultipleSeriesRenderer.setXLabelsColor(Color.parseColor(xlablecolor));
        xyMultipleSeriesRenderer.setYLabelsColor(0, Color.parseColor(ylablecolor));
        xyMultipleSeriesRenderer.setClickEnabled(true);
        xyMultipleSeriesRenderer.setSelectableBuffer(20);

        //设置颜色和形状
        XYSeriesRenderer xySeriesRenderer = new XYSeriesRenderer();
        xySeriesRenderer.setColor(Color.parseColor(seriescolor));
        //设置点是否透明
        xySeriesRenderer.setFillPoints(true);
        xySeriesRenderer.setPointStyle(PointStyle.CIRCLE_POINT);
        xySeriesRenderer.setInnerCircleColor(Color.parseColor("#CC9B61"));
        //线的宽度
        xySeriesRenderer.setLineWidth(CommonMethod.dp2px(context,2));
        xySeriesRenderer.setDisplayChartValues(true);
        xySeriesRenderer.setmDisplayChartValuesColor(Color.parseColor("#ffffff"));
        xySeriesRenderer.setChartValuesTextSize(20);
        xySeriesRenderer.setChartValuesSpacing(10);
        xyMultipleSeriesRenderer.addSeriesRenderer(xySeriesRenderer);

        // Holds the highlight color for a clicked point; it is kept in the field so that
        // getSupportSeriesRender returns the one attached to the latest renderer.
        supportSeriesRender = new SupportSeriesRender();
        supportSeriesRender.setClickPointColor(Color.parseColor("#ffd800"));
        supportSeriesRender.setSelectedChartType(SupportSelectedChartType.SHOW_DIFF_COLOR);
        xyMultipleSeriesRenderer.addSupportRenderer(supportSeriesRender);

        return xyMultipleSeriesRenderer;
    }

    /**
     * Returns null until an init method has run.
     */
    public SupportSeriesRender getSupportSeriesRender() {
        return supportSeriesRender;
    }
}
