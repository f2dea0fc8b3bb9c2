/*
 * Wires the merchant-registration screen to its activity: each required view is looked up in the
 * source, cast, and stored in the activity's matching field. The code button, register button and
 * protocol text also get a debouncing click listener that forwards the clicked view to the
 * activity's onClickView, which tells them apart by id. bind has to run after the layout is in
 * place, because findRequiredView throws when an id is absent from the source. unbind clears the
 * same seven fields, so the activity stops holding the views once the screen is gone.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

public class RealToBeMerchantActivity$$ViewBinder<T extends RealToBeMerchantActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup has two steps: findRequiredView fails on a missing id, and castView checks that
    // the view is the declared widget type before it is stored in the field.
    view = (View) finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = (EditText) finder.castView(view, R.id.et_code, "field 'et_code'");
    view = (View) finder.findRequiredView(source, R.id.btn_gain_code, "field 'btn_gain_code' and method 'onClickView'");
    target.btn_gain_code = (Button) finder.castView(view, R.id.btn_gain_code, "field 'btn_gain_code'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, which helps the activity's own request flags block double submissions.
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = (EditText) finder.castView(view, R.id.et_username, "field 'et_username'");
    view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = (EditText) finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = (View) finder.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'onClickView'");
    target.btn_register = (Button) finder.castView(view, R.id.btn_register, "field 'btn_register'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    // The protocol text is clickable, so its clicks go to the same onClickView handler as the two
    // buttons.
    view = (View) finder.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol' and method 'onClickView'");
    target.tv_protocol = (TextView) finder.castView(view, R.id.tv_protocol, "field 'tv_protocol'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_username_invalid_tip, "field 'tv_username_invalid_tip'");
    target.tv_username_invalid_tip = (TextView) finder.castView(view, R.id.tv_username_invalid_tip, "field 'tv_username_invalid_tip'");
  }

  /**
   * The field list mirrors bind exactly; a view added to bind must be added here too, or the
   * activity keeps a reference to it.
   */
  @Override public void unbind(T target) {
    target.et_code = null;
    target.btn_gain_code = null;
    target.et_username = null;
    target.et_phone = null;
    target.btn_register = null;
    target.tv_protocol = null;
    target.tv_username_invalid_tip = null;
  }
}
