/*
 * Binds the WebView and the title TextView of a PureTextWebViewActivity to views under the given
 * source. unbind sets both fields back to null.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvito.xzcitycard.R;

public class PureTextWebViewActivity$$ViewBinder<T extends PureTextWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wv_content'");
    target.wv_content = finder.castView(view, R.id.wv_content, "field 'wv_content'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  /**
   * Clearing the fields drops the activity's references to the views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.wv_content = null;
    target.tv_title = null;
  }
}
