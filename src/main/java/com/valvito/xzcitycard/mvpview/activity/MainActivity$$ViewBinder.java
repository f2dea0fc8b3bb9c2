/*
 * Connects MainActivity's five tab check boxes and its pager to views found in the layout, and
 * lets them go again. bind looks up each view through the given finder and casts it into the
 * matching target field. Each check box also gets a click listener that forwards to
 * target.onButton; the pager gets no listener. unbind clears the same six fields, so it is meant
 * to follow a bind on the same target.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.widget.NoScrollViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.cb_main, "field 'cb_main' and method 'onButton'");
    target.cb_main = finder.castView(view, R.id.cb_main, "field 'cb_main'");
    // The debouncing listener collapses rapid repeated taps before they reach onButton, so one tap
    // switches the tab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_mall, "field 'cb_mall' and method 'onButton'");
    target.cb_mall = finder.castView(view, R.id.cb_mall, "field 'cb_mall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_bluedevice, "field 'cb_bluedevice' and method 'onButton'");
    target.cb_bluedevice = finder.castView(view, R.id.cb_bluedevice, "field 'cb_bluedevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_mine, "field 'cb_mine' and method 'onButton'");
    target.cb_mine = finder.castView(view, R.id.cb_mine, "field 'cb_mine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_xiaofeiyouhui, "field 'cb_xiaofeiyouhui' and method 'onButton'");
    target.cb_xiaofeiyouhui = finder.castView(view, R.id.cb_xiaofeiyouhui, "field 'cb_xiaofeiyouhui'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButton(p0);
      }
    });
    // The pager is only bound to its field, because no click method is declared for vp_content.
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vp_content'");
    target.vp_content = finder.castView(view, R.id.vp_content, "field 'vp_content'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.cb_main = null;
    target.cb_mall = null;
    target.cb_bluedevice = null;
    target.cb_mine = null;
    target.cb_xiaofeiyouhui = null;
    target.vp_content = null;
  }
}
