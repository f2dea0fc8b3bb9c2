package com.valvito.xzcitycard.utils;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * View helpers.
 */
public class ViewUtils {

    /**
     * Shows the text in place of the list while it has no items.
     */
    public static void setEmptyView(AbsListView listView, String text) {
        TextView emptyView = new TextView(listView.getContext());
        emptyView.setText(text);
        emptyView.setGravity(Gravity.CENTER);
        ((ViewGroup) listView.getParent()).addView(emptyView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);
    }
}
