/*
 * A ring progress view: a faint full ring first, then an arc in backColor starting at the top
 * whose sweep follows progress. setProgress either jumps straight to a value or animates up to it
 * over 800 ms.
 */
package com.melsadex.xuzhou.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度（步数、睡眠完成度），进度 0 到 100，超过 100 画满一圈
 */
public class RoundProgressBar extends View {
    private int backColor = Color.parseColor("#cccccc");
    /**
     * A float, so animation frames can hold fractions. It is not clamped here.
     */
    private float progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetBackColor(int color) {
        backColor = color;
        invalidate();
    }

    public void setProgress(int value, boolean animate) {
        if (animate) {
            // Starts from 0 each time, not from the current value, so every animated call refills
            // the ring from empty.
            ValueAnimator animator = ValueAnimator.ofFloat(0, value);
            animator.setDuration(800);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = value;
            invalidate();
        }
    }

    public int getProgress() {
        // Truncates: 49.9 in the middle of an animation reads as 49.
        return (int) progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A twelfth of the shorter side: a 240 px square gets a 20 px ring.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float half = stroke / 2;
        // Inset by half the stroke so the ring's outer edge meets the view edge instead of being
        // clipped.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#33ffffff"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(backColor);
        // Starts at -90 degrees, twelve o'clock, and runs clockwise: value 25 sweeps 90 degrees
        // and value 50 sweeps 180.
        canvas.drawArc(oval, -90, 360 * Math.min(progress, 100) / 100f, false, paint);
    }
}
