/*
 * Blocks swipes by refusing touch events while paging is off, which is the default, so pages
 * change only through setCurrentItem. It also accepts a support-library PagerAdapter and page
 * listener and wraps each in the androidx type this pager extends, so screens built on either
 * library can use it. The adapter wrapper forwards every call to the given adapter. An observer on
 * that adapter passes its data changes on to the wrapper.
 */
package com.valvito.xzcitycard.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages change only by code (tabs), not by swiping, unless paging is enabled.
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * False until setPagingEnabled(true). It is read on each touch event, so it can be switched at
     * any time.
     */
    private boolean pagingEnabled = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While paging is off, the super call is skipped, so the pager neither intercepts nor
        // tracks a drag and its child views still get their touches.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    /**
     * A support-library adapter (the OLD screens) shown through this pager.
     */
    public void setAdapter(final android.support.v4.view.PagerAdapter adapter) {
        // Each override forwards to the support adapter, so that adapter's page creation, saved
        // state and item positions decide what this pager shows.
        final PagerAdapter wrapper = new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return adapter.isViewFromObject(view, object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return adapter.instantiateItem(container, position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                adapter.destroyItem(container, position, object);
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                adapter.setPrimaryItem(container, position, object);
            }

            @Override
            public void startUpdate(ViewGroup container) {
                adapter.startUpdate(container);
            }

            @Override
            public void finishUpdate(ViewGroup container) {
                adapter.finishUpdate(container);
            }

            @Override
            public int getItemPosition(Object object) {
                return adapter.getItemPosition(object);
            }

            @Override
            public Parcelable saveState() {
                return adapter.saveState();
            }

            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {
                adapter.restoreState(state, loader);
            }
        };
        // The pager observes only the wrapper, so without this observer a notifyDataSetChanged on
        // the support adapter would never reach it.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }
        });
        setAdapter(wrapper);
    }

    /**
     * A support-library page listener (the OLD screens) told of this pager's page changes.
     */
    public void addOnPageChangeListener(final android.support.v4.view.ViewPager.OnPageChangeListener listener) {
        // Each call adds a new wrapper, so a listener added twice is told of each change twice.
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }
}
