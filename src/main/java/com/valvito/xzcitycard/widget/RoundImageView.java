/*
 * Fills the canvas with the background colour, then clips it to a rounded rectangle the size of
 * the view before the normal ImageView drawing. Both setters redraw at once. With radius 0, the
 * default, neither the clip nor the colour is applied.
 */
package com.valvito.xzcitycard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView with rounded corners (radius in dp) drawn over a background colour.
 */
public class RoundImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radiusPx;
    private int bgColor = Color.TRANSPARENT;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radiusDp) {
        // Converts dp to pixels without rounding, for example 8dp at density 2.75 gives 22.0px.
        this.radiusPx = radiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setBgColor(int color) {
        this.bgColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radiusPx > 0) {
            rect.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(rect, radiusPx, radiusPx, Path.Direction.CW);
            // The colour is drawn before the clip, so it fills the corners outside the rounded
            // shape as well.
            canvas.drawColor(bgColor);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
