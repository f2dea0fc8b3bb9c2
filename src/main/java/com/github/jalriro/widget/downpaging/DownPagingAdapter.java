/*
 * A base RecyclerView adapter that shows a list of rows and, when paging is on, one extra footer
 * row at the end whose look follows a load state. Subclasses bind data rows in
 * onRefreshBindViewHolder and fetch the next page in onPagingMoreData, which
 * DownPagingRecyclerView calls after setting STATE_LOADING. Passing the fetched page to
 * addFooterData appends it and sets STATE_PULLUP_LOAD, or STATE_FINISH when the page is null or
 * empty, then redraws. The list is held by reference, so addHeaderData and addFooterData change
 * the caller's own list.
 */
package com.github.jalriro.widget.downpaging;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.jalriro.R;

import java.util.List;

public abstract class DownPagingAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int mLayoutId;
    /**
     * These view types are returned by getItemViewType. ITEM_FOOTER is produced only while paging
     * is on.
     */
    private static final int ITEM_FOOTER = 1;//加载更多时foot
    private static final int ITEM_DATA = 2;//每行内容
    /**
     * These load states are stored in mState. The footer shows a pull-up prompt for PULLUP_LOAD
     * and a loading message for LOADING, and it hides its content for FINISH.
     */
    public static final int STATE_PULLUP_LOAD = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_FINISH = 3;
    /**
     * It starts at 0, which matches no case in onBindViewHolder, so the footer keeps its layout
     * defaults until a state is set.
     */
    private int mState;
    private List<T> mAdapterDatas;
    private Context mContext;
    /**
     * This is fixed at construction. When false there is no footer row, rows get the default view
     * type and changeLoadState ignores calls.
     */
    private boolean mIsEnablePaging;

    public DownPagingAdapter(Context context, int layoutId, List<T> adapterDatas) {
        this(context, layoutId, true, adapterDatas);
    }

    public DownPagingAdapter(Context context, int layoutId, boolean enablePaging, List<T> adapterDatas) {
        mContext = context;
        mLayoutId = layoutId;
        mIsEnablePaging = enablePaging;
        mAdapterDatas = adapterDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder holder;
        View view;
        if (mIsEnablePaging) {
            if (ITEM_FOOTER == viewType) {
                view = inflater.inflate(R.layout.footer_recycle, parent, false);//加载footer
                holder = new FooterViewHolder(view);
            } else {
                view = inflater.inflate(mLayoutId, parent, false);
                holder = new RecyclerViewHolder(view);
            }
        } else {
            view = inflater.inflate(mLayoutId, parent, false);
            holder = new RecyclerViewHolder(view);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e("--", "------onBindViewHolder:");
        if (mIsEnablePaging) {
            if (holder instanceof FooterViewHolder) {//item底部 加载提示
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
                switch (mState) {
                    case STATE_LOADING:
                        footerHolder.ll_loading.setVisibility(View.VISIBLE);
                        footerHolder.tv_load_name.setText("请稍候，正在加载更多...");
                        break;
                    case STATE_PULLUP_LOAD:
                        footerHolder.ll_loading.setVisibility(View.VISIBLE);
                        footerHolder.tv_load_name.setText("上拉加载更多数据...");
                        break;
                    case STATE_FINISH:
                        footerHolder.ll_loading.setVisibility(View.GONE);
                        break;
                }
            } else if (holder instanceof RecyclerViewHolder) {//每行内容
                RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
                // The footer is always the last position, so every data position is below the list
                // size and can index mAdapterDatas directly.
                final T recycleDate = mAdapterDatas.get(position);
                onRefreshBindViewHolder(recyclerViewHolder, position, recycleDate);
            }
        } else {
            if (holder instanceof RecyclerViewHolder) {//每行内容
                RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
                final T recycleDate = mAdapterDatas.get(position);
                onRefreshBindViewHolder(recyclerViewHolder, position, recycleDate);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With paging on, the count is the list size plus one for the footer, so 10 items give 11
        // and an empty list gives 1, the footer alone. A null list gives 0.
        return mAdapterDatas != null ? mIsEnablePaging ? mAdapterDatas.size() + 1 : mAdapterDatas.size() : 0;
    }

    /**
     * 刷新  每行的内容
     *
     * @param holder
     * @param position
     * @param bean
     */
    public abstract void onRefreshBindViewHolder(RecyclerViewHolder holder, int position, T bean);

    /**
     * item类型
     */
    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with 10 items, position 10 is ITEM_FOOTER and 0..9
        // are ITEM_DATA. With paging off, onCreateViewHolder maps the default type to the row
        // layout.
        return mIsEnablePaging ? position + 1 == getItemCount() ? ITEM_FOOTER : ITEM_DATA : super.getItemViewType(position);
    }

    public int getLoadState() {
        return mState;
    }

    /**
     * 刷新加载状态
     *
     * @param state
     */
    public void changeLoadState(int state) {
        // This does not redraw, so callers that need the footer to change at once must also call
        // notifyDataSetChanged, as addFooterData does.
        if (mIsEnablePaging) {
            this.mState = state;
        }
    }


    /**
     * This is called once the state is STATE_LOADING. No further load is triggered until
     * addFooterData, setAdapterDatas or changeLoadState moves the state away from it.
     */
    public abstract void onPagingMoreData();

    public void setAdapterDatas(List<T> datas) {
        // The list is replaced without any notification. A null or empty list leaves the load
        // state as it was.
        this.mAdapterDatas = datas;
        if (datas != null && datas.size() > 0) {
            changeLoadState(STATE_PULLUP_LOAD);
        }
    }

    /**
     * 添加表头数据
     *
     * @param dates
     */
    public void addHeaderData(List<T> dates) {
        // Items are inserted at the front of the held list, and the call throws if that list or
        // the argument is null.
        this.mAdapterDatas.addAll(0, dates);
        notifyDataSetChanged();
    }

    /**
     * 添加更多
     */
    public void addFooterData(List<T> dates) {
        // A null page is treated like an empty one: nothing is added and, with paging on, the
        // state becomes STATE_FINISH, which hides the footer content.
        if (dates != null) {
            this.mAdapterDatas.addAll(dates);
        }
        if (mIsEnablePaging) {
            if (dates != null && dates.size() > 0) {
                changeLoadState(STATE_PULLUP_LOAD);
            } else {
                changeLoadState(STATE_FINISH);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isEnablePaging() {
        return mIsEnablePaging;
    }
}
