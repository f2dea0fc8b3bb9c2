/*
 * Hosts an XYChart and hands it the whole view to draw in. Touch handling records the last touch
 * position, which getCurrentSeriesAndPoint and handPointClickEvent later use to find and highlight
 * a point. Long horizontal swipes become paging requests that carry a direction, a page size and a
 * date. pageOffset builds up across swipes, so each request's date is counted from today.
 */
package com.melsadex.xuzhou.widget.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.melsadex.xuzhou.widget.achartengine.chart.XYChart;
import com.melsadex.xuzhou.widget.achartengine.model.SeriesSelection;
import com.melsadex.xuzhou.widget.achartengine.renderer.XYMultipleSeriesRenderer;
import com.melsadex.xuzhou.widget.achartengine.renderer.support.SupportSeriesRender;
import com.melsadex.xuzhou.widget.achartengine.util.SelfBaseParam;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The view that shows a chart. A horizontal swipe of at least PAN_DISTANCE pixels, where the
 * renderer allows panning, asks its DataChangeListener for the page before (swipe right) or after
 * (swipe left); a tap is a click, and getCurrentSeriesAndPoint then names the point tapped.
 */
public class GraphicalView extends View {
    private static final int PAN_DISTANCE = 80;
    /**
     * Days per page: each swipe moves the requested date by seven days.
     */
    private static final int PAGE_POINTS = 7;
    private XYChart chart;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    /**
     * Stays at -1 until the first touch, so a lookup made before any touch gets (-1, -1).
     */
    private float touchX = -1;
    private float touchY = -1;
    /**
     * Counts pages from today: negative after right swipes, positive after left ones. It is never
     * reset here.
     */
    private int pageOffset;

    public GraphicalView(Context context, XYChart chart) {
        super(context);
        this.chart = chart;
        // 220 dp in pixels: at density 2.0 that is 440 px.
        setMinimumHeight((int) (220 * context.getResources().getDisplayMetrics().density));
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return chart.getRenderer();
    }

    public void setChart(XYChart chart) {
        // Does not repaint; call repaint after swapping the chart.
        this.chart = chart;
    }

    public void repaint() {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes whatever the parent offers, or the screen width when the parent leaves it
        // unconstrained. Height resolves from the 220 dp minimum.
        setMeasuredDimension(getDefaultSize(getResources().getDisplayMetrics().widthPixels, widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        chart.draw(canvas, 0, 0, getWidth(), getHeight(), paint);
    }

    /** The point under the last touch, or null when the touch hit none. */
    public SeriesSelection getCurrentSeriesAndPoint() {
        return chart.getSeriesAndPointForScreenCoordinate(touchX, touchY, getWidth(), getHeight());
    }

    /** Shows the clicked point in the support renderer's click colour with the given text. */
    public void handPointClickEvent(SupportSeriesRender supportSeriesRender, String text) {
        SeriesSelection selection = getCurrentSeriesAndPoint();
        // A tap on empty space, or a null renderer, leaves the chart unchanged and skips the
        // repaint.
        if (selection != null && supportSeriesRender != null) {
            chart.select(selection.getSeriesIndex(), selection.getPointIndex(), text);
            repaint();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Set only on ACTION_DOWN, so the delta taken at UP spans the whole gesture.
            downX = event.getX();
        }
        // Every event updates the touch point, moves included, so after UP it holds the lift
        // position that getCurrentSeriesAndPoint uses.
        touchX = event.getX();
        touchY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            XYMultipleSeriesRenderer renderer = getRenderer();
            if (Math.abs(dx) >= PAN_DISTANCE && renderer.isPanXEnabled()) {
                // A right swipe (dx > 0) asks for earlier data, -1; a left swipe asks for later
                // data, +1.
                int postion = dx > 0 ? -1 : 1;
                pageOffset += postion;
                Calendar calendar = Calendar.getInstance();
                // After two right swipes pageOffset is -2, so the date is 14 days before today.
                calendar.add(Calendar.DATE, pageOffset * PAGE_POINTS);
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
                if (renderer.getDataChangeListener() != null) {
                    // With no listener, the swipe still moves pageOffset, so later requests are
                    // shifted by it.
                    renderer.getDataChangeListener().changeData(new SelfBaseParam(postion, PAGE_POINTS, date));
                }
                // The UP is consumed so the swipe does not also count as a click.
                return true;
            }
            // With clicks disabled, a short UP is swallowed and no click fires.
            if (!renderer.isClickEnabled()) {
                return true;
            }
        }
        // For DOWN this returns false unless the view is clickable, and then the rest of the
        // gesture, including the UP that swipe detection needs, never arrives. Setting an
        // OnClickListener makes the view clickable.
        return super.onTouchEvent(event);
    }
}
