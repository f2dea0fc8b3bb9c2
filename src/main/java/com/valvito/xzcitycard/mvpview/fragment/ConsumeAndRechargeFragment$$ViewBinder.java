/*
 * Binds the fragment's order list field to the view with id lv_shoping_order_list, failing if that
 * view is missing, and clears the field again in unbind so the view is no longer held.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valvito.xzcitycard.R;

public class ConsumeAndRechargeFragment$$ViewBinder<T extends ConsumeAndRechargeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_shoping_order_list, "field 'lvShopingOrderList'");
    target.lvShopingOrderList = finder.castView(view, R.id.lv_shoping_order_list, "field 'lvShopingOrderList'");
  }

  @Override
  public void unbind(T target) {
    target.lvShopingOrderList = null;
  }
}
