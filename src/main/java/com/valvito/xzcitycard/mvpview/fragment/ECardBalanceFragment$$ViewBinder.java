/*
 * Binds the fragment's balance list field to the view with id lv_ecard_balance_list, failing if
 * that view is missing, and sets the field back to null in unbind.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.widget.MyListView;

public class ECardBalanceFragment$$ViewBinder<T extends ECardBalanceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_ecard_balance_list, "field 'lv_ecard_balance_list'");
    target.lv_ecard_balance_list = finder.castView(view, R.id.lv_ecard_balance_list, "field 'lv_ecard_balance_list'");
  }

  @Override
  public void unbind(T target) {
    target.lv_ecard_balance_list = null;
  }
}
