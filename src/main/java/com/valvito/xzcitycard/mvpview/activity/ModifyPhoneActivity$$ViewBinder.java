/*
 * Connects ModifyPhoneActivity's layout to its fields and its click handler. bind looks up each
 * required view in source, casts it into the matching field, and sends clicks on the get-code and
 * OK buttons to onViewClick; unbind clears the field references.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

public class ModifyPhoneActivity$$ViewBinder<T extends ModifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a renamed
    // id breaks binding when the screen opens rather than on a later tap.
    view = finder.findRequiredView(source, R.id.et_old_phone, "field 'et_old_phone'");
    target.et_old_phone = finder.castView(view, R.id.et_old_phone, "field 'et_old_phone'");
    view = finder.findRequiredView(source, R.id.et_new_phone, "field 'et_new_phone'");
    target.et_new_phone = finder.castView(view, R.id.et_new_phone, "field 'et_new_phone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.btn_getcode_tv, "field 'btn_getcode_tv' and method 'onViewClick'");
    target.btn_getcode_tv = finder.castView(view, R.id.btn_getcode_tv, "field 'btn_getcode_tv'");
    // The same view object is reused: the listener goes on the get-code button that was just cast,
    // and the debouncing listener filters rapid repeated taps before calling onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared; btn_ok never had a field, and the listeners stay on their
    // views.
    target.et_old_phone = null;
    target.et_new_phone = null;
    target.et_code = null;
    target.btn_getcode_tv = null;
  }
}
