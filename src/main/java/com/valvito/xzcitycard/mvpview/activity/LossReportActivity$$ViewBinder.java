/*
 * Binds the views of LossReportActivity by id to its fields and sends clicks on the gain-code and
 * confirm buttons to onClickView, each through a debouncing listener. bind looks the views up in
 * source, so the layout must already be set, and unbind clears the four view fields.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

public class LossReportActivity$$ViewBinder<T extends LossReportActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source; the quoted description names
        // the field in that error.
        view = finder.findRequiredView(source, R.id.et_idcardnum, "field 'et_idcardnum'");
        target.et_idcardnum = finder.castView(view, R.id.et_idcardnum, "field 'et_idcardnum'");

        view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
        target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");

        view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
        target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");

        // One lookup serves both the field cast and the click listener, since btn_gain_code is
        // both a field and a click target.
        view = finder.findRequiredView(source, R.id.btn_gain_code, "field 'btn_gain_code' and method 'onClickView'");
        target.btn_gain_code = finder.castView(view, R.id.btn_gain_code, "field 'btn_gain_code'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });


        // btn_ok has no field, only a listener, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_ok, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });


    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the listeners stay attached to the views.
        target.et_idcardnum = null;
        target.et_phone = null;
        target.et_code = null;
        target.btn_gain_code = null;

    }
}
