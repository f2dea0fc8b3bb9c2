/*
 * Binds the status text, agreement checkbox, status image and two layouts of
 * CityCardApplyTipActivity. Debounced taps on the apply button and on tv_city_btn both go to the
 * same onClick(View), which tells them apart by view ID. Only btn_apply is also kept as a field,
 * since tv_city_btn is looked up just to attach its listener. unbind therefore clears six fields
 * and leaves the click listeners on the views.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

public class CityCardApplyTipActivity$$ViewBinder<T extends com.valvito.xzcitycard.mvpview.activity.CityCardApplyTipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_apply_status, "field 'tv_apply_status'");
    target.tv_apply_status = finder.castView(view, R.id.tv_apply_status, "field 'tv_apply_status'");
    view = finder.findRequiredView(source, R.id.cb_agree, "field 'cb_agree'");
    target.cb_agree = finder.castView(view, R.id.cb_agree, "field 'cb_agree'");
    view = finder.findRequiredView(source, R.id.iv_applay_img, "field 'ivApplayImg'");
    target.ivApplayImg = finder.castView(view, R.id.iv_applay_img, "field 'ivApplayImg'");
    view = finder.findRequiredView(source, R.id.ll_display, "field 'llDisplay'");
    target.llDisplay = finder.castView(view, R.id.ll_display, "field 'llDisplay'");
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail'");
    target.llDetail = finder.castView(view, R.id.ll_detail, "field 'llDetail'");
    // The view local is reused: the listener below is attached to btn_apply before the variable is
    // reassigned to tv_city_btn.
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onClick'");
    target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onClick(view);
      }
    });
    // Like every ID here, this one must exist in the inflated layout, or findRequiredView fails
    // with the quoted description.
    view = finder.findRequiredView(source, R.id.tv_city_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_apply_status = null;
    target.cb_agree = null;
    target.ivApplayImg = null;
    target.llDisplay = null;
    target.llDetail = null;
    target.btnApply = null;
  }
}
