/*
 * One guide page that shows the image picked by the "index" argument.
 */
package com.melsadex.xuzhou.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsadex.xuzhou.R;

/**
 * 引导页：参数 index 选择第几张图片
 */
public class GuideFragment extends Fragment {
    private static final int[] IMAGES = {R.mipmap.papa_guide_one, R.mipmap.papa_guide_two};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.papa_fragment_guide, container, false);
        // Missing arguments select the first image. The index wraps over the image count, so 2
        // shows the first image and 3 the second.
        int index = getArguments() == null ? 0 : getArguments().getInt("index", 0);
        ((ImageView) view.findViewById(R.id.guide_img)).setImageResource(IMAGES[index % IMAGES.length]);
        return view;
    }
}
