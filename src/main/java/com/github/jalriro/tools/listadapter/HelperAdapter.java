/*
 * Base list adapter that binds a list of items to rows of a single layout resource. getView asks
 * ViewHolder for a row, which inflates a new row when no recycled view is offered and otherwise
 * returns the holder stored as that view's tag. It then hands the holder and position to the
 * subclass's inflateViewData to fill the row.
 */
package com.github.jalriro.tools.listadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over one row layout; subclasses fill each row in inflateViewData.
 */
public abstract class HelperAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final int mLayoutId;
    protected final List<T> datas;

    public HelperAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        inflateViewData(viewHolder, position);
        return viewHolder.getConvertView();
    }

    protected abstract void inflateViewData(ViewHolder viewHolder, int position);
}
