/*
 * Connects the main activity's layout views to its fields and routes their clicks to one handler,
 * using ButterKnife's finder. bind runs each lookup in sequence: it finds a required view by id,
 * casts it to the field's type, and stores it on the target. For clickable views it also attaches
 * a debouncing listener that forwards to target.onClickView. Nine views get click listeners. Five
 * of those nine have no field, so they are looked up only to attach the listener. unbind later
 * sets the 13 view fields back to null, so the activity stops holding them once binding is
 * released.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

/**
 * The type parameter lets the same binder fill any subclass of MainNewActivity, because it only
 * touches fields and the onClickView method declared on that class.
 */
public class MainNewActivity$$ViewBinder<T extends MainNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is missing from the source layout. The quoted
    // text names the field in that error message, so a layout change that drops a view shows up at
    // bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.gv_menu, "field 'gv_menu'");
    target.gv_menu = finder.castView(view, R.id.gv_menu, "field 'gv_menu'");
    view = finder.findRequiredView(source, R.id.ivp_ad, "field 'ivp_ad'");
    target.ivp_ad = finder.castView(view, R.id.ivp_ad, "field 'ivp_ad'");
    view = finder.findRequiredView(source, R.id.rl_weather, "field 'rl_weather'");
    target.rl_weather = finder.castView(view, R.id.rl_weather, "field 'rl_weather'");
    view = finder.findRequiredView(source, R.id.v_source_top_line, "field 'v_source_top_line'");
    // No cast is needed here because the field is declared as a plain View. All the other fields
    // need castView to reach their narrower widget types.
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
    // The description covers both uses of this view, the field and the click method, so one failed
    // lookup reports both bindings.
    view = finder.findRequiredView(source, R.id.cb_main, "field 'cb_main' and method 'onClickView'");
    target.cb_main = finder.castView(view, R.id.cb_main, "field 'cb_main'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled. A quick double tap therefore calls onClickView only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_mall, "field 'cb_mall' and method 'onClickView'");
    target.cb_mall = finder.castView(view, R.id.cb_mall, "field 'cb_mall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_bluedevice, "field 'cb_bluedevice' and method 'onClickView'");
    target.cb_bluedevice = finder.castView(view, R.id.cb_bluedevice, "field 'cb_bluedevice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_mine, "field 'cb_mine' and method 'onClickView'");
    target.cb_mine = finder.castView(view, R.id.cb_mine, "field 'cb_mine'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    // This view has no field on the activity and is looked up only to wire its click. The same
    // applies to the next four ids, so unbind has nothing to clear for any of them.
    view = finder.findRequiredView(source, R.id.rl_top_weather, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_topright_order, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_topright_mine, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_top_menu_left, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_top_menu_right, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
  }

  /**
   * unbind only clears the 13 fields; the click listeners stay attached to their views. After this
   * call the activity's view fields are null, so any code that still reads them would hit a
   * NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.gv_menu = null;
    target.ivp_ad = null;
    target.rl_weather = null;
    target.v_source_top_line = null;
    target.iv_weather = null;
    target.tv_weather_degree = null;
    target.iv_weather_dragger = null;
    target.tv_temperature_scope = null;
    target.tv_air_quality = null;
    target.cb_main = null;
    target.cb_mall = null;
    target.cb_bluedevice = null;
    target.cb_mine = null;
  }
}
