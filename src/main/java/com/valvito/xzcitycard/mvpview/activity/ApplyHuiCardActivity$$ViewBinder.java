/*
 * Looks up the activity's five views by id in the source and stores each, cast to its field's
 * type, into the matching field of the target. Clicks on tv_right and btn_apply are routed to
 * onClickView through debouncing listeners. unbind clears the same five fields so the target no
 * longer holds the views, but it leaves the click listeners attached.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

public class ApplyHuiCardActivity$$ViewBinder<T extends ApplyHuiCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error built from the description string if the id is
        // missing from the source, so every id bound here must exist in the layout.
        view = finder.findRequiredView(source, R.id.expandlistview_items, "field 'expandlistview_items'");
        target.expandlistview_items = finder.castView(view, R.id.expandlistview_items, "field 'expandlistview_items'");
        view = finder.findRequiredView(source, R.id.tv_card, "field 'tv_card'");
        target.tv_card = finder.castView(view, R.id.tv_card, "field 'tv_card'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClickView'");
        target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
        // A DebouncingOnClickListener drops a click that arrives right after an earlier accepted
        // one, so a double tap calls onClickView only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_apply, "field 'btn_apply' and method 'onClickView'");
        target.btn_apply = finder.castView(view, R.id.btn_apply, "field 'btn_apply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_applay, "field 'iv_applay'");
        target.iv_applay = finder.castView(view, R.id.iv_applay, "field 'iv_applay'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay on the views.
        target.expandlistview_items = null;
        target.tv_card = null;
        target.tv_right = null;
        target.btn_apply = null;
        target.iv_applay = null;
    }

}
