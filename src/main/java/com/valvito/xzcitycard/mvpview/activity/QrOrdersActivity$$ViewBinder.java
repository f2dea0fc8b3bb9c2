/*
 * Binds the paged order list and the empty-state text of a QrOrdersActivity to views under the
 * given source. unbind clears both fields.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsadex.xuzhou.widget.xlistview.XListView;
import com.valvito.xzcitycard.R;

public class QrOrdersActivity$$ViewBinder<T extends QrOrdersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The list field is bound to the view with id pull_to_refresh.
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.pull_to_refresh, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.no_data = finder.castView(view, R.id.no_data, "field 'no_data'");
  }

  @Override
  public void unbind(T target) {
    target.xListView = null;
    target.no_data = null;
  }
}
