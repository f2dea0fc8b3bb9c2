/*
 * A horizontal bar: it draws a grey rounded track, then a blue rounded fill whose width is the
 * progress share of the view's width.
 */
package com.melsadex.xuzhou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向进度条（电量、固件升级进度），进度 0 到 100
 */
public class CommonProgressBar extends View {
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CommonProgressBar(Context context) {
        super(context);
    }

    public CommonProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamped into range: -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height gives fully round ends.
        float r = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#dddddd"));
        canvas.drawRoundRect(rect, r, r, paint);
        // At progress 40 on a 300 px bar, the fill ends at 120 px. At 0 the rect has no width, so
        // no fill shows.
        rect.set(0, 0, getWidth() * progress / 100f, getHeight());
        paint.setColor(Color.parseColor("#069de4"));
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
