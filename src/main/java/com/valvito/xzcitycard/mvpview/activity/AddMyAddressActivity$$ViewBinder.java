/*
 * Connects AddMyAddressActivity's annotated fields to the views in its inflated layout and routes
 * the submit button's clicks to the activity's onClick. bind looks up each view by id, casts it to
 * the field's type and stores it on the target. It also attaches a click listener to the button.
 * unbind clears the same five fields so the activity no longer holds its views.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

public class AddMyAddressActivity$$ViewBinder<T extends com.valvito.xzcitycard.mvpview.activity.AddMyAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife reports when a required view
    // id is absent from the layout.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.et_mail_code, "field 'etMailCode'");
    target.etMailCode = finder.castView(view, R.id.et_mail_code, "field 'etMailCode'");
    view = finder.findRequiredView(source, R.id.btn_lzhifu, "field 'btnLzhifu' and method 'onClick'");
    target.btnLzhifu = finder.castView(view, R.id.btn_lzhifu, "field 'btnLzhifu'");
    // ButterKnife's debouncing listener drops a second tap that arrives before the first one has
    // been handled, so a quick double tap submits the address only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The fields cleared here are exactly those assigned in bind.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.etPhone = null;
    target.etAddress = null;
    target.etMailCode = null;
    target.btnLzhifu = null;
  }
}
