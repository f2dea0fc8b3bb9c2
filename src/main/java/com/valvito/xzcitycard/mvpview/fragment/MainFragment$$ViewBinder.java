/*
 * Connects MainFragment's layout to its fields and click handler. bind looks up each required view
 * in the source, casts it to the field's type and stores it on the target. It then attaches
 * debounced click listeners to six views, and each listener forwards to target.onClickView. unbind
 * clears the thirteen view fields so the fragment stops referencing views, but it leaves the
 * listeners on the views. bind must run after the layout exists and before any field is read.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.widget.ImgViewPager;

/**
 * Generic over subclasses of MainFragment, so the same binder fills the package-visible fields of
 * any such target.
 */
public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, such as an inflated view. The quoted description
   * strings are used only to build the error message when a view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so a layout lacking any of these ids stops
    // binding at that point. The fields after it then stay unset.
    view = finder.findRequiredView(source, R.id.gv_menu, "field 'gv_menu'");
    target.gv_menu = finder.castView(view, R.id.gv_menu, "field 'gv_menu'");
    view = finder.findRequiredView(source, R.id.gv_menu2, "field 'gv_menu2'");
    target.gv_menu2 = finder.castView(view, R.id.gv_menu2, "field 'gv_menu2'");
    view = finder.findRequiredView(source, R.id.ivp_ad, "field 'ivp_ad'");
    target.ivp_ad = finder.castView(view, R.id.ivp_ad, "field 'ivp_ad'");
    view = finder.findRequiredView(source, R.id.rl_weather, "field 'rl_weather'");
    target.rl_weather = finder.castView(view, R.id.rl_weather, "field 'rl_weather'");
    view = finder.findRequiredView(source, R.id.v_source_top_line, "field 'v_source_top_line'");
    // No cast is needed because the field is declared as a plain View.
    target.v_source_top_line = view;
    view = finder.findRequiredView(source, R.id.iv_weather, "field 'iv_weather'");
    target.iv_weather = finder.castView(view, R.id.iv_weather, "field 'iv_weather'");
    view = finder.findRequiredView(source, R.id.tv_weather_degree, "field 'tv_weather_degree'");
    target.tv_weather_degree = finder.castView(view, R.id.tv_weather_degree, "field 'tv_weather_degree'");
    view = finder.findRequiredView(source, R.id.iv_weather_dragger, "field 'iv_weather_dragger'");
    target.iv_weather_dragger = finder.castView(view, R.id.iv_weather_dragger, "field 'iv_weather_dragger'");
    view = finder.findRequiredView(source, R.id.tv_temperature_scope, "field 'tv_temperature_scope'");
    target.tv_temperature_scope = finder.castView(view, R.id.tv_temperature_scope, "field 'tv_temperature_scope'");
    view = finder.findRequiredView(source, R.id.tv_air_quality, "field 'tv_air_quality'");
    target.tv_air_quality = finder.castView(view, R.id.tv_air_quality, "field 'tv_air_quality'");
    view = finder.findRequiredView(source, R.id.sv_content, "field 'sv_content'");
    target.sv_content = finder.castView(view, R.id.sv_content, "field 'sv_content'");
    view = finder.findRequiredView(source, R.id.iv_banner2, "field 'iv_banner2'");
    target.iv_banner2 = finder.castView(view, R.id.iv_banner2, "field 'iv_banner2'");
    view = finder.findRequiredView(source, R.id.tv_county, "field 'tv_county'");
    target.tv_county = finder.castView(view, R.id.tv_county, "field 'tv_county'");
    // The same local view variable is reused for each lookup. Here the description names the
    // handler method instead of a field, because this view is only used to attach a listener.
    view = finder.findRequiredView(source, R.id.rl_top_weather, "method 'onClickView'");
    // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
    // handled, so a quick double tap calls onClickView once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_topright_order, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_topright_mine, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_top_menu_left, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_top_menu_right, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_county, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the listeners still hold the target until their views are
   * discarded.
   */
  @Override public void unbind(T target) {
    target.gv_menu = null;
    target.gv_menu2 = null;
    target.ivp_ad = null;
    target.rl_weather = null;
    target.v_source_top_line = null;
    target.iv_weather = null;
    target.tv_weather_degree = null;
    target.iv_weather_dragger = null;
    target.tv_temperature_scope = null;
    target.tv_air_quality = null;
    target.sv_content = null;
    target.iv_banner2 = null;
    target.tv_county = null;
  }
}
