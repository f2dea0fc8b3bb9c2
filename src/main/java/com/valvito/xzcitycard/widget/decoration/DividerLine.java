/*
 * Draws solid divider bars between RecyclerView children in onDrawOver, so they are painted on top
 * of the item views. The orientation given at construction picks the loop: VERTICAL, the default,
 * draws a full-width bar under each child, and any other value draws a full-height bar to the
 * right of each child. The color goes straight into the shared Paint and size sets the bar
 * thickness, and both are read on every draw. No item offsets are reserved here, so each bar
 * covers whatever lies just past the child.
 */
package com.valvito.xzcitycard.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerLine extends RecyclerView.ItemDecoration {
    public final static int HORIZONTAL = 0;

    public final static int VERTICAL = 1;

    private int orientation;

    private Paint paint;

    private int color;
    /**
     * Bar thickness in pixels. It stays 0 until setSize is called, which gives empty rectangles
     * and no visible line.
     */
    private int size;


    public DividerLine() {
        this(VERTICAL);
    }

    public DividerLine(int orientation) {
        this.orientation = orientation;
        this.paint = new Paint();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // A vertical list needs horizontal lines between rows, so each orientation calls the
        // method with the opposite name.
        if (this.orientation == VERTICAL) {
            this.drawHorizontal(c, parent);
        } else {
            this.drawVertical(c, parent);
        }
    }

    public void setColor(int color) {
        this.color = color;
        this.paint.setColor(this.color);
    }

    public void setSize(int size) {
        this.size = size;
    }

    protected void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + this.size;
            c.drawRect(left, top, right, bottom, this.paint);
        }
    }

    protected void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts just past the child's bottom margin. A child ending at y=200 with
            // bottomMargin 8 and size 2 gets a bar from 208 to 210 across the parent's padded
            // width. The last visible child gets one too.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + this.size;
            c.drawRect(left, top, right, bottom, this.paint);
        }
    }
}
