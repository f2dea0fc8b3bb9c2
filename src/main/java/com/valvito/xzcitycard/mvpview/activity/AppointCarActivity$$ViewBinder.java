/*
 * Binds the appointment form's five view fields by id and attaches debouncing click listeners that
 * all forward to onClick. Six views get a listener: the four clickable bound views, plus
 * iv_car_history and btn_car_location. Those last two are looked up only for their listener and
 * are kept in no field. etPhone is bound without a listener. unbind nulls the five fields and
 * leaves the listeners in place.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

public class AppointCarActivity$$ViewBinder<T extends AppointCarActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the method, and it appears in the error
        // if the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.tv_car_start, "field 'tvCarStart' and method 'onClick'");
        target.tvCarStart = finder.castView(view, R.id.tv_car_start, "field 'tvCarStart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_car_end, "field 'tvCarEnd' and method 'onClick'");
        target.tvCarEnd = finder.castView(view, R.id.tv_car_end, "field 'tvCarEnd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // castView fails with an error naming the field if the view found is not of the field's
        // declared type; here that type is TextView.
        view = finder.findRequiredView(source, R.id.ll_appoint_time, "field 'll_appoint_time' and method 'onClick'");
        target.ll_appoint_time = finder.castView(view, R.id.ll_appoint_time, "field 'll_appoint_time'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.btn_car_sure, "field 'btn_car_sure' and method 'onClick'");
        target.btn_car_sure = finder.castView(view, R.id.btn_car_sure, "field 'btn_car_sure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only a listener is attached, but the lookup is still required, so the layout must
        // contain this id.
        view = finder.findRequiredView(source, R.id.iv_car_history, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_car_location, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // iv_car_history and btn_car_location have no fields, so there is nothing to clear for
        // them.
        target.tvCarStart = null;
        target.tvCarEnd = null;
        target.ll_appoint_time = null;
        target.etPhone = null;
        target.btn_car_sure = null;
    }

}
