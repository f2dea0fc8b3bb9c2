/*
 * Connects AppiontCarHistoryActivity's swipe-refresh container and paging list to their layout
 * views by id and casts them to the field types; unbind clears both fields again.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.github.jalriro.widget.downpaging.DownPagingRecyclerView;
import com.valvito.xzcitycard.R;

public class AppiontCarHistoryActivity$$ViewBinder<T extends com.valvito.xzcitycard.mvpview.activity.AppiontCarHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srl_appoint_car, "field 'mSrl_test'");
    target.mSrl_test = finder.castView(view, R.id.srl_appoint_car, "field 'mSrl_test'");
    view = finder.findRequiredView(source, R.id.rv_appoint_car, "field 'mRv_test'");
    target.mRv_test = finder.castView(view, R.id.rv_appoint_car, "field 'mRv_test'");
  }

  /**
   * After this runs, mSrl_test is null, which is why the activity checks it for null before
   * stopping the refresh spinner.
   */
  @Override public void unbind(T target) {
    target.mSrl_test = null;
    target.mRv_test = null;
  }
}
