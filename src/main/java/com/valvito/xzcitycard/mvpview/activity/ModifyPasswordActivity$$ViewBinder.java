/*
 * Binds ModifyPasswordActivity's three password EditTexts by id, casting each into its field, and
 * hooks btn_ok to onOk through a debouncing listener that ignores a rapid repeat click. The button
 * has no field, so unbind only nulls the three text fields and leaves the click listener on the
 * view.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'et_old_password'");
    target.et_old_password = finder.castView(view, R.id.et_old_password, "field 'et_old_password'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'et_new_password'");
    target.et_new_password = finder.castView(view, R.id.et_new_password, "field 'et_new_password'");
    view = finder.findRequiredView(source, R.id.et_new_password_confirm, "field 'et_new_password_confirm'");
    target.et_new_password_confirm = finder.castView(view, R.id.et_new_password_confirm, "field 'et_new_password_confirm'");
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onOk(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_old_password = null;
    target.et_new_password = null;
    target.et_new_password_confirm = null;
  }
}
