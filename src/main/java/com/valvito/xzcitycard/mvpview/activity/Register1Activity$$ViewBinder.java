/*
 * Binds the phone input and code button of registration step one to the activity's fields, and
 * routes debounced clicks on the button to onClickView; unbind clears both fields.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

public class Register1Activity$$ViewBinder<T extends Register1Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = (EditText) finder.castView(view, R.id.et_phone, "field 'et_phone'");
    // A missing or wrongly typed view fails at bind time rather than at the first click.
    view = (View) finder.findRequiredView(source, R.id.btn_gain_code, "field 'btn_gain_code' and method 'onClickView'");
    target.btn_gain_code = (Button) finder.castView(view, R.id.btn_gain_code, "field 'btn_gain_code'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
  }

  /**
   * Nulling the fields releases the views when the screen is unbound.
   */
  @Override public void unbind(T target) {
    target.et_phone = null;
    target.btn_gain_code = null;
  }
}
