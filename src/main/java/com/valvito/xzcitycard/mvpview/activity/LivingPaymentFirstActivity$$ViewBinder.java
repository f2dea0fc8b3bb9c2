/*
 * Binds the payment-unit spinner and user-number field of LivingPaymentFirstActivity and sends
 * debounced clicks of the next button to target.onClick(), which takes no view. Unbind clears only
 * the two fields. The button's listener stays on the view.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

public class LivingPaymentFirstActivity$$ViewBinder<T extends com.valvito.xzcitycard.mvpview.activity.LivingPaymentFirstActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sn_payment_unit, "field \'sn_payment_unit\'");
        target.sn_payment_unit = finder.castView(view, R.id.sn_payment_unit, "field \'sn_payment_unit\'");
        view = finder.findRequiredView(source, R.id.et_user_id, "field \'etUserId\'");
        target.etUserId = finder.castView(view, R.id.et_user_id, "field \'etUserId\'");
        // The next button is required but not stored. Its only job is to trigger the amount query,
        // so no view argument is passed on.
        view = finder.findRequiredView(source, R.id.btn_next, "method \'onClick\'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view
                    ) {
                        target.onClick();
                    }
                }
        );
    }

    @Override
    public void unbind(T target) {
        target.sn_payment_unit = null;
        target.etUserId = null;
    }
}
