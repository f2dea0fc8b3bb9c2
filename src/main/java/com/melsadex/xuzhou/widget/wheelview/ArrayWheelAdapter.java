/*
 * Serves wheel items from a fixed string array and returns null for any index outside it, so a
 * wheel skips rows past either end.
 */
package com.melsadex.xuzhou.widget.wheelview;

/**
 * Wheel items taken from an array of strings.
 */
public class ArrayWheelAdapter implements WheelAdapter {
    private final String[] items;

    public ArrayWheelAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        return index >= 0 && index < items.length ? items[index] : null;
    }

    @Override
    public int getMaximumLength() {
        // The longest item in characters, or 0 for an empty array; every item must be non-null for
        // this loop.
        int max = 0;
        for (String item : items) {
            max = Math.max(max, item.length());
        }
        return max;
    }
}
