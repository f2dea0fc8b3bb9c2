/*
 * Three-page onboarding screen. onCreate inflates the pages once into mViews, wires the enter
 * button on the last page, and installs a PagerAdapter that hands out those same views. Each
 * page's picture is loaded with Glide when the page is instantiated. Tapping enter opens
 * LoginActivity, stores isFirstLoad as false and finishes this activity. onDestroy detaches the
 * pages' children and frees their drawing caches.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity {

    @Bind(R.id.vp_content)
    ViewPager vp_content;
    private ArrayList<View> mViews;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        mViews = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with a null parent gives standalone views, which the adapter later adds to the
        // pager itself.
        View view1 = inflater.inflate(R.layout.item_welcome_view1, null, false);
        View view2 = inflater.inflate(R.layout.item_welcome_view2, null, false);
        View view3 = inflater.inflate(R.layout.item_welcome_view3, null, false);
        mViews.add(view1);
        mViews.add(view2);
        mViews.add(view3);
        //点击进入按钮进入登录界面
        Button btn_enter = (Button) view3.findViewById(R.id.btn_enter);
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(LoginActivity.class);
                // Stores false under isFirstLoad before finish, so the value is written even
                // though this activity is leaving.
                SecureSharedPreferences.putBoolean("isFirstLoad", false);
                finish();
            }
        });
        vp_content.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            // Pages are the cached views rather than new ones, so Glide reloads the picture each
            // time a page is instantiated. getCount keeps positions between 0 and 2, which the
            // switch covers.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mViews.get(position);
                ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
                switch (position) {
                    case 0:
                        Glide.with(WelcomeActivity.this).load(R.drawable.bg_onboarding1).into(iv_pic);
                        break;
                    case 1:
                        Glide.with(WelcomeActivity.this).load(R.drawable.bg_onboarding2).into(iv_pic);
                        break;
                    case 2:
                        Glide.with(WelcomeActivity.this).load(R.drawable.bg_onboarding3).into(iv_pic);
                        break;
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                View view = mViews.get(position);
                container.removeView(view);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key object, so an identity
                // comparison is enough.
                return view == object;
            }
        });
        vp_content.setCurrentItem(0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches each page's child views and frees its drawing cache as the activity is
        // destroyed.
        if (mViews != null && mViews.size() > 0) {
            for (View view : mViews) {
                if (view instanceof ViewGroup) {
                    ((ViewGroup) view).removeAllViews();
                }
                view.destroyDrawingCache();
            }
            for (View view : mViews) {
                view = null;
            }
        }
    }

    @Override
    protected CharSequence getTopTitle() {
        return null;
    }
}
