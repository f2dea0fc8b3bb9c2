/*
 * Connects the three views of the pay-code layout to MyPayCodeFragment fields and clears them
 * again. bind looks each view up by id in the source view and casts it into its field; unbind sets
 * the same fields back to null.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvito.xzcitycard.R;

public class MyPayCodeFragment$$ViewBinder<T extends MyPayCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error carrying the quoted description when the id is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.iv_secodecode, "field 'iv_secodecode'");
    target.iv_secodecode = finder.castView(view, R.id.iv_secodecode, "field 'iv_secodecode'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.nomenoy, "field 'nomenoy'");
    target.nomenoy = finder.castView(view, R.id.nomenoy, "field 'nomenoy'");
  }

  @Override public void unbind(T target) {
    target.iv_secodecode = null;
    target.refresh = null;
    target.nomenoy = null;
  }
}
