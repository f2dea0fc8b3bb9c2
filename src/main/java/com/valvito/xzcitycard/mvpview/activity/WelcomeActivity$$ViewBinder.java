/*
 * Looks up the pager with id vp_content in source and casts it into WelcomeActivity's vp_content
 * field. It fails with the quoted description if the view is missing or of the wrong type. unbind
 * sets the field back to null.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valvito.xzcitycard.R;

// Generated code from Butter Knife. Do not modify!
public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vp_content'");
    target.vp_content = finder.castView(view, R.id.vp_content, "field 'vp_content'");
  }

  @Override public void unbind(T target) {
    target.vp_content = null;
  }
}
