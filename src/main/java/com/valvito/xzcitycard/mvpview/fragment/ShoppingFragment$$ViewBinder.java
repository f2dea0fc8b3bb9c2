/*
 * Butter Knife binder for ShoppingFragment: bind finds the required order list view in the source
 * and stores it in the fragment's field, and unbind nulls that field again.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.widget.MyListView;

public class ShoppingFragment$$ViewBinder<T extends ShoppingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this quoted field description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.lv_shoping_order_list, "field 'lvShopingOrderList'");
    target.lvShopingOrderList = finder.castView(view, R.id.lv_shoping_order_list, "field 'lvShopingOrderList'");
  }

  @Override
  public void unbind(T target) {
    target.lvShopingOrderList = null;
  }
}
