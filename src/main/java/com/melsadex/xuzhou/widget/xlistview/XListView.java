/*
 * Extends ListView with a header label shown during a refresh and a footer label that acts as a
 * load-more button. onTouchEvent detects a pull from the raw screen y of the down and up events.
 * Load-more starts either from a footer click or from onScroll. Every path goes through
 * startRefresh or startLoadMore, whose flags block repeat callbacks until the matching stop call.
 */
package com.melsadex.xuzhou.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh and load-more at its end. A pull of at least PULL_DISTANCE
 * pixels while the first row is showing starts a refresh; the footer, when clicked or scrolled into
 * view, loads more. The owner calls stopRefresh / stopLoadMore when the data has arrived.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private static final int PULL_DISTANCE = 120;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private final TextView headerView;
    private final TextView footerView;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean refreshing = false;
    private boolean loading = false;
    /**
     * Raw y of the last down event, or -1 when no gesture is in progress, so an up event with no
     * recorded down never refreshes.
     */
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = makeLabel(context, "正在刷新…");
        headerView.setVisibility(View.GONE);
        footerView = makeLabel(context, "查看更多");
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Both labels are added as non-selectable extra rows, so adapter rows start at list
        // position 1 and the footer adds one to totalItemCount.
        addHeaderView(headerView, null, false);
        addFooterView(footerView, null, false);
        // The list listens to its own scrolling to trigger load-more.
        setOnScrollListener(this);
    }

    private static TextView makeLabel(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 24, 0, 24);
        return label;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /**
     * Also shows or hides the footer. Disabling clears a pending load, so a later enable can start
     * a new one.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (!enable) {
            loading = false;
        }
    }

    public void stopRefresh() {
        refreshing = false;
        headerView.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setText("查看更多");
    }

    private void startRefresh() {
        // Nothing happens while refresh is disabled or already running, so repeated pulls give one
        // onRefresh until stopRefresh.
        if (!pullRefreshEnable || refreshing) {
            return;
        }
        refreshing = true;
        headerView.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Load-more is blocked during a refresh as well as during a load already in progress.
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        footerView.setText("正在加载…");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A refresh needs the first row at the top and a downward pull of at least
                // PULL_DISTANCE: a down at 300 and an up at 430 is 130 and qualifies.
                if (downY >= 0 && getFirstVisiblePosition() == 0
                        && ev.getRawY() - downY >= PULL_DISTANCE) {
                    startRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        // The event always passes on to ListView, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer counts as an item; once it shows after a scroll, more is loaded.
        if (totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount && firstVisibleItem > 0) {
            // With the header and footer both counted, totalItemCount > 2 means there is at least
            // one data row. firstVisibleItem > 0 means the header has scrolled off, so a short
            // list that fits on screen does not load as soon as it is laid out.
            startLoadMore();
        }
    }
}
