/*
 * Binds the web view and title text of the page layout into PureTextWebViewFragment fields by id,
 * casting each; unbind nulls both fields again.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvito.xzcitycard.R;

public class PureTextWebViewFragment$$ViewBinder<T extends PureTextWebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so a layout missing either id fails at bind time.
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wv_content'");
    target.wv_content = finder.castView(view, R.id.wv_content, "field 'wv_content'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override public void unbind(T target) {
    target.wv_content = null;
    target.tv_title = null;
  }
}
