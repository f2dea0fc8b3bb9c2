package com.valvito.xzcitycard.module.base;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Base of the NEW screens that go back on a swipe to the right: a fling from left to right, mostly
 * horizontal, calls onBackPreviousGesture.
 */
public abstract class BaseGestureActivity extends BaseActivity {
    private static final int MIN_DISTANCE_DP = 100;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final float minDistance = MIN_DISTANCE_DP * getResources().getDisplayMetrics().density;
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (dx > minDistance && Math.abs(dx) > 2 * Math.abs(dy)) {
                    onBackPreviousGesture();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called on a swipe to the right.
     */
    protected abstract void onBackPreviousGesture();
}
