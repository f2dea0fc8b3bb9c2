/*
 * Binds the invitation screen's phone field and submit button onto the activity once its layout is
 * in place, and nulls both references on unbind. Each lookup is required, so a layout without
 * either id makes binding fail at once instead of leaving a null field.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.valvito.xzcitycard.R;

public class InvitationCodeActivity$$ViewBinder<T extends com.valvito.xzcitycard.mvpview.activity.InvitationCodeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_phone, "field \'et_phone\'");
        // castView checks that the found view fits the field's declared type, here EditText, so a
        // mismatched widget in the layout also fails during bind.
        target.et_phone = finder.castView(view, R.id.et_phone, "field \'et_phone\'");
        view = finder.findRequiredView(source, R.id.btn_gain_code, "field \'btn_gain_code\'");
        target.btn_gain_code = finder.castView(view, R.id.btn_gain_code, "field \'btn_gain_code\'");
    }

    @Override
    public void unbind(T target) {
        target.et_phone = null;
        target.btn_gain_code = null;
    }
}
