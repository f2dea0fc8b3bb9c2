/*
 * Draws a picker that centres the adapter's current item and steps through items as the finger
 * drags vertically. Touch events add the drag to dragged, turn each whole itemHeight into a
 * setCurrentItem call, and onDraw shifts the rows by the leftover fraction so they follow the
 * finger. setCurrentItem and setAdapter are the two places the index changes, and both pass the
 * old and new index to the listeners. Set the adapter first, because setCurrentItem ignores calls
 * while the adapter is missing or empty.
 */
package com.melsadex.xuzhou.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: shows visibleItems items of its adapter around the current one, which
 * sits in the middle between two lines. Dragging moves it by whole items; a cyclic wheel wraps
 * around at both ends. Every change of the current item is told to the changing listeners.
 */
public class WheelView extends View {
    /**
     * Protected so that subclasses such as WheelViewSelBlue can change the colour of the middle
     * row.
     */
    protected int selectedColor = Color.BLACK;
    private WheelAdapter adapter;
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * An index into the adapter, kept within 0..count-1 by setCurrentItem and setAdapter, cyclic
     * wheels included.
     */
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    /**
     * Drag distance in pixels not yet turned into item steps, positive when the finger moves down.
     * After each move it is smaller than one itemHeight.
     */
    private float dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // When the new adapter is shorter, the current item moves back to its last index: item 7
        // with a 5-item adapter becomes 4. An empty adapter leaves 0.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            int old = currentItem;
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
            if (old != currentItem) {
                for (OnWheelChangedListener listener : changingListeners) {
                    listener.onChanged(this, old, currentItem);
                }
            }
        }
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // The measured height depends on visibleItems, so a new layout pass is needed, not just a
        // redraw.
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        // A plain wheel drops out-of-range indexes; a cyclic one wraps them. With 10 items, -1
        // becomes ((-1 % 10) + 10) % 10 = 9, and 12 becomes 2.
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        // An unchanged index causes no listener call and no redraw.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    private float itemHeight() {
        // A row is twice the text height, and both scale with the user's font size setting through
        // scaledDensity.
        return getTextSize() * 2;
    }

    private float getTextSize() {
        return 18 * getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly visibleItems rows; resolveSize lets the parent's limits shrink that
        // height.
        int height = (int) (itemHeight() * visibleItems);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setTextSize(getTextSize());
        int count = adapter.getItemsCount();
        // Runs from -visibleItems / 2 to +visibleItems / 2 around the current item, so an even
        // count such as 4 still draws 5 rows (-2..2).
        for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
            int index = currentItem + i;
            // Without cyclic, indexes past either end reach getItem unchanged; the adapters in
            // this package return null for them, and the row is skipped.
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            paint.setColor(i == 0 ? selectedColor : Color.GRAY);
            // Adding h / 4 lowers the baseline so the text sits near the middle of its row, and
            // adding dragged moves every row with the finger.
            canvas.drawText(text, getWidth() / 2f, centerY + i * h + h / 4 + dragged, paint);
        }
        paint.setColor(Color.LTGRAY);
        // The two lines are one item height apart and frame the middle row.
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += event.getY() - lastY;
                lastY = event.getY();
                // The cast truncates toward zero, so a step happens only after a full row of drag.
                // With 72-pixel rows, a 150-pixel drag down gives 2 steps and leaves 6 pixels.
                int steps = (int) (dragged / itemHeight());
                if (steps != 0) {
                    dragged -= steps * itemHeight();
                    // Dragging down shows earlier items, hence the minus. At the end of a plain
                    // wheel the call changes nothing, but dragged has still been reduced.
                    setCurrentItem(currentItem - steps);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the leftover is rounded, so more than half a row snaps on to the next
                // item: 40 of 72 pixels rounds to 1.
                int rest = Math.round(dragged / itemHeight());
                dragged = 0;
                if (rest != 0) {
                    setCurrentItem(currentItem - rest);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
