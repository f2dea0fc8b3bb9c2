/*
 * Binds the ID number field and header image of CityCardApplyActivity, and sends debounced taps on
 * the apply button to onClick(View) with the tapped view, so the activity can switch on its ID.
 * The button is not kept in a field, so unbind clears only the two bound fields.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

public class CityCardApplyActivity$$ViewBinder<T extends com.valvito.xzcitycard.mvpview.activity.CityCardApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_idcardnum, "field 'et_idcardnum'");
    target.et_idcardnum = finder.castView(view, R.id.et_idcardnum, "field 'et_idcardnum'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    // The description names only the method, so a missing btn_apply fails binding with a message
    // about onClick.
    view = finder.findRequiredView(source, R.id.btn_apply, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_idcardnum = null;
    target.ivImg = null;
  }
}
