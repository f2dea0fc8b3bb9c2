package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.jalriro.widget.downpaging.DownPagingRecyclerView;
import com.valvito.xzcitycard.R;

public class SelectCountyActivity$$ViewBinder<T extends SelectCountyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is looked up in turn; findRequiredView throws if the layout lacks that id.
    view = finder.findRequiredView(source, R.id.tv_current_address, "field 'tv_current_address'");
    target.tv_current_address = finder.<TextView>castView(view, R.id.tv_current_address, "field 'tv_current_address'");
    view = finder.findRequiredView(source, R.id.rv_county, "field 'rv_county'");
    target.rv_county = finder.<DownPagingRecyclerView>castView(view, R.id.rv_county, "field 'rv_county'");
  }

  /**
   * Both view references are cleared so the binder holds nothing after unbind.
   */
  @Override public void unbind(T target) {
    target.tv_current_address = null;
    target.rv_county = null;
  }
}
