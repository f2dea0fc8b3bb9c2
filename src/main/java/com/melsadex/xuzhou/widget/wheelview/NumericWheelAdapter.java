/*
 * Serves a wheel every whole number from minValue to maxValue inclusive, and builds each label
 * only when asked.
 */
package com.melsadex.xuzhou.widget.wheelview;

/**
 * Wheel items for the whole numbers minValue..maxValue; item i is minValue + i.
 */
public class NumericWheelAdapter implements WheelAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Counts both ends: 1..12 gives 12 items. If maxValue is below minValue the count is 0 or
        // negative, and getItem then returns null for every index.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        return index >= 0 && index < getItemsCount() ? String.valueOf(minValue + index) : null;
    }

    @Override
    public int getMaximumLength() {
        // Checks both ends because a negative minValue can be the longer text; for -100..5 the
        // result is 4.
        return Math.max(String.valueOf(maxValue).length(), String.valueOf(minValue).length());
    }
}
