/*
 * Supplies banner slides as rounded image views, each showing the image named by one string in the
 * data list. The banner library calls onCreateHolder to build a slide view and onBindView to load
 * an image into it. The constructors only store the corner radius and the background colour
 * resource that onCreateHolder reads later. Changing these fields after slides are created does
 * not restyle them.
 */
package com.valvito.xzcitycard.module.buscode.view;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.util.DeviceUtil;
import com.valvito.xzcitycard.util.GlideUtils;
import com.valvito.xzcitycard.widget.RoundImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BottomBannerAdapter extends BannerAdapter<String, BottomBannerAdapter.BannerViewHolder> {
    /**
     * Colour resource id for the slide background; 0 means none was given, and onCreateHolder then
     * uses white.
     */
    private int bgColorResId;
    /**
     * Corner radius handed unchanged to setRadius; it stays 0 when the one-argument constructor is
     * used.
     */
    private int radiusDp;
    public BottomBannerAdapter(List<String> data) {
        super(data);
    }
    public BottomBannerAdapter(List<String> data,int radiusDp) {
        super(data);
        this.radiusDp = radiusDp;
    }
    public BottomBannerAdapter(List<String> data,int bgColorResId,int radiusDp) {
        super(data);
        this.bgColorResId = bgColorResId;
        this.radiusDp = radiusDp;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RoundImageView roundImageView = new RoundImageView(parent.getContext());
        roundImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Converts 72dp to pixels so the slide keeps at least that height before its image has
        // loaded.
        roundImageView.setMinimumHeight(DeviceUtil.dp2px(parent.getContext(),72));
        roundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        roundImageView.setBackgroundResource(R.drawable.ic_def_bg);
        if(bgColorResId!=0){
            roundImageView.setBgColor(roundImageView.getResources().getColor(bgColorResId));
        }else{
            roundImageView.setBgColor(roundImageView.getResources().getColor(R.color.white));
        }
        roundImageView.setRadius(radiusDp);
        roundImageView.postInvalidate();
        return new BottomBannerAdapter.BannerViewHolder(roundImageView);
    }


    @Override
    public void onBindView(BottomBannerAdapter.BannerViewHolder holder, String data, int position, int size) {
        // data is the list entry for this position; GlideUtils loads it into the holder's image
        // view.
        GlideUtils.loadHomeTopBannerBg(holder.imageView,data);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
