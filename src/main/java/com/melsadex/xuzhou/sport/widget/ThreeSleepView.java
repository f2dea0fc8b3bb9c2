/*
 * Draws a seven-slot sleep bar chart with a labelled time strip along the bottom. In each slot,
 * one bar is scaled from the entry's c value and a second bar, scaled from its s value, is drawn
 * over its upper part. setData stores the response, reverses its chart list in place and converts
 * the values to pixel heights. It then either starts an 800 ms grow animation or copies the
 * heights straight into the lists that onDraw reads. The first onSizeChanged supplies the size
 * those heights depend on and recomputes them. A tap on a bar toggles its selection, recolors it
 * and reports it through OnClickColumnListener.
 */
package com.melsadex.xuzhou.sport.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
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
import com.melsadex.xuzhou.http.okhttp.resp.SleepInfoResp;
import com.melsadex.xuzhou.sport.activity.ThreeSportActivity;
import com.melsadex.xuzhou.sport.utils.SleepAndSportUtils;
import com.melsadex.xuzhou.sport.utils.ViewUtils;
import com.xrz.lib.service.FileUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ThreeSleepView extends View{

	/**
	 * Duration in milliseconds of the 0-to-1 animator that grows the bars.
	 */
	public static final long DURING_TIME = 800;
	public static final int HIGH_LIGHT_SIMPLE_COLOR = -3897677;
	public static final int HIGH_LIGHT_DEEP_COLOR = -10418883;
	public static final int LINE_COLOR = 875496740;
	public static final int DEFAULT_TEXT_COLOR = -13695708;
	public static final int DEFAULT_COLUMN_COLOR = -11592126;
	private static final int DEFAULT_TIME_TEXT_COLOR = -5865573;
	private static final int DEFAULT_SIMPLE_SLEEP_COLUMN_COLOR = -8501393;
	private static final int DEFAULT_TIME_LINE_COLOR = -9880484;
	/**
	 * Computed once, when the class is initialized, from FileUtils.mContext rather than the view's
	 * own context; resetDataHeight subtracts it from the usable bar height.
	 */
	private static final float MARGIN_TOP = ViewUtils.dip2px(FileUtils.mContext,20);
	/**
	 * Colors used only for the selected slot: this one for the s bar, the next for the c bar.
	 */
	private int mHightLightSimpleColor ;
	private int mHightLightDeepColor ;


	// 颜色属性
	private int mColumnColor;
	private int mTextColor;
	private int mTimeTextColor;
	//步数文本高度
	private float mStepsTextContentHeight;

	//步数文本大小
    private float mStepsTextSize;

	//时间文本大小
	private float mTimeTextSize;
    // 时间文本高度
	private float mTimeTextContentHeight;
    // 时间距离底部边距
	private float mTimeTextContentMarginTop;
    // 柱体宽度
	private float mColumnWidth;
    // 是否开启动画
    private boolean isAnimate = false ;

    //简单睡的颜色
	private int mSimpleSleepColumnColor ;

	// 画笔
	private Paint mColumnPaint;
	private Paint mTimeTextPaint;
	// 步数画笔
	private Paint mTextPaint;
	private DecimalFormat mDecimalFormat;

	// 控件高度宽度
	private int mWidth;
	private int mHeight;

	//屏幕宽度
	private int mScreenWidth;
	private int mScreenheight;

	// 数据集
	private List<Float> mDataHeightList;
	/**
	 * Target pixel heights: mDataHeightList comes from each entry's c value and this list from its
	 * s value. The two Temp lists hold what onDraw actually draws, either the targets scaled by
	 * the animation fraction or plain copies of them.
	 */
	private List<Float> mSimpleSleepHeightList;
	private List<Float> mSimpleTempSleepHeightList;
	private List<Float> mDataTempHeightList;

	//格式
	private SimpleDateFormat weekFormate;
	private SimpleDateFormat monthFormate;

	private SimpleDateFormat dayFormate;

	//数据
	private  SleepInfoResp data ;

	/**
	 * Compared against SleepAndSportUtils.getTenLongTimeWithDay(0) plus 86,400, 604,800 or
	 * 2,592,000, depending on type; only an exact match gives slots 5 and 6 their previous/current
	 * labels and marks slot 6 as current.
	 */
	private  long date ;

	/**
	 * Holds the response's chart entries after setData reverses them; index i is slot i from the
	 * left.
	 */
	private List<SleepInfoResp.ChartData> mChartDataList;

    //字体
    private Typeface mTypeface;

	// 动画
	private ValueAnimator mDataHeightValueAnimator;
	// 一份时间的宽度
	private float mChildTimeWidth;
    // 是否运行一次onSize()，因为动画只要开启一次
	private boolean isOnce = false;
    // 数值的最大值
	private int mMaxValue;
	// 保存当前选中的item的位置
	private int mSelectedPosition = -1;
    // 是否可以点击
	private boolean mClickable = false;

	/**
	 * May be null; every callback below is guarded.
	 */
	private OnClickColumnListener mOnClickColumnListener;
	private Context mContext;
	/**
	 * "sleepMonth" and "sleepWeek" pick month and week labels, and any other value is labelled as
	 * days; isCurrent in checkToutch, however, needs exactly "sleepDay".
	 */
	private String type = "sleepDay" ;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Only records the flag that onTouchEvent returns and that gates the redraw after a tap;
	 * super.setClickable is not called.
	 */
	@Override
	public void setClickable(boolean clickable) {
		mClickable = clickable;
	}

	public SleepInfoResp getData() {
		return data;
	}

	/**
	 * With null data only mMaxValue is reset, and onDraw then draws just the axis and separators
	 * because its chart branch needs data.
	 */
	public void setData(SleepInfoResp data, long date) {
		this.data = data;
		this.date=date;
        if (data == null) {
            mMaxValue = 0;
        }else{
			//scrollView处于最右端
			if (getParent().getParent() instanceof HorizontalScrollView) {
				final HorizontalScrollView scrollView = (HorizontalScrollView) getParent().getParent();
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						if (ThreeSportActivity.IS_FORWARD) {
							scrollView.scrollTo(mWidth, 0);
						}
					}
				});
			}
            mMaxValue = data.getData().getMaxYvalue();
			mChartDataList = data.getData().getChartData();
			// The reversal must come before resetDataHeight, which builds heights in list order.
			reverseList(mChartDataList);
			// If this runs before the first onSizeChanged, mHeight is still 0; onSizeChanged
			// recomputes the heights once the size is known.
			resetDataHeight();
            if (isAnimate)
                startAnimate();
            else {
                // Without animation the drawn lists become copies of the targets, so the bars
                // appear at full height on the next draw.
                mDataTempHeightList.clear();
                mDataTempHeightList.addAll(mDataHeightList);
                mSimpleTempSleepHeightList.clear();
                mSimpleTempSleepHeightList.addAll(mSimpleSleepHeightList);
                postInvalidate();
            }
		}
	}

	/**
	 * A run in progress is not restarted; its update listener reads the target lists on every
	 * frame, so it picks up new targets set mid-run.
	 */
	private void startAnimate() {
		if (!mDataHeightValueAnimator.isRunning())
			mDataHeightValueAnimator.start();
	}

	/**
	 * Pads the drawn list with one zero for each target height present at call time.
	 */
	private void initSplitTempHeight() {
		for (int i = 0; i < mDataHeightList.size(); i++) {
			mDataTempHeightList.add(0f);
		}
	}

	public void setAnimate(boolean animate){
		isAnimate = animate;
	}

    public void setTypeface(Typeface typeface){
        mTypeface = typeface;
    }

	public ThreeSleepView(Context context) {
		this(context, null);
	}

	public ThreeSleepView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Reads colors, sizes and the animate flag from the SportView attributes, each with a default,
	 * and recycles them before init needs these values. Here isAnimate defaults to true, unlike
	 * the field initializer.
	 */
	public ThreeSleepView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext=context ;
		//自定义属性
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SportView);
		mColumnColor = typedArray.getColor(R.styleable.SportView_column_color, DEFAULT_COLUMN_COLOR);
		mTextColor = typedArray.getColor(R.styleable.SportView__text_color, DEFAULT_TEXT_COLOR);
		mTimeTextColor = typedArray.getColor(R.styleable.SportView_time_text_color, DEFAULT_TIME_TEXT_COLOR);
		mTimeTextSize = typedArray.getDimension(R.styleable.SportView_time_text_size, ViewUtils.dip2px(context, 10));
		mStepsTextSize = typedArray.getDimension(R.styleable.SportView_steps_text_size, ViewUtils.dip2px(context, 12));
		isAnimate = typedArray.getBoolean(R.styleable.SportView_isAnimate,true);
		typedArray.recycle();
		mSimpleSleepColumnColor =DEFAULT_SIMPLE_SLEEP_COLUMN_COLOR ;
		init();
	}

	@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
	private void init() {
		dayFormate=new SimpleDateFormat("MM/dd");
		monthFormate=new SimpleDateFormat("yyyy/MM");
		mDecimalFormat = new DecimalFormat("00");

		mDataHeightList = new ArrayList<>();
		mDataTempHeightList = new ArrayList<>();
		mSimpleSleepHeightList = new ArrayList<>();
		mSimpleTempSleepHeightList = new ArrayList<>();

		mHightLightSimpleColor =HIGH_LIGHT_SIMPLE_COLOR ;
		mHightLightDeepColor =  HIGH_LIGHT_DEEP_COLOR;

		mTimeTextContentHeight = ViewUtils.dip2px(mContext, 30);
		mStepsTextContentHeight = ViewUtils.dip2px(mContext, 30);
		mTimeTextContentMarginTop = ViewUtils.dip2px(mContext, 10);
        mTypeface = Typeface.DEFAULT;
		//屏幕的宽和高
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		mScreenheight = metrics.heightPixels;
		mScreenWidth = metrics.widthPixels;

		//柱体画笔
		mColumnPaint = new Paint();
		mColumnPaint.setColor(mColumnColor);
		mColumnPaint.setAntiAlias(true);
		mColumnPaint.setDither(true);
		mColumnPaint.setStyle(Paint.Style.FILL);
		mTextPaint = new Paint(); ;//画笔
		mTextPaint.setTypeface(mTypeface);
        mTextPaint.setColor(mTextColor);
		mTextPaint.setTextSize(mStepsTextSize);//设置文字大小
		mTextPaint.setAntiAlias(true);
		mTextPaint.setDither(true);
		mTextPaint.setTextAlign(Paint.Align.CENTER);

		//时间画笔
		mTimeTextPaint = new Paint();
		mTimeTextPaint.setColor(mTimeTextColor);
		mTimeTextPaint.setTextSize(mTimeTextSize);
		mTimeTextPaint.setAntiAlias(true);
		mTimeTextPaint.setDither(true);
		mTimeTextPaint.setTextAlign(Paint.Align.CENTER);


		initSplitTempHeight();
		// One animator serves the view's whole life. Each frame rebuilds both drawn lists as
		// target times fraction, e.g. at fraction 0.25 a 200 px target draws as 50 px, then
		// requests a redraw.
		mDataHeightValueAnimator = ValueAnimator.ofFloat(0, 1);
		mDataHeightValueAnimator.setDuration(DURING_TIME);
		mDataHeightValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float percent = (float) animation.getAnimatedValue();
				mDataTempHeightList.clear();
				mSimpleTempSleepHeightList.clear();
				for (int i = 0; i < mDataHeightList.size(); i++) {
					mDataTempHeightList.add(mDataHeightList.get(i) * percent);
					// Indexes mSimpleSleepHeightList with mDataHeightList's index, so both target
					// lists must be the same length, as resetDataHeight makes them whenever data
					// is non-null.
					mSimpleTempSleepHeightList.add(mSimpleSleepHeightList.get(i) * percent);
				}
				postInvalidate();
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//绘制坐标轴
		mColumnPaint.setColor(LINE_COLOR);
		mColumnPaint.setColor(DEFAULT_TIME_LINE_COLOR);
		mColumnPaint.setStrokeWidth(ViewUtils.dip2px(mContext,1));
		//绘制连接线
		canvas.drawLine(0,mHeight-mTimeTextContentHeight,mWidth,mHeight-mTimeTextContentHeight,mColumnPaint);

		//绘制分割线
		for (int i = 0; i < 7 - 1; i++)
			canvas.drawLine(mChildTimeWidth * (i + 1), mHeight - mTimeTextContentHeight,mChildTimeWidth * (i + 1),mHeight,mColumnPaint);

		// The label loop reads indices 0 to 6 of mChartDataList, hence the minimum of seven
		// entries.
		if(data!=null&&data.getData().getChartData().size()>=7){
            //绘制X轴上得时间
			Paint.FontMetricsInt fontMetrics = mTimeTextPaint.getFontMetricsInt();
			// Centers the text vertically in the strip: strip middle plus half the font height
			// minus descent. For a strip top of 500, height 90, ascent -28 and descent 8: 500 + 45
			// + 18 - 8 = 555.
			int baseLineY = (int) (mHeight - mTimeTextContentHeight + mTimeTextContentHeight/2+(fontMetrics.descent - fontMetrics.ascent)/2  - fontMetrics.descent);
			for (int i = 0; i < 7; i++) {
				if(i!=mSelectedPosition){
					mTimeTextPaint.setColor(mTimeTextColor);
				}else{
					mTimeTextPaint.setColor(HIGH_LIGHT_SIMPLE_COLOR);
				}
				//月
				if(type.equals("sleepMonth")){
					// Otherwise shows the month number from the second "/" field of t, e.g. "05"
					// parsed to 5 and drawn as "5月"; slots 6 and 5 read "current month" and "last
					// month".
					if(date==SleepAndSportUtils.getTenLongTimeWithDay(0)+30*24*3600&&i==6){
						canvas.drawText("当月", i * mChildTimeWidth + mChildTimeWidth / 2,baseLineY,mTimeTextPaint);
					}else if(date==SleepAndSportUtils.getTenLongTimeWithDay(0)+30*24*3600&&i==5){
						canvas.drawText("上月", i * mChildTimeWidth + mChildTimeWidth / 2,baseLineY,mTimeTextPaint);
					}else{
						canvas.drawText(Integer.parseInt(mChartDataList.get(i).getT().split("/")[1])+"月", i * mChildTimeWidth + mChildTimeWidth / 2,baseLineY,mTimeTextPaint);
					}
				}else if(type.equals("sleepWeek")){
					// Week labels use "this week" and "last week" for slots 6 and 5, otherwise t
					// as given.
					if(date==SleepAndSportUtils.getTenLongTimeWithDay(0)+7*24*3600&&i==6){
						canvas.drawText("本周", i * mChildTimeWidth + mChildTimeWidth / 2,baseLineY,mTimeTextPaint);
					}else if(date==SleepAndSportUtils.getTenLongTimeWithDay(0)+7*24*3600&&i==5){
						canvas.drawText("上周", i * mChildTimeWidth + mChildTimeWidth / 2,baseLineY,mTimeTextPaint);
					}else{
						canvas.drawText(mChartDataList.get(i).getT(), i* mChildTimeWidth + mChildTimeWidth/ 2,baseLineY, mTimeTextPaint);
					}
				}else{
					// All other types get day labels: "today" and "yesterday" for slots 6 and 5,
					// otherwise t.
					if(date==SleepAndSportUtils.getTenLongTimeWithDay(0)+24*3600&&i==6){
						canvas.drawText("今天", i * mChildTimeWidth + mChildTimeWidth / 2,baseLineY,mTimeTextPaint);
					}else if(date==SleepAndSportUtils.getTenLongTimeWithDay(0)+24*3600&&i==5){
						canvas.drawText("昨天", i * mChildTimeWidth + mChildTimeWidth / 2,baseLineY,mTimeTextPaint);
					}else{
						canvas.drawText(mChartDataList.get(i).getT(), i * mChildTimeWidth + mChildTimeWidth / 2,baseLineY,mTimeTextPaint);
					}
				}
			}

			// 绘制柱状图
			for (int i = 0; i < mDataHeightList.size(); i++) {
				// left/right 是Rect的左右边, top/bottom 是上下边
                // mChildTimeWidth为时间的一等份宽度； mColumnWidth为柱状图宽度
				float left = (float) (i * mChildTimeWidth + 0.5   * (mChildTimeWidth - mColumnWidth));
				// Each bar is centered in its slot and stands on a baseline
				// mTimeTextContentMarginTop above the axis. With 142 px slots and 47.33 px bars,
				// left is i*142 + 47.33.
				float top = mHeight - mDataTempHeightList.get(i) - mTimeTextContentHeight - mTimeTextContentMarginTop;
				float right = left + mColumnWidth;
				float bottom = top + mDataTempHeightList.get(i);
				// The s bar shares the c bar's top and spans only its own height, so drawn second
				// it covers the c bar's upper part.
				float simpleBottom = top+mSimpleTempSleepHeightList.get(i);
				// 用圆角画Rect
				RectF rectF = new RectF(left, top, right, bottom);
				RectF rectSimple = new RectF(left, top, right, simpleBottom);
				//绘制柱子
				if(i!=mSelectedPosition){
					//绘制深睡眠柱体
					mColumnPaint.setColor(mColumnColor);
					// A corner radius of half the bar width fully rounds both ends.
					canvas.drawRoundRect(rectF, mColumnWidth / 2, mColumnWidth / 2, mColumnPaint);
					//绘制浅睡眠
					mColumnPaint.setColor(mSimpleSleepColumnColor);
					canvas.drawRoundRect(rectSimple, mColumnWidth / 2, mColumnWidth / 2, mColumnPaint);
				}else{
					mColumnPaint.setColor(mHightLightDeepColor);
					canvas.drawRoundRect(rectF, mColumnWidth / 2, mColumnWidth / 2, mColumnPaint);
					//绘制浅睡眠
					mColumnPaint.setColor(mHightLightSimpleColor);
					canvas.drawRoundRect(rectSimple, mColumnWidth / 2, mColumnWidth / 2, mColumnPaint);
				}
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Size values are taken only on the first size change; later changes keep the first width
		// and height.
		if (!isOnce) {
			isOnce = true;
			mHeight = getMeasuredHeight();
			// Slot width below is mWidth / 7 in integer arithmetic, and bar width is a third of
			// that: a width of 1000 gives 142 px slots and 47.33 px bars.
			mWidth = getMeasuredWidth();
			// 一份时间的宽度
			mChildTimeWidth = mWidth /7;
			// 柱体宽度
			mColumnWidth = mChildTimeWidth / 3;

			resetDataHeight();
			// With animation on, the drawn lists are filled by the animator once setData starts
			// it.
			if (!isAnimate) {
				mDataTempHeightList.clear();
				mDataTempHeightList.addAll(mDataHeightList);
				mSimpleTempSleepHeightList.clear();
				mSimpleTempSleepHeightList.addAll(mSimpleSleepHeightList);
				postInvalidate();
			}
		}
	}

	/*
	   * 计算所有View的高度值
	   *【深睡minutes/最大minutes】*【总高度-字体区域的高度-】 以及根据数值重新计算的数值集合
   */
	private void resetDataHeight() {
		// Height = value / mMaxValue × (mHeight minus the time strip, steps strip, time margin and
		// MARGIN_TOP); e.g. c 240 with max 480 and 400 px usable gives 200 px. Null data yields
		// seven zero c heights and no s heights.
		mDataHeightList.clear();
		mSimpleSleepHeightList.clear();
		if(data==null){
			for (int i=0;i<7;i++){
				mDataHeightList.add(0.0f);
			}
		}else{
			for (SleepInfoResp.ChartData chartData:mChartDataList) {
				mDataHeightList.add((float) (Double.parseDouble(chartData.getC())/mMaxValue*(mHeight-mTimeTextContentHeight-mStepsTextContentHeight-mTimeTextContentMarginTop-MARGIN_TOP)));
				mSimpleSleepHeightList.add((float) (Double.parseDouble(chartData.getS())/mMaxValue*(mHeight-mTimeTextContentHeight-mStepsTextContentHeight-mTimeTextContentMarginTop-MARGIN_TOP)));
			}
		}
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is handled. Returning false when not clickable declines the gesture, so
		// its later events are not delivered here.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			checkToutch(event.getX(), event.getY());
			break;
		default:
			break;
		}
		return mClickable;
	}

	/*
	 * X和Y都进行check, 确定点击的位置
	 */
	private void checkToutch(float x, float y) {
		// Taps are ignored until chart data has been set.
		if(mChartDataList==null||mChartDataList.size()==0){
			return;
		}
		int position = -1;
		boolean hit = false;
		for (int i = 0; i < mDataHeightList.size(); i++) {
			// x轴的位置
			float left = (float) (i * mChildTimeWidth + 0.5  * (mChildTimeWidth - mColumnWidth));
			// The hit box reaches mStepsTextContentHeight above the drawn bar top down to the bar
			// baseline, so a tap somewhat above a bar still counts.
			float top = mHeight - mDataTempHeightList.get(i) - mTimeTextContentHeight- mTimeTextContentMarginTop-mStepsTextContentHeight;
			float right = left + mColumnWidth;
			float bottom = mHeight - mTimeTextContentHeight- mTimeTextContentMarginTop;

			if (x > left && x < right && y > top && y < bottom) {
				hit = true;
				// Tapping the selected slot again clears the selection, and the listener gets
				// cancelClick instead of onClick.
				if (mSelectedPosition == i) {
					position = -1;
				} else {
					position = i;
				}
				if (mOnClickColumnListener != null) {
					if (position != -1) {
						// isCurrent is true only for slot 6 when type and date match the current
						// period, mirroring the label conditions in onDraw.
						if(type.equals("sleepMonth")&&date==SleepAndSportUtils.getTenLongTimeWithDay(0)+30*24*3600&&position==6) {
							mOnClickColumnListener.onClick(position, mChartDataList.get(position), true,type);
						}else if(type.equals("sleepWeek")&&date==SleepAndSportUtils.getTenLongTimeWithDay(0)+7*24*3600&&position==6){
							mOnClickColumnListener.onClick(position, mChartDataList.get(position), true,type);
						}else if(type.equals("sleepDay")&&date==SleepAndSportUtils.getTenLongTimeWithDay(0)+24*3600&&position==6){
							mOnClickColumnListener.onClick(position, mChartDataList.get(position), true,type);
						}else{
							mOnClickColumnListener.onClick(position, mChartDataList.get(position), false,type);
						}
					} else {
						mOnClickColumnListener.cancelClick();
					}
				}
			}
		}
		// A tap outside every bar also clears the selection; cancelClick is sent here only on a
		// miss, because a hit on the selected bar already sent it.
		if (position == -1) {
			mSelectedPosition = -1;
			if (mOnClickColumnListener != null && !hit) {
				mOnClickColumnListener.cancelClick();
			}
		} else {
			mSelectedPosition = position;
		}
		// Without clickability the selection still changes, but is shown only at the next redraw
		// from elsewhere.
		if (mClickable) {
			postInvalidate();
		}
	}

    /*
	   * 添加监听
	   */
	public void setOnClickColumnListener(OnClickColumnListener onClickColumnListener) {
		this.mOnClickColumnListener = onClickColumnListener;
	}

	/**
	 * onClick receives the slot index, its entry, whether it is the current period's slot and the
	 * chart type.
	 */
	public interface OnClickColumnListener {
		void onClick(int position, SleepInfoResp.ChartData data, boolean isCurrent, String type);

		void cancelClick();
	}

	//颠倒一个list
	private void reverseList(List<SleepInfoResp.ChartData> list){
		// Builds a reversed copy, then refills the same list object, so every holder of that list
		// sees the new order.
		List<SleepInfoResp.ChartData> mChartList=new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			mChartList.add(list.get(list.size()-i-1));
		}
		list.clear();
		list.addAll(mChartList);
	}
}
