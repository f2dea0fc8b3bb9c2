/*
 * Binds the two icon and label pairs of the two-option payment screen and gives both option
 * buttons a debouncing listener. Both listeners call the same target.onClick(View), which tells
 * the buttons apart by id. The buttons are not kept as fields, so unbind nulls only the four view
 * fields and leaves the listeners attached to their views.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvito.xzcitycard.R;

public class LivingPaymentDoubleActivity$$ViewBinder<T extends com.valvito.xzcitycard.mvpview.activity.LivingPaymentDoubleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_img, "field \'ivImg\'");
        target.ivImg = finder.castView(view, R.id.iv_img, "field \'ivImg\'");
        view = finder.findRequiredView(source, R.id.tv_content, "field \'tvContent\'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field \'tvContent\'");
        view = finder.findRequiredView(source, R.id.iv_img2, "field \'ivImg2\'");
        target.ivImg2 = finder.castView(view, R.id.iv_img2, "field \'ivImg2\'");
        view = finder.findRequiredView(source, R.id.tv_content2, "field \'tvContent2\'");
        target.tvContent2 = finder.castView(view, R.id.tv_content2, "field \'tvContent2\'");
        // The button is looked up only to carry a listener. It is still required, so a layout
        // without btn_front fails at bind time. DebouncingOnClickListener ignores further clicks
        // until its reset runs on the main thread, so a fast double tap starts the next screen
        // once.
        view = finder.findRequiredView(source, R.id.btn_front, "method \'onClick\'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view
                    ) {
                        // The clicked view is passed on so onClick can switch on its id and choose
                        // the prepaid or regular branch.
                        target.onClick(view);
                    }
                }
        );
        // Same wiring as the front button. Both route to one handler, so the id switch in onClick
        // is the only thing separating the two choices.
        view = finder.findRequiredView(source, R.id.btn_behind, "method \'onClick\'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view
                    ) {
                        target.onClick(view);
                    }
                }
        );
    }

    @Override
    public void unbind(T target) {
        target.ivImg = null;
        target.tvContent = null;
        target.ivImg2 = null;
        target.tvContent2 = null;
    }
}
