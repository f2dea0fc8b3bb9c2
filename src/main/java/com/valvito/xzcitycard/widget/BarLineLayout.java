/*
 * Builds its three children in code rather than from a layout. The title has zero width and weight
 * 1, so it takes all the free width; the value text and icon follow on the right at their natural
 * size. The title is read once from android:text in XML and has no setter, while the value and
 * icon change only through setTextAndImage.
 */
package com.valvito.xzcitycard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a settings-like list: its title (android:text) on the left, a value text and an
 * icon on the right (setTextAndImage), clickable as a whole.
 */
public class BarLineLayout extends LinearLayout {

    private TextView mTitle;
    private TextView mText;
    private ImageView mImage;

    public BarLineLayout(Context context) {
        this(context, null);
    }

    public BarLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 14dp in pixels on this screen, for example 42px at density 3, used on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setClickable(true);
        // Index 0 is android.R.attr.text, the only attribute asked for; without it in the XML the
        // title is null.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();
        mTitle = new TextView(context);
        mTitle.setText(title);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mText = new TextView(context);
        addView(mText);
        mImage = new ImageView(context);
        addView(mImage);
    }

    public void setTextAndImage(String text, int imageResId) {
        mText.setText(text);
        mImage.setImageResource(imageResId);
    }
}
