/*
 * Looks up each required view of the forgot-password layout by id, stores the fields on the
 * activity, and routes clicks on the get-code and confirm buttons to its single onClickView
 * handler. A required view missing from the layout fails inside bind instead of leaving a null
 * field.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    // The get-code button is both kept as a field and given a click listener, so the description
    // names both uses.
    view = finder.findRequiredView(source, R.id.btn_gain_code, "field 'btn_gain_code' and method 'onClickView'");
    target.btn_gain_code = finder.castView(view, R.id.btn_gain_code, "field 'btn_gain_code'");
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // cannot call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    // The confirm button only needs a click handler, so no field is stored for it.
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Unbind only clears the stored fields and leaves the click listeners on the views.
   */
  @Override
  public void unbind(T target) {
    target.et_phone = null;
    target.btn_gain_code = null;
    target.et_code = null;
    target.et_password = null;
  }
}
