/*
 * Attaches the bill confirmation screen's views to fields of a LivingPaymentSecondActivity and
 * routes clicks on the next button to its onClick. bind must run after the layout exists, and
 * unbind clears the same six fields. The quoted strings name the field or method in the error
 * raised when a required view id is not found in the layout.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

// Generated code from Butter Knife. Do not modify!
public class LivingPaymentSecondActivity$$ViewBinder<T extends LivingPaymentSecondActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_payment_monery, "field 'tvPaymentMonery'");
    target.tvPaymentMonery = finder.castView(view, R.id.tv_payment_monery, "field 'tvPaymentMonery'");
    view = finder.findRequiredView(source, R.id.tv_pay_unit, "field 'tvPayUnit'");
    target.tvPayUnit = finder.castView(view, R.id.tv_pay_unit, "field 'tvPayUnit'");
    view = finder.findRequiredView(source, R.id.tv_pay_id, "field 'tvPayId'");
    target.tvPayId = finder.castView(view, R.id.tv_pay_id, "field 'tvPayId'");
    view = finder.findRequiredView(source, R.id.tv_pay_name, "field 'tvPayName'");
    target.tvPayName = finder.castView(view, R.id.tv_pay_name, "field 'tvPayName'");
    view = finder.findRequiredView(source, R.id.et_pay_monery, "field 'etPayMonery'");
    target.etPayMonery = finder.castView(view, R.id.et_pay_monery, "field 'etPayMonery'");
    view = finder.findRequiredView(source, R.id.ll_pay_monery, "field 'llPayMonery'");
    target.llPayMonery = finder.castView(view, R.id.ll_pay_monery, "field 'llPayMonery'");
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    // Butter Knife's debouncing listener drops rapid repeat clicks. The activity's own isBtn flag
    // separately blocks a second request while one is in flight.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the view fields are cleared here. The click listener set on btn_next stays on that view.
   */
  @Override public void unbind(T target) {
    target.tvPaymentMonery = null;
    target.tvPayUnit = null;
    target.tvPayId = null;
    target.tvPayName = null;
    target.etPayMonery = null;
    target.llPayMonery = null;
  }
}
