package com.melsadex.xuzhou.widget.achartengine.util;

/**
 * What a pan of the chart asks for: the direction (negative: earlier, positive: later), how many
 * points a page holds and the date (yyyy-MM-dd) the new page starts from.
 */
public class SelfBaseParam extends BaseParam {
    private final int postion;
    private final int count;
    private final String date;

    public SelfBaseParam(int postion, int count, String date) {
        this.postion = postion;
        this.count = count;
        this.date = date;
    }

    public int getPostion() {
        return postion;
    }

    public int getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }
}
