/*
 * Looks up the activity's views in a layout source, stores eleven of them in the activity's fields
 * and sends clicks from eight views to the activity's single onClick(View), which tells them apart
 * by id. Every lookup is required. A missing id, or a view of the wrong type, makes bind throw an
 * error whose description string names the field or method. bind must therefore run only once the
 * layout holding these ids is in place. unbind clears only the stored fields and leaves the click
 * listeners on the views.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

/**
 * T is bounded to the activity so the binder can write the activity's package-visible view fields
 * directly.
 */
public class ImprovePersonInfoActivity$$ViewBinder<T extends ImprovePersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The gain-code button is the only view that is both kept in a field and given a listener, so
    // its description names both.
    view = finder.findRequiredView(source, R.id.btn_gain_code, "field 'btn_gain_code' and method 'onClick'");
    target.btn_gain_code = finder.castView(view, R.id.btn_gain_code, "field 'btn_gain_code'");
    // DebouncingOnClickListener ignores a click that follows another too quickly. doClick then
    // forwards the tapped view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to the code field the views are only stored and none gets a listener.
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'et_tel'");
    target.et_tel = finder.castView(view, R.id.et_tel, "field 'et_tel'");
    view = finder.findRequiredView(source, R.id.tv_nation, "field 'tv_nation'");
    target.tv_nation = finder.castView(view, R.id.tv_nation, "field 'tv_nation'");
    view = finder.findRequiredView(source, R.id.tv_county, "field 'tv_county'");
    target.tv_county = finder.castView(view, R.id.tv_county, "field 'tv_county'");
    view = finder.findRequiredView(source, R.id.tv_street, "field 'tv_street'");
    target.tv_street = finder.castView(view, R.id.tv_street, "field 'tv_street'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
    target.et_address = finder.castView(view, R.id.et_address, "field 'et_address'");
    // Clicks for these two image areas are wired to the ll_ containers further down, not to the
    // image views themselves.
    view = finder.findRequiredView(source, R.id.iv_reverse_idcard, "field 'iv_reverse_idcard'");
    target.iv_reverse_idcard = finder.castView(view, R.id.iv_reverse_idcard, "field 'iv_reverse_idcard'");
    view = finder.findRequiredView(source, R.id.iv_noreverse_idcard, "field 'iv_noreverse_idcard'");
    target.iv_noreverse_idcard = finder.castView(view, R.id.iv_noreverse_idcard, "field 'iv_noreverse_idcard'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    // The rl_ and ll_ containers and the apply button are click targets only and have no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_nation, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_county, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_street, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_reverse_idcard, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_noreverse_idcard, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_apply, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the eleven stored references so the activity stops holding the views. The listeners set
   * in bind stay attached.
   */
  @Override public void unbind(T target) {
    target.btn_gain_code = null;
    target.et_name = null;
    target.tv_sex = null;
    target.et_tel = null;
    target.tv_nation = null;
    target.tv_county = null;
    target.tv_street = null;
    target.et_address = null;
    target.iv_reverse_idcard = null;
    target.iv_noreverse_idcard = null;
    target.et_code = null;
  }
}
