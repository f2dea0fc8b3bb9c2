/*
 * Connects ShoppingMallDetailActivity to its layout. bind looks up each view by id in source and
 * casts it into the matching field of target. For the buy, minus and plus buttons it also installs
 * a click listener that forwards to target.onClickView. unbind clears the same nine fields, so the
 * activity keeps no view references after unbinding.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

// Generated code from Butter Knife. Do not modify!
public class ShoppingMallDetailActivity$$ViewBinder<T extends ShoppingMallDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * If an id is absent, findRequiredView fails with an error naming the quoted field. castView
   * does the same when the view has the wrong type. A layout change therefore shows up at bind
   * time rather than later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_shopping_img, "field 'vp_shopping_img'");
    target.vp_shopping_img = finder.castView(view, R.id.vp_shopping_img, "field 'vp_shopping_img'");
    view = finder.findRequiredView(source, R.id.rg_indicator, "field 'rg_indicator'");
    target.rg_indicator = finder.castView(view, R.id.rg_indicator, "field 'rg_indicator'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.text_monery, "field 'text_monery'");
    target.text_monery = finder.castView(view, R.id.text_monery, "field 'text_monery'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'text_content'");
    target.text_content = finder.castView(view, R.id.text_content, "field 'text_content'");
    view = finder.findRequiredView(source, R.id.text_num, "field 'text_num'");
    target.text_num = finder.castView(view, R.id.text_num, "field 'text_num'");
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'onClickView'");
    target.btn_buy = finder.castView(view, R.id.btn_buy, "field 'btn_buy'");
    // The debouncing listener drops any click that arrives before the main thread has run the
    // re-enable step posted by the previous click. All three buttons report to the same
    // onClickView, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reduce, "field 'btn_reduce' and method 'onClickView'");
    target.btn_reduce = finder.castView(view, R.id.btn_reduce, "field 'btn_reduce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_plus, "field 'btn_plus' and method 'onClickView'");
    target.btn_plus = finder.castView(view, R.id.btn_plus, "field 'btn_plus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.vp_shopping_img = null;
    target.rg_indicator = null;
    target.text_title = null;
    target.text_monery = null;
    target.text_content = null;
    target.text_num = null;
    target.btn_buy = null;
    target.btn_reduce = null;
    target.btn_plus = null;
  }
}
