/*
 * Binds the bound-card screen's text views and unbind button into the activity. Three of them
 * share one click handler, target.onClick(View): the change-card link, the loss/cancel-loss link
 * and the unbind button. That handler tells them apart by the clicked view's id, so each listener
 * passes the view through.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

public class RealBindingBusCardActivity$$ViewBinder<T extends com.valvito.xzcitycard.mvpview.activity.RealBindingBusCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required; a layout missing any of these ids makes binding fail with a
    // message naming the field.
    view = finder.findRequiredView(source, R.id.tv_bus_card, "field 'tvBusCard'");
    target.tvBusCard = finder.castView(view, R.id.tv_bus_card, "field 'tvBusCard'");
    view = finder.findRequiredView(source, R.id.tv_monery, "field 'tvMonery'");
    target.tvMonery = finder.castView(view, R.id.tv_monery, "field 'tvMonery'");
    view = finder.findRequiredView(source, R.id.tv_other_content, "field 'tvOtherContent'");
    target.tvOtherContent = finder.castView(view, R.id.tv_other_content, "field 'tvOtherContent'");
    view = finder.findRequiredView(source, R.id.tv_change_bind_card, "field 'tvChangeBindCard' and method 'onClick'");
    target.tvChangeBindCard = finder.castView(view, R.id.tv_change_bind_card, "field 'tvChangeBindCard'");
    // Debounced so that taps in quick succession are not all handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_loss_or_cancelloss, "field 'tvLossOrCancelloss' and method 'onClick'");
    target.tvLossOrCancelloss = finder.castView(view, R.id.tv_loss_or_cancelloss, "field 'tvLossOrCancelloss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.btn_unbind, "field 'btnUnbind' and method 'onClick'");
    target.btnUnbind = finder.castView(view, R.id.btn_unbind, "field 'btnUnbind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops all seven view references so the activity no longer points at the destroyed views; the
   * listeners are left on the views.
   */
  @Override public void unbind(T target) {
    target.tvBusCard = null;
    target.tvMonery = null;
    target.tvOtherContent = null;
    target.tvChangeBindCard = null;
    target.tvLossOrCancelloss = null;
    target.tvTime = null;
    target.btnUnbind = null;
  }
}
