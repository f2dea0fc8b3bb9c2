/*
 * Binds the apply button and the two input fields of the apply screen into the activity, and
 * routes button clicks to the activity's no-argument onClick.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

public class RealApplyHuiCardActivity$$ViewBinder<T extends com.valvito.xzcitycard.mvpview.activity.RealApplyHuiCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The button is both stored in btnApply and given the click handler, so one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onClick'");
    target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'");
    // The debouncing listener ignores clicks that arrive in quick succession, which limits
    // repeated apply requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.et_card, "field 'etCard'");
    target.etCard = finder.castView(view, R.id.et_card, "field 'etCard'");
  }

  /**
   * Clears only the field references; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.btnApply = null;
    target.etUsername = null;
    target.etCard = null;
  }
}
