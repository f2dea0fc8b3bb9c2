/*
 * Serves a wheel the arithmetic sequence starting at minValue with the given step, and builds each
 * item's text only when asked.
 */
package com.melsadex.xuzhou.widget.wheelview;

/**
 * Wheel items minValue, minValue + step, ... up to maxValue.
 */
public class NumericStepWheelAdapter implements WheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final int step;

    public NumericStepWheelAdapter(int minValue, int maxValue, int step) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
    }

    @Override
    public int getItemsCount() {
        // Integer division drops a partial last step: min 0, max 10, step 3 gives 10 / 3 + 1 = 4
        // items (0, 3, 6, 9). maxValue appears only when a whole number of steps reaches it, and
        // step must not be 0.
        return (maxValue - minValue) / step + 1;
    }

    @Override
    public String getItem(int index) {
        return index >= 0 && index < getItemsCount() ? String.valueOf(minValue + index * step) : null;
    }

    @Override
    public int getMaximumLength() {
        return String.valueOf(maxValue).length();
    }
}
