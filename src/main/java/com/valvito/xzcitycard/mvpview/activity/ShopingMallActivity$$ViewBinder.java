/*
 * Connects a ShopingMallActivity to its layout: bind finds the grid_shopping grid view and stores
 * it in the activity's field, and unbind sets that field back to null. Binding fails if the view
 * is missing.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.valvito.xzcitycard.R;

public class ShopingMallActivity$$ViewBinder<T extends ShopingMallActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_shopping, "field 'grid_shopping'");
    target.grid_shopping = finder.<GridView>castView(view, R.id.grid_shopping, "field 'grid_shopping'");
  }

  @Override public void unbind(T target) {
    target.grid_shopping = null;
  }
}
