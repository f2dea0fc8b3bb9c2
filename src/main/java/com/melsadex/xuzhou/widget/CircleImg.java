/*
 * An ImageView that clips its drawing to the largest circle centred in the view before the normal
 * image drawing runs.
 */
package com.melsadex.xuzhou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片裁成圆形显示
 */
public class CircleImg extends ImageView {
    private final Path path = new Path();

    public CircleImg(Context context) {
        super(context);
    }

    public CircleImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw because the size can change; reset clears the old
        // circle.
        path.reset();
        // Half the shorter side: a 200 by 100 view gets radius 50, centred at (100, 50).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        path.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restore limit the clip to this draw.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
