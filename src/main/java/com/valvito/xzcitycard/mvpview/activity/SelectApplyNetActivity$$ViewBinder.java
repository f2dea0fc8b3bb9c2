/*
 * Connects a SelectApplyNetActivity to its layout: bind looks up the lv_net list view in the given
 * source and stores it in the activity's field, and unbind sets that field back to null. Because
 * the lookup is required, binding fails if the layout has no view with that id.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valvito.xzcitycard.R;

public class SelectApplyNetActivity$$ViewBinder<T extends SelectApplyNetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error message when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.lv_net, "field 'lv_net'");
    target.lv_net = finder.<ListView>castView(view, R.id.lv_net, "field 'lv_net'");
  }

  @Override public void unbind(T target) {
    target.lv_net = null;
  }
}
