/*
 * Binds SuccessRemindActivity's two text views by id and makes taps on tvBackFirst call
 * target.onClick with no arguments. Repeat taps that land before the debounce resets are dropped.
 * unbind nulls both fields.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

// Generated code from Butter Knife. Do not modify!
public class SuccessRemindActivity$$ViewBinder<T extends SuccessRemindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing or wrongly typed view fails here with the quoted field description, rather than
    // later as a null field.
    view = finder.findRequiredView(source, R.id.tv_success, "field 'tvSuccess'");
    target.tvSuccess = finder.castView(view, R.id.tv_success, "field 'tvSuccess'");
    view = finder.findRequiredView(source, R.id.tv_back_first, "field 'tvBackFirst' and method 'onClick'");
    target.tvBackFirst = finder.castView(view, R.id.tv_back_first, "field 'tvBackFirst'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvSuccess = null;
    target.tvBackFirst = null;
  }
}
