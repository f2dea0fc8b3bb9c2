package com.melsadex.xuzhou.widget.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * A WheelView whose selected item is drawn in blue.
 */
public class WheelViewSelBlue extends WheelView {

    public WheelViewSelBlue(Context context) {
        this(context, null);
    }

    public WheelViewSelBlue(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedColor = Color.parseColor("#069de4");
    }
}
