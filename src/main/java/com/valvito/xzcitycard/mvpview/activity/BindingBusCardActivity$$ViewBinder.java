/*
 * Binds the three views of BindingBusCardActivity by resource ID and sends debounced taps on the
 * submit button to the activity's no-argument onClick. unbind clears the same three fields so the
 * activity stops holding the views.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

public class BindingBusCardActivity$$ViewBinder<T extends com.valvito.xzcitycard.mvpview.activity.BindingBusCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the ID is missing, so every ID
    // bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.et_bus_card, "field 'etBusCard'");
    target.etBusCard = finder.castView(view, R.id.et_bus_card, "field 'etBusCard'");
    view = finder.findRequiredView(source, R.id.et_idcardnum, "field 'et_idcardnum'");
    target.et_idcardnum = finder.castView(view, R.id.et_idcardnum, "field 'et_idcardnum'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // The listener goes on the view just cast into btnSubmit; DebouncingOnClickListener ignores
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etBusCard = null;
    target.et_idcardnum = null;
    target.btnSubmit = null;
  }
}
