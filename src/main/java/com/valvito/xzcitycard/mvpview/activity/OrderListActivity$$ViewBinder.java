/*
 * Binds the pager and both tab check boxes of an OrderListActivity to views under the given
 * source, and clears all three fields again in unbind. Each check box gets its own debouncing
 * listener. Both listeners call the same onClick(View), which tells the boxes apart by view id.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    // The view variable is reused for each lookup, so each listener must be attached right after
    // its own findRequiredView.
    view = finder.findRequiredView(source, R.id.btn_chongzhi, "field 'btnChongzhi' and method 'onClick'");
    target.btnChongzhi = finder.castView(view, R.id.btn_chongzhi, "field 'btnChongzhi'");
    // The clicked view is passed on so onClick can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    // btn_consume is wired the same way and shares the same handler.
    view = finder.findRequiredView(source, R.id.btn_consume, "field 'btn_consume' and method 'onClick'");
    target.btn_consume = finder.castView(view, R.id.btn_consume, "field 'btn_consume'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.vpContent = null;
    target.btnChongzhi = null;
    target.btn_consume = null;
  }
}
