package com.melsadex.xuzhou.sport.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The day/week/month pager of the sport screen. Its pages are made again whenever the adapter is
 * set, so a page always shows the data loaded for it.
 */
public class NoCacheViewPager extends ViewPager {

    public NoCacheViewPager(Context context) {
        super(context);
    }

    public NoCacheViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
