/*
 * Binds MessageDetailActivity's four TextView fields. bind looks up each view by id in source as a
 * required view, casts it and stores it on target; the quoted field name is used in the error if a
 * view is missing. unbind sets the same four fields back to null.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvito.xzcitycard.R;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_org, "field 'tv_org'");
    target.tv_org = finder.castView(view, R.id.tv_org, "field 'tv_org'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_org = null;
    target.tv_date = null;
    target.tv_content = null;
  }
}
