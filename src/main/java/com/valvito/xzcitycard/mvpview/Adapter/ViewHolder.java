/*
 * Caches the child views of one row by id, so each findViewById runs at most once per found id.
 */
package com.valvito.xzcitycard.mvpview.Adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * The views of one list item, looked up once by id.
 */
public class ViewHolder {

    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View convertView) {
        mConvertView = convertView;
    }

    public <V extends View> V getView(int viewId) {
        // A null entry is treated as not cached, so an id that is not found is looked up again on
        // every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked. A wrong V only fails with ClassCastException where the caller
        // assigns the result.
        return (V) view;
    }
}
