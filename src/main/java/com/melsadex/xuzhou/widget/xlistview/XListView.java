package com.melsadex.xuzhou.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that asks its listener for a refresh (button on its header) and for more items when
 * scrolled to the end; stopRefresh/stopLoadMore end the running request.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListener;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private final TextView mHeader;
    private final TextView mFooter;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = label(context, "刷新");
        mHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPullRefreshEnable && !mRefreshing && mListener != null) {
                    mRefreshing = true;
                    mHeader.setText("正在刷新...");
                    mListener.onRefresh();
                }
            }
        });
        mFooter = label(context, "加载更多");
        addHeaderView(mHeader, null, false);
        addFooterView(mFooter, null, false);
        setOnScrollListener(this);
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        view.setText(text);
        return view;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
        mHeader.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        mFooter.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeader.setText("刷新");
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooter.setText("加载更多");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mPullLoadEnable && !mLoading && mListener != null && totalItemCount > 2
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mLoading = true;
            mFooter.setText("正在加载...");
            mListener.onLoadMore();
        }
    }
}
