/*
 * Binds the result screen's amount, detail and number text views and sends debounced clicks of the
 * finish button to target.onClick(). The button is not kept as a field, so unbind nulls only the
 * three text views and leaves the listener on the view.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

public class LivingPaymentResultActivity$$ViewBinder<T extends com.valvito.xzcitycard.mvpview.activity.LivingPaymentResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_monery, "field \'tvMonery\'");
        target.tvMonery = finder.castView(view, R.id.tv_monery, "field \'tvMonery\'");
        view = finder.findRequiredView(source, R.id.tv_detail, "field \'tvDetail\'");
        target.tvDetail = finder.castView(view, R.id.tv_detail, "field \'tvDetail\'");
        view = finder.findRequiredView(source, R.id.tv_num, "field \'tvNum\'");
        target.tvNum = finder.castView(view, R.id.tv_num, "field \'tvNum\'");
        // btn_finish is required. A layout without it fails at bind time rather than leaving a
        // screen that cannot post its finish event.
        view = finder.findRequiredView(source, R.id.btn_finish, "method \'onClick\'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view
                    ) {
                        // Debouncing matters here: onClick posts a bus event, and a double tap
                        // passed straight through would post it twice.
                        target.onClick();
                    }
                }
        );
    }

    @Override
    public void unbind(T target) {
        target.tvMonery = null;
        target.tvDetail = null;
        target.tvNum = null;
    }
}
