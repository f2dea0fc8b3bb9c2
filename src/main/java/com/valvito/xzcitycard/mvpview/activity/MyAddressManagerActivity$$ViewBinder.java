/*
 * Binds the address list and the pay button of a MyAddressManagerActivity to views found under the
 * given source, and sends button clicks to the activity's onClick. unbind clears both fields so
 * the activity keeps no view references.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.widget.MyListView;

public class MyAddressManagerActivity$$ViewBinder<T extends MyAddressManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.lv_my_address_manager, "field 'lv_my_address_manager'");
    target.lv_my_address_manager = finder.castView(view, R.id.lv_my_address_manager, "field 'lv_my_address_manager'");
    view = finder.findRequiredView(source, R.id.btn_lzhifu, "field 'btnLzhifu' and method 'onClick'");
    target.btnLzhifu = finder.castView(view, R.id.btn_lzhifu, "field 'btnLzhifu'");
    // Butter Knife's debouncing listener drops closely repeated clicks before doClick calls
    // target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.lv_my_address_manager = null;
    target.btnLzhifu = null;
  }
}
