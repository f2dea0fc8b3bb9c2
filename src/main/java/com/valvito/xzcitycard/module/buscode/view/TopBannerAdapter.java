/*
 * Supplies the top banner's slides as rounded image views, each loading the image named by one
 * string in the data list. The banner library calls onCreateHolder to build a view and onBindView
 * to fill it. The constructors store the radius and background colour resource that onCreateHolder
 * reads. Unlike the bottom banner, the default background is red_citizen, there is no minimum
 * height, and each bound URL is logged.
 */
package com.valvito.xzcitycard.module.buscode.view;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.util.GlideUtils;
import com.valvito.xzcitycard.widget.RoundImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class TopBannerAdapter extends BannerAdapter<String, TopBannerAdapter.BannerViewHolder> {
    /**
     * Corner radius passed unchanged to setRadius; it stays 0 with the one-argument constructor.
     */
    private int radiusDp;
    private int bgColorResId;

    public TopBannerAdapter(List<String> data) {
        super(data);
    }

    public TopBannerAdapter(List<String> data, int radiusDp) {
        super(data);
        this.radiusDp = radiusDp;
    }

    public TopBannerAdapter(List<String> data, int bgColorResId, int radiusDp) {
        super(data);
        this.bgColorResId = bgColorResId;
        this.radiusDp = radiusDp;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RoundImageView roundImageView = new RoundImageView(parent.getContext());
        roundImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        roundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        roundImageView.setBackgroundResource(R.drawable.ic_def_bg);
        // A value of 0 means no colour was given, so the red_citizen resource is used instead.
        if (bgColorResId != 0) {
            roundImageView.setBgColor(roundImageView.getResources().getColor(bgColorResId));
        } else {
            roundImageView.setBgColor(roundImageView.getResources().getColor(R.color.red_citizen));
        }
        roundImageView.setRadius(radiusDp);
        roundImageView.postInvalidate();
        return new TopBannerAdapter.BannerViewHolder(roundImageView);
    }


    @Override
    public void onBindView(TopBannerAdapter.BannerViewHolder holder, String data, int position, int size) {
        // Logs each bound image string at info level under the tag "--->".
        Log.i("--->", "onBindView: " + data);
        GlideUtils.loadHomeTopBannerBg(holder.imageView, data);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
