/*
 * Holds pictures as Integer resource ids or url strings in one list and hands each one to Glide,
 * which loads either kind into an ImageView built for each page. The setters only append to the
 * lists, and nothing shows until show() builds the adapter, so to replace content call
 * removeAllData, set the new data, then call show again. show() also starts a turn timer on a
 * main-thread handler. The timer reposts itself only while refresh is on and there are at least
 * two pages, and it is removed when the view leaves its window.
 */
package com.valvito.xzcitycard.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture carousel: local pictures (setImageIds) or urls (setPicUrls), turning to the next page every
 * setFlag seconds while setFlagRefresh is on; a tap reports the picture's position.
 */
public class ImgViewPager extends ViewPager {

    public interface OnImgClickListener {
        void onImgClick(int position);
    }

    /**
     * Holds both Integer and String entries; a picture's index here is the page position given to
     * the click listener.
     */
    private final List<Object> mPics = new ArrayList<>();
    private final List<String> mDescriptions = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds between turns, 5 unless setFlag changes it; it is read at each reschedule, so a
     * change applies from the next turn.
     */
    private int mSeconds = 5;
    private boolean mRefresh;
    private OnImgClickListener mOnImgClickListener;

    /**
     * Wraps from the last page to the first: with 3 pictures on page 2, (2+1)%3 gives page 0. If
     * refresh is off or there are fewer than two pages, it does not repost, and the loop stays
     * stopped until show() runs again.
     */
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mRefresh && getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
                mHandler.postDelayed(this, mSeconds * 1000L);
            }
        }
    };

    public ImgViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlag(int seconds) {
        mSeconds = seconds;
    }

    public void setFlagRefresh(boolean refresh) {
        mRefresh = refresh;
    }

    /**
     * Clears both lists without telling an adapter already set, so call show() afterwards to
     * rebuild the pages.
     */
    public void removeAllData() {
        mPics.clear();
        mDescriptions.clear();
    }

    public void setImageIds(int[] imageIds) {
        for (int id : imageIds) {
            mPics.add(id);
        }
    }

    public void setPicUrls(List<String> urls) {
        mPics.addAll(urls);
    }

    public void setImageDescriptions(String[] descriptions) {
        for (String description : descriptions) {
            mDescriptions.add(description);
        }
    }

    public void setImageDescriptions(List<String> descriptions) {
        mDescriptions.addAll(descriptions);
    }

    public void setOnImgClickListener(OnImgClickListener listener) {
        mOnImgClickListener = listener;
    }

    public void show(final Context context) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(mPics.get(position)).into(imageView);
                // There may be fewer descriptions than pictures; a page without one gets no
                // content description.
                if (position < mDescriptions.size()) {
                    imageView.setContentDescription(mDescriptions.get(position));
                }
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnImgClickListener != null) {
                            mOnImgClickListener.onImgClick(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Removing any pending turn first stops repeated show() calls from running two timers at
        // once.
        mHandler.removeCallbacks(mTurn);
        mHandler.postDelayed(mTurn, mSeconds * 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so the handler no longer turns a pager that has been detached.
        mHandler.removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
