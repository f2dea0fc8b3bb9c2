/*
 * A RecyclerView that asks a paging-enabled DownPagingAdapter for the next page when scrolling
 * stops with the footer row in view. setAdapter drops any previous listener and installs a new one
 * only for such an adapter. In that listener, onScrolled records the last visible position and
 * detects when every row fits on one screen, and onScrollStateChanged reads those flags to decide
 * whether to call onPagingMoreData. Position tracking works only with a LinearLayoutManager. The
 * listener is removed on detach and re-added on attach.
 */
package com.github.jalriro.widget.downpaging;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 具备分页下载的recyclerview
 * {@link DownPagingAdapter}
 */
public class DownPagingRecyclerView extends RecyclerView {

    public DownPagingRecyclerView(Context context) {
        super(context);
    }

    public DownPagingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old listener is removed after super.setAdapter and before a new one is made, so at
        // most one paging listener is registered. A plain adapter, or one with paging off, gets
        // none.
        super.setAdapter(adapter);
        if (mScrollListener != null) {
            removeOnScrollListener(mScrollListener);
            mScrollListener = null;
        }
        if (adapter instanceof DownPagingAdapter) {
            final DownPagingAdapter downPagingAdapter = (DownPagingAdapter) getAdapter();
            if (downPagingAdapter.isEnablePaging()) {
                mScrollListener = new OnScrollListener() {
                    // These values are shared by the two callbacks: onScrolled writes them and
                    // onScrollStateChanged reads them, so an idle event before any onScrolled sees
                    // position 0.
                    private int mLastVisibleItemPosition;
                    private boolean mIsOnlyOnePage=false;
                    private boolean mIsNeedRefresh = false;

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        DownPagingAdapter downPagingAdapter = (DownPagingAdapter) getAdapter();
                        // This redraws when onScrolled last found a single screen, so the footer
                        // shows the STATE_FINISH set there.
                        if (mIsNeedRefresh) {
                            downPagingAdapter.notifyDataSetChanged();
                        }
                        // Loads more only when scrolling has stopped with the footer visible, the
                        // content exceeds one screen, and no load is running or the last page came.
                        if (mLastVisibleItemPosition + 1 == downPagingAdapter.getItemCount() && newState == RecyclerView.SCROLL_STATE_IDLE && !mIsOnlyOnePage
                                && downPagingAdapter.getLoadState() != DownPagingAdapter.STATE_LOADING && downPagingAdapter.getLoadState() != DownPagingAdapter.STATE_FINISH) {
                            // The state is set before the callback, so a second idle event during
                            // the load fails the STATE_LOADING check and starts no duplicate
                            // request.
                            downPagingAdapter.changeLoadState(DownPagingAdapter.STATE_LOADING);
                            downPagingAdapter.onPagingMoreData();
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        LayoutManager layoutManager = getLayoutManager();
                        int firstVisibleItemPosition = -1;
                        int childCount = -1;
                        DownPagingAdapter downPagingAdapter = (DownPagingAdapter) getAdapter();
                        // With any other layout manager the first position and count stay -1, so
                        // the one-page test below is always false.
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                            mLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();//最后一个可见item的下标
                            firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                            childCount = downPagingAdapter.getItemCount();
                        }
                        // Every row, footer included, is visible when last minus first plus one
                        // equals the count, as with first 0, last 5 and 6 rows. In that case
                        // paging is set to STATE_FINISH.
                        if (mLastVisibleItemPosition - firstVisibleItemPosition + 1 == childCount) {
                            //只有一页，且状态不对
                            downPagingAdapter.changeLoadState(DownPagingAdapter.STATE_FINISH);
                            mIsOnlyOnePage = true;
                            mIsNeedRefresh = true;
                        }else {
                            mIsOnlyOnePage = false;
                            mIsNeedRefresh = false;
                        }

                        super.onScrolled(recyclerView, dx, dy);
                        if (mIsNeedRefresh) {
                            // RecyclerView rejects adapter notifications made inside a scroll
                            // callback, so the redraw is posted to run after this one returns.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    DownPagingAdapter downPagingAdapter = (DownPagingAdapter) getAdapter();
                                    downPagingAdapter.notifyDataSetChanged();
                                    mIsNeedRefresh = false;
                                }
                            });
                        }
                    }
                };
                addOnScrollListener(mScrollListener);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps a single registration even when the listener was never
        // removed, for example when setAdapter ran before attach.
        if (mScrollListener != null) {
            removeOnScrollListener(mScrollListener);
            addOnScrollListener(mScrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mScrollListener != null) {
            // This only unregisters; mScrollListener is kept so that onAttachedToWindow can
            // restore it.
            removeOnScrollListener(mScrollListener);
        }
    }

    private OnScrollListener mScrollListener;
}
