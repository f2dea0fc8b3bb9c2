/*
 * Loads a url into an ImageView with Glide, each helper choosing a transform. Avatars get a
 * circular crop; news pictures and the home banner background get a center crop; app icons get no
 * transform. Each request uses the view's context, so Glide ties the load to that context's
 * lifecycle.
 */
package com.valvito.xzcitycard.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载
 */
public class GlideUtils {
    public static void loadUserAvatar(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadNewsPic(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    public static void loadAppIcon(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadHomeTopBannerBg(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
    }
}
