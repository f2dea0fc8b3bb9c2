/*
 * Wires the views of the mine screen layout into a MineFragment and sends their clicks back to it.
 * bind looks up each id inside source through the finder and casts it into the matching field of
 * target. For clickable ids it attaches a listener whose only job is to call target.onClickView
 * with the clicked view, so all fourteen click targets share one dispatcher that switches on the
 * view id. Six of those targets are looked up only for their listener and have no field. unbind
 * clears the eleven view fields again and must follow bind for the same target.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.widget.BarLineLayout;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: the description string, such as "field 'tv_logout' and method
   * 'onClickView'", names what needed the id and goes into the error when the layout lacks it.
   * Renaming an id in the layout or in the fragment therefore has to be matched here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    // castView casts to the declared field type, so a layout whose tv_phone is not a TextView
    // fails here during binding rather than later, when the fragment first uses the field.
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_nikename, "field 'tv_nikename'");
    target.tv_nikename = finder.castView(view, R.id.tv_nikename, "field 'tv_nikename'");
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tv_logout' and method 'onClickView'");
    target.tv_logout = finder.castView(view, R.id.tv_logout, "field 'tv_logout'");
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread. A quick double tap on a row therefore opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bll_bind_citycard, "field 'bll_bind_citycard' and method 'onClickView'");
    target.bll_bind_citycard = finder.castView(view, R.id.bll_bind_citycard, "field 'bll_bind_citycard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bll_merchant, "field 'bll_merchant' and method 'onClickView'");
    target.bll_merchant = finder.castView(view, R.id.bll_merchant, "field 'bll_merchant'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bll_my_cardcode, "field 'bll_my_cardcode' and method 'onClickView'");
    target.bll_my_cardcode = finder.castView(view, R.id.bll_my_cardcode, "field 'bll_my_cardcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bll_invitation_code, "field 'bll_invitation_code' and method 'onClickView'");
    target.bll_invitation_code = finder.castView(view, R.id.bll_invitation_code, "field 'bll_invitation_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bll_apply_huicard, "field 'bll_apply_huicard' and method 'onClickView'");
    target.bll_apply_huicard = finder.castView(view, R.id.bll_apply_huicard, "field 'bll_apply_huicard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bll_update, "field 'bll_update' and method 'onClickView'");
    target.bll_update = finder.castView(view, R.id.bll_update, "field 'bll_update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_merchant_sign, "field 'iv_merchant_sign'");
    target.iv_merchant_sign = finder.castView(view, R.id.iv_merchant_sign, "field 'iv_merchant_sign'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onClickView'");
    target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // From here on the views are needed only as click sources. The same local is reused for each
    // one, so after bind returns only the view tree and its listeners refer to them.
    view = finder.findRequiredView(source, R.id.bll_my_info, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bll_my_order, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bll_my_address, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bll_about_us, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bll_question_feedback, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Only the fields are cleared, which drops the fragment's references to the old view tree. Views
   * and their click listeners are left as they are, and the six field-less targets need nothing.
   */
  @Override public void unbind(T target) {
    target.tv_phone = null;
    target.tv_nikename = null;
    target.tv_logout = null;
    target.bll_bind_citycard = null;
    target.bll_merchant = null;
    target.bll_my_cardcode = null;
    target.bll_invitation_code = null;
    target.bll_apply_huicard = null;
    target.bll_update = null;
    target.iv_merchant_sign = null;
    target.iv_right = null;
  }
}
