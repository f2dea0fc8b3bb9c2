/*
 * Binds the layout's QR image view into the activity's iv_codeimage field after layout inflation,
 * and clears that reference again on unbind.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valvito.xzcitycard.R;

public class QueryPayActivity$$ViewBinder<T extends com.valvito.xzcitycard.mvpview.activity.QueryPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.iv_codeimage, "field 'iv_codeimage'");
    target.iv_codeimage = finder.castView(view, R.id.iv_codeimage, "field 'iv_codeimage'");
  }

  @Override public void unbind(T target) {
    target.iv_codeimage = null;
  }
}
