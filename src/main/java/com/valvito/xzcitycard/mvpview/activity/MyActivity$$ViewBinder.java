/*
 * Connects MyActivity's layout to its fields and to one shared click handler. bind finds each
 * required view in source, casts the views backed by fields, and attaches a debouncing listener
 * that forwards every tap to onClickView, which then switches on the view id. Five views get both
 * a field and a listener, three get only a field, and six get only a listener.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.widget.BarLineLayout;

public class MyActivity$$ViewBinder<T extends MyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with the quoted description if the layout lacks the id, so every id here
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_nikename, "field 'tv_nikename'");
    target.tv_nikename = finder.castView(view, R.id.tv_nikename, "field 'tv_nikename'");
    view = finder.findRequiredView(source, R.id.bll_bind_citycard, "field 'bll_bind_citycard' and method 'onClickView'");
    // castView converts the view to the field's declared type, BarLineLayout here; a view of any
    // other type fails at this point.
    target.bll_bind_citycard = finder.castView(view, R.id.bll_bind_citycard, "field 'bll_bind_citycard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bll_merchant, "field 'bll_merchant' and method 'onClickView'");
    target.bll_merchant = finder.castView(view, R.id.bll_merchant, "field 'bll_merchant'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bll_my_cardcode, "field 'bll_my_cardcode' and method 'onClickView'");
    target.bll_my_cardcode = finder.castView(view, R.id.bll_my_cardcode, "field 'bll_my_cardcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bll_apply_huicard, "field 'bll_apply_huicard' and method 'onClickView'");
    target.bll_apply_huicard = finder.castView(view, R.id.bll_apply_huicard, "field 'bll_apply_huicard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The merchant badge only gets a field and no listener; MyActivity toggles its visibility by
    // user type and by events.
    view = finder.findRequiredView(source, R.id.iv_merchant_sign, "field 'iv_merchant_sign'");
    target.iv_merchant_sign = finder.castView(view, R.id.iv_merchant_sign, "field 'iv_merchant_sign'");
    // iv_right gets a listener even while hidden; MyActivity also marks it non-clickable for users
    // of type "0".
    view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onClickView'");
    target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // From here on the views need no field, only the listener, so the description names just the
    // method.
    view = finder.findRequiredView(source, R.id.bll_my_info, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bll_my_order, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bll_my_address, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bll_about_us, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bll_question_feedback, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The logout button is the last listener; through onClickView it leads to mPresenter.logout.
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears only the eight fields; views bound only for clicks keep their listeners.
    target.tv_phone = null;
    target.tv_nikename = null;
    target.bll_bind_citycard = null;
    target.bll_merchant = null;
    target.bll_my_cardcode = null;
    target.bll_apply_huicard = null;
    target.iv_merchant_sign = null;
    target.iv_right = null;
  }
}
