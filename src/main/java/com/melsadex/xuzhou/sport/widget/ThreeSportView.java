/*
 * Draws a seven-column bar chart of step counts above a strip of time labels, and lets the user
 * select a column by tapping it. setData takes a StepinfoResp, reverses its chart list and turns
 * each value into a pixel height in mDataHeightList. mDataTempHeightList holds the heights
 * actually drawn, either copied at once or grown from zero by an 800 ms ValueAnimator.
 * onSizeChanged supplies the size those heights depend on, onDraw paints grid, labels and rounded
 * columns from both lists, and checkToutch toggles mSelectedPosition and reports to an
 * OnClickColumnListener.
 */
package com.melsadex.xuzhou.sport.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.http.okhttp.resp.StepinfoResp;
import com.melsadex.xuzhou.sport.activity.ThreeSportActivity;
import com.melsadex.xuzhou.sport.utils.SleepAndSportUtils;
import com.melsadex.xuzhou.sport.utils.ViewUtils;
import com.xrz.lib.service.FileUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ThreeSportView extends View {

    public static final int DEFAULT_COLUMN_COLOR = 0xff80D1F7;

    /**
     * Evaluated once when the class is initialized, using FileUtils.mContext rather than the
     * view's own context; it is reserved above the tallest column in resetDataHeight.
     */
    private static final float MARGIN_TOP = ViewUtils.dip2px(FileUtils.mContext, 20);

    public static final int LINE_COLOR = 0x3480D1F7;
    public static final int HIGH_LIGHT_COLUMN_COLOR = 0xffD8F2FF;

    public static final int DEFAULT_TEXT_COLOR = 0xff8DDDFF;

    private static final int DEFAULT_TIME_LINE_COLOR = 0xff32B5F4;

    /**
     * Length of the grow-in animation in milliseconds.
     */
    public static final long DURING_TIME = 800L;

    private int mWidth;
    private int mHeight;
    private int mColumnColor;
    private Paint mColumnPaint;

    private Paint mTextPaint;
    private int mTextColor;

    private Paint mTimeTextPaint;
    private int mTimeTextColor;

    private float mChildTimeWidth;
    private float mTimeTextSize;

    private Typeface mTypeface;

    private DecimalFormat mDecimalFormat;

    private float mTimeTextContentHeight;
    private float mTimeTextContentMarginTop;

    private float mStepsTextContentHeight;
    private float mStepsTextSize;

    /**
     * Target pixel height of each column, rebuilt by resetDataHeight whenever the data or the view
     * size changes.
     */
    private List<Float> mDataHeightList;
    /**
     * Heights onDraw and checkToutch actually use; equal to mDataHeightList when not animating,
     * otherwise each target scaled by the animator's current fraction.
     */
    private List<Float> mDataTempHeightList;
    private List<StepinfoResp.ChartData> mChartDataList;
    private ValueAnimator mValueAnimator;

    /**
     * Largest Y value from the response, the divisor that maps a step count onto the available
     * column span.
     */
    private int mMaxValue;

    /**
     * Index of the highlighted column, or -1 when nothing is selected.
     */
    private int mSelectedPosition = -1;

    private Context mContext;
    private boolean mClickable = false;

    private boolean isAnimate = false;

    /**
     * Picks the label branch in onDraw and checkToutch: "stepsMonth", "stepsWeek", or anything
     * else for the daily branch.
     */
    private String type = "stepsDay";
    /**
     * Compared against SleepAndSportUtils.getTenLongTimeWithDay(0) plus one day, seven days or
     * thirty days of seconds to decide whether the last columns get the relative labels.
     */
    private long date;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only records the flag used for onTouchEvent's return value and for the redraw in
        // checkToutch; the framework's own clickable state is not passed to super.
        this.mClickable = clickable;
    }

    private int mScreenheight;
    private int mScreenWidth;
    private int mHightLightColumnColor;
    private float mColumnWidth;

    private StepinfoResp data;

    public StepinfoResp getData() {
        return data;
    }

    public void setData(StepinfoResp data, long date) {
        this.date = date;
        this.data = data;
        // With no data only the divisor is reset; the chart lists and heights keep their previous
        // contents, and onDraw skips labels and columns because data is null.
        if (this.data == null) {
            mMaxValue = 0;
        } else {
            // When the view sits inside a HorizontalScrollView (grandparent), the scroll is posted
            // so it runs after layout, and mWidth is read at that moment rather than now.
            if (getParent().getParent() instanceof HorizontalScrollView) {
                final HorizontalScrollView scrollView = (HorizontalScrollView) getParent().getParent();
                scrollView.post(new Runnable() {
                    public void run() {
                        if (ThreeSportActivity.IS_FORWARD) {
                            int x = mWidth;
                            scrollView.scrollTo(x, 0);
                        }
                    }
                });
            }
            mMaxValue = this.data.getData().getMaxYvalue();
            mChartDataList = this.data.getData().getChartData();
            // Reversal happens before resetDataHeight so heights line up index for index with the
            // reversed list; the element that was first ends up at index 6, the column that can
            // carry the relative label.
            reverseList(mChartDataList);
            resetDataHeight();
            // With animation on, the animator rebuilds the drawn heights frame by frame; otherwise
            // the targets are copied straight across and one redraw is requested.
            if (isAnimate) {
                startAnimate();
            } else {
                mDataTempHeightList.clear();
                mDataTempHeightList.addAll(mDataHeightList);
                postInvalidate();
            }
        }

    }

    private void startAnimate() {
        // A call while the animator is still running does not restart it, but its listener reads
        // mDataHeightList live, so the new targets are picked up for the remaining frames.
        if (!mValueAnimator.isRunning()) {
            mValueAnimator.start();
        }
    }

    private void initSplitTempHeight() {
        // Appends one zero per entry in mDataHeightList; called from init, where that list has
        // just been created.
        for (int i = 0; i < mDataHeightList.size(); i++) {
            mDataTempHeightList.add(0f);
        }
    }

    public void setAnimate(boolean animate) {
        isAnimate = animate;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    public ThreeSportView(Context context) {
        this(context, null);
    }

    public ThreeSportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeSportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Reads colours and sizes from the SportView attribute set, falling back to the class
        // constants and to 10 dp and 12 dp text; animation defaults to on.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SportView);
        mColumnColor = typedArray.getColor(R.styleable.SportView_column_color, DEFAULT_COLUMN_COLOR);
        mTextColor = typedArray.getColor(R.styleable.SportView__text_color, DEFAULT_TEXT_COLOR);
        mTimeTextColor = typedArray.getColor(R.styleable.SportView_time_text_color, DEFAULT_TEXT_COLOR);
        mTimeTextSize = typedArray.getDimension(R.styleable.SportView_time_text_size,
                ViewUtils.dip2px(context, 10));
        mStepsTextSize = typedArray.getDimension(R.styleable.SportView_steps_text_size,
                ViewUtils.dip2px(context, 12));
        isAnimate = typedArray.getBoolean(R.styleable.SportView_isAnimate, true);
        mHightLightColumnColor =
                typedArray.getColor(R.styleable.SportView_hight_light_column_color, HIGH_LIGHT_COLUMN_COLOR);
        // The typed array must be released before the attribute values are used elsewhere.
        typedArray.recycle();
        init();
    }

    private void init() {
        mDecimalFormat = new DecimalFormat("00");
        mDataHeightList = new ArrayList<>();
        mDataTempHeightList = new ArrayList<>();
        // Both bands are 30 dp: one below the axis for the time labels, one above each column for
        // its step text.
        mTimeTextContentHeight = ViewUtils.dip2px(mContext, 30);
        mStepsTextContentHeight = ViewUtils.dip2px(mContext, 30);

        mTimeTextContentMarginTop = ViewUtils.dip2px(mContext, 10);

        mTypeface = Typeface.DEFAULT;

        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // Screen size is read once here from the default display.
        display.getMetrics(dm);
        mScreenheight = dm.heightPixels;
        mScreenWidth = dm.widthPixels;

        mColumnPaint = new Paint();
        mColumnPaint.setColor(mColumnColor);
        mColumnPaint.setAntiAlias(true);
        mColumnPaint.setDither(true);
        mColumnPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setTypeface(mTypeface);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mStepsTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mTimeTextPaint = new Paint();
        mTimeTextPaint.setColor(mTimeTextColor);
        mTimeTextPaint.setTextSize(mTimeTextSize);
        mTimeTextPaint.setAntiAlias(true);
        mTimeTextPaint.setDither(true);
        mTimeTextPaint.setTextAlign(Paint.Align.CENTER);

        initSplitTempHeight();

        // Runs from 0 to 1; at fraction 0.5 a column with a 120 px target is drawn 60 px tall.
        mValueAnimator = ValueAnimator.ofFloat(0, 1);
        mValueAnimator.setDuration(DURING_TIME);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The drawn list is rebuilt from scratch every frame so it always has exactly as
                // many entries as the targets.
                mDataTempHeightList.clear();
                for (int i = 0; i < mDataHeightList.size(); i++) {
                    mDataTempHeightList.add(value * mDataHeightList.get(i));
                }
                postInvalidate();
            }
        });
    }

    /**
     * Set on the first size change so layout values are computed only once for the view's
     * lifetime.
     */
    private boolean isOnce;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mColumnPaint.setColor(LINE_COLOR);
        // Four horizontal guide lines split the area above the time strip into fifths; with a
        // height of 330 px and a 30 px strip they fall at 60, 120, 180 and 240 px.
        for (int j = 0; j < 4; j++) {
            canvas.drawLine(0, (j + 1) * (float) ((mHeight - mTimeTextContentHeight) / 5), mWidth, (j + 1) * (float) ((mHeight - mTimeTextContentHeight) / 5), mColumnPaint);
        }
        mColumnPaint.setColor(DEFAULT_TIME_LINE_COLOR);
        mColumnPaint.setStrokeWidth(ViewUtils.dip2px(mContext, 1));
        canvas.drawLine(0, mHeight - mTimeTextContentHeight, mWidth, mHeight - mTimeTextContentHeight, mColumnPaint);
        // Six vertical ticks inside the time strip separate the seven label cells.
        for (int k = 0; k < 6; k++) {
            canvas.drawLine(mChildTimeWidth * (k + 1), mHeight - mTimeTextContentHeight, mChildTimeWidth * (k + 1), mHeight, mColumnPaint);
        }
        // Labels and columns are drawn only once there are at least seven chart entries, because
        // the label loop indexes positions 0 to 6 directly.
        if (data != null && data.getData().getChartData().size() >= 7) {
            Paint.FontMetricsInt fontMetricsInt = mTimeTextPaint.getFontMetricsInt();
            // Centres the text vertically in the time strip: middle of the strip plus half the
            // glyph height minus the descent.
            int baseline =
                    (int) ((mHeight - mTimeTextContentHeight)
                            + mTimeTextContentHeight / 2 + (fontMetricsInt.descent
                            - fontMetricsInt.ascent) / 2 - fontMetricsInt.descent);
            for (int i = 0; i < 7; i++) {
                if (i != mSelectedPosition)
                    mTimeTextPaint.setColor(mTimeTextColor);
                else mTimeTextPaint.setColor(mHightLightColumnColor);
                // In each branch the last two cells get relative labels when date matches the
                // current period, and every other cell shows the entry's own time text.
                if (type.equals("stepsMonth")) {
                    if (date == SleepAndSportUtils.getTenLongTimeWithDay(0) + 86400 * 30
                            && i == 6) {
                        canvas.drawText("当月", i * mChildTimeWidth + mChildTimeWidth / 2, baseline,
                                mTimeTextPaint);
                    } else if (date == SleepAndSportUtils.getTenLongTimeWithDay(0) + 86400
                            * 30 && i == 5) {
                        canvas.drawText("上月", i * mChildTimeWidth + mChildTimeWidth / 2, baseline,
                                mTimeTextPaint);
                    } else {
                        // Takes the part after the first slash as a month number, so a time text
                        // of "a/07" is shown as "7月".
                        canvas.drawText(
                                Integer.parseInt(mChartDataList.get(i).getT().split("/")[1]) + "月",
                                i * mChildTimeWidth + mChildTimeWidth / 2, baseline, mTimeTextPaint);
                    }
                } else if (type.equals("stepsWeek")) {
                    if (date == SleepAndSportUtils.getTenLongTimeWithDay(0) + 86400 * 7
                            && i == 6) {
                        canvas.drawText("本周", i * mChildTimeWidth + mChildTimeWidth / 2, baseline,
                                mTimeTextPaint);
                    } else if (date == SleepAndSportUtils.getTenLongTimeWithDay(0) + 86400 * 7
                            && i == 5) {
                        canvas.drawText("上周", i * mChildTimeWidth + mChildTimeWidth / 2, baseline,
                                mTimeTextPaint);
                    } else {
                        canvas.drawText(mChartDataList.get(i).getT(),
                                i * mChildTimeWidth + mChildTimeWidth / 2, baseline, mTimeTextPaint);
                    }

                } else {
                    if (date == SleepAndSportUtils.getTenLongTimeWithDay(0) + 86400 && i == 6) {
                        canvas.drawText("今天", i * mChildTimeWidth + mChildTimeWidth / 2, baseline,
                                mTimeTextPaint);
                    } else if (date == SleepAndSportUtils.getTenLongTimeWithDay(0) + 86400
                            && i == 5) {
                        canvas.drawText("昨天", i * mChildTimeWidth + mChildTimeWidth / 2, baseline,
                                mTimeTextPaint);
                    } else {
                        canvas.drawText(mChartDataList.get(i).getT(),
                                i * mChildTimeWidth + mChildTimeWidth / 2, baseline, mTimeTextPaint);
                    }
                }

            }
            mColumnPaint.setColor(DEFAULT_COLUMN_COLOR);
            for (int i = 0; i < mDataHeightList.size(); i++) {
                if (i != mSelectedPosition) {
                    mColumnPaint.setColor(mColumnColor);
                } else {
                    mColumnPaint.setColor(mHightLightColumnColor);
                }
                // Centres the column in its cell; with a 700 px width a cell is 100 px and a
                // column about 33.3 px, so column 2 spans roughly 233.3 to 266.7 px.
                float left = (float) (mChildTimeWidth * i + (mChildTimeWidth - mColumnWidth) * 0.5);
                // Columns grow upward from a baseline 10 dp above the time strip, using the
                // animated height.
                float top =
                        mHeight - mDataTempHeightList.get(i) - mTimeTextContentHeight
                                - mTimeTextContentMarginTop;
                float right = left + mColumnWidth;
                float bottom = mHeight - mTimeTextContentHeight - mTimeTextContentMarginTop;
                RectF rect = new RectF(left, top, right, bottom);
                // A corner radius of half the width gives the column fully rounded ends.
                canvas.drawRoundRect(rect, mColumnWidth / 2, mColumnWidth / 2, mColumnPaint);
                // Empty entries get no step text; otherwise the text is centred in the band just
                // above the column top, so it rises with the animation.
                if (mChartDataList.get(i).getS() != 0) {
                    int baseline1 =
                            (int) ((top - mStepsTextContentHeight)
                                    + mStepsTextContentHeight / 2 + (fontMetricsInt.descent
                                    - fontMetricsInt.ascent) / 2 - fontMetricsInt.descent);
                    canvas.drawText((int) mChartDataList.get(i).getS() + " 步",
                            i * mChildTimeWidth + mChildTimeWidth / 2, baseline1, mTextPaint);
                }
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!isOnce) {
            isOnce = true;
            mHeight = getMeasuredHeight();
            mWidth = getMeasuredWidth();
            // Integer division: a 703 px width gives 100 px cells, leaving the remainder unused at
            // the right.
            mChildTimeWidth = mWidth / 7;
            mColumnWidth = mChildTimeWidth / 3f;
            // Heights are recomputed here because any computed earlier used a height of zero.
            resetDataHeight();
            if (!isAnimate) {
                mDataTempHeightList.clear();
                mDataTempHeightList.addAll(mDataHeightList);
                postInvalidate();
            }
        }
    }

    private void resetDataHeight() {
        mDataHeightList.clear();
        // Without data seven zero heights are produced so the column loops still have seven
        // entries.
        if (data == null) {
            for (int j = 0; j < 7; j++) {
                mDataHeightList.add(0f);
            }
        } else {
            for (StepinfoResp.ChartData bean : mChartDataList) {
                // Each height is the value's share of mMaxValue times the vertical space left
                // after the time strip, the step-text band, the 10 dp margin and MARGIN_TOP.
                mDataHeightList.add((float) (bean.getS() / mMaxValue * (mHeight
                        - mTimeTextContentHeight - mStepsTextContentHeight - mTimeTextContentMarginTop - MARGIN_TOP)));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is examined; returning mClickable decides whether the view keeps
        // receiving the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                checkToutch(x, y);
                break;
            default:
                break;
        }
        return mClickable;
    }

    private void checkToutch(float x, float y) {
        // Before any data has arrived a tap changes nothing, not even the selection.
        if (mChartDataList == null || mChartDataList.size() == 0) return;
        int clickPosition = -1;
        // The hit box of each column extends one step-text band above its drawn top, so tapping
        // the number counts as tapping the column.
        for (int i = 0; i < mDataHeightList.size(); i++) {
            float left = (float) (mChildTimeWidth * i + (mChildTimeWidth - mColumnWidth) * 0.5);
            float top =
                    mHeight - mDataTempHeightList.get(i) - mTimeTextContentHeight
                            - mTimeTextContentMarginTop - mStepsTextContentHeight;
            float right = left + mColumnWidth;
            float bottom = mHeight - mTimeTextContentHeight - mTimeTextContentMarginTop;
            if (x > left && x < right && y > top && y < bottom) {
                // Tapping the already selected column clears the selection instead of reselecting
                // it.
                if (mSelectedPosition == i) {
                    clickPosition = -1;
                } else {
                    clickPosition = i;
                }

                if (mOnClickColumnListener != null) {
                    // The boolean reports whether the tapped column is the last one while date
                    // matches the current month, week or day for the active type.
                    if (clickPosition != -1) {
                        if (type.equals("stepsMonth") && date == SleepAndSportUtils.getTenLongTimeWithDay(0)
                                + 86400 * 30 && clickPosition == 6) {
                            mOnClickColumnListener.onClick(clickPosition,
                                    mChartDataList.get(clickPosition), true, type);
                        } else if (type.equals("stepsWeek") && date == SleepAndSportUtils.getTenLongTimeWithDay(0)
                                + 86400 * 7 && clickPosition == 6) {
                            mOnClickColumnListener.onClick(clickPosition,
                                    mChartDataList.get(clickPosition), true, type);
                        } else if (type.equals("stepsDay") && date == SleepAndSportUtils.getTenLongTimeWithDay(0)
                                + 86400 && clickPosition == 6) {
                            mOnClickColumnListener.onClick(clickPosition,
                                    mChartDataList.get(clickPosition), true, type);
                        } else {
                            mOnClickColumnListener.onClick(clickPosition,
                                    mChartDataList.get(clickPosition), false, type);
                        }
                    } else {
                        // Clearing through a column is reported by the cancelClick after the
                        // loop.
                    }
                }
            }
        }
        // A tap that hits no column, or toggles one off, clears the selection and notifies
        // cancelClick.
        if (clickPosition == -1) {
            mSelectedPosition = -1;
            if (mOnClickColumnListener != null) mOnClickColumnListener.cancelClick();
        } else {
            mSelectedPosition = clickPosition;
        }
        // The selection is updated even when not clickable, but the highlight is only redrawn when
        // mClickable is set.
        if (mClickable) postInvalidate();
    }

    private OnClickColumnListener mOnClickColumnListener;

    public void setOnClickColumnListener(OnClickColumnListener onClickColumnListener) {
        mOnClickColumnListener = onClickColumnListener;
    }

    public interface OnClickColumnListener {
        /**
         * position is the tapped index, data its chart entry, flag the current-period marker and
         * type the chart type in use.
         */
        void onClick(int position, StepinfoResp.ChartData data, boolean flag, String type);

        void cancelClick();
    }

    /**
     * Reverses the given list in place by building a reversed copy, then clearing the original and
     * refilling it; a list of A, B, C becomes C, B, A.
     */
    private void reverseList(List<StepinfoResp.ChartData> list) {
        List<StepinfoResp.ChartData> mChartList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            mChartList.add(list.get(list.size() - i - 1));
        }
        list.clear();
        list.addAll(mChartList);
    }
}
