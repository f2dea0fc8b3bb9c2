/*
 * Pager adapter over a fixed list of prebuilt views. instantiateItem adds the view at a position
 * to the container and returns that same view as the page key, destroyItem removes it again, and
 * isViewFromObject matches a view to its key by identity.
 */
package com.valvito.xzcitycard.module.guide;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuidePageAdapter extends PagerAdapter {
        private List<View> list;

        public GuidePageAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of failing.
            return (null == list) ? 0 : list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(list.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            return list.get(position);
        }
    }
