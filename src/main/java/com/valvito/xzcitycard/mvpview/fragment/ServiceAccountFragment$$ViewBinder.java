/*
 * Attaches the card number, the two balance labels and the transaction list of the balance layout
 * to ServiceAccountFragment fields, casting each found view to its field type; unbind clears all
 * four.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvito.xzcitycard.R;

public class ServiceAccountFragment$$ViewBinder<T extends ServiceAccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout lacking any of these ids fails here rather than at the
    // first use of the field.
    view = finder.findRequiredView(source, R.id.tv_cardnum, "field 'tv_cardnum'");
    target.tv_cardnum = finder.castView(view, R.id.tv_cardnum, "field 'tv_cardnum'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.tv_e_balance, "field 'tv_e_balance'");
    target.tv_e_balance = finder.castView(view, R.id.tv_e_balance, "field 'tv_e_balance'");
    view = finder.findRequiredView(source, R.id.lv_consume, "field 'lv_consume'");
    target.lv_consume = finder.castView(view, R.id.lv_consume, "field 'lv_consume'");
  }

  @Override public void unbind(T target) {
    target.tv_cardnum = null;
    target.tv_balance = null;
    target.tv_e_balance = null;
    target.lv_consume = null;
  }
}
