/*
 * A list adapter whose subclass picks a layout for each item and fills its views. The base class
 * inflates rows, keeps a ViewHolder in each row's tag, and reuses a recycled row only when it was
 * inflated with the same layout. The data list is never null: a null list, in the constructor or
 * in setAll, becomes an empty one.
 */
package com.valvito.xzcitycard.mvpview.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * List adapter over a list of items: each item gets the layout getLayout names, filled by convent.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    /**
     * Records the layout each row view was inflated with. Weak keys let dropped rows be collected.
     */
    private final Map<View, Integer> mRowLayouts = new WeakHashMap<View, Integer>();

    public CommonAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract int getLayout(T item, int position);

    public abstract void convent(ViewHolder viewHolder, T item, View convertView);

    /**
     * Replaces the items; notifyDataSetChanged shows them.
     */
    public void setAll(List<T> datas) {
        // Only swaps the list; the caller must call notifyDataSetChanged afterwards.
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        ViewHolder viewHolder;
        int layout = getLayout(item, position);
        // Suppose getLayout returns A for even positions and B for odd ones. A recycled A row
        // offered for position 1 fails the match and a B row is inflated. An A row offered for
        // position 2 is reused.
        if (convertView == null || !Integer.valueOf(layout).equals(mRowLayouts.get(convertView))) {
            convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The tag carries the holder, so the else branch can cast it back.
            convertView.setTag(viewHolder);
            mRowLayouts.put(convertView, layout);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        convent(viewHolder, item, convertView);
        return convertView;
    }
}
