/*
 * Shows a two-page swipe guide with a dot indicator, then opens LoadingActivity. A user with a
 * stored id is sent on at once. Otherwise each page is a GuideFragment told its index,
 * onPageSelected highlights the matching dot, and holding on the last page starts LoadingActivity
 * once, passing on this activity's extras.
 */
package com.melsadex.xuzhou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.PreferenceUtil;
import com.melsadex.xuzhou.fragment.GuideFragment;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends FragmentActivity {

	// 翻页滑动的容器
	ViewPager mViewPager;
	private ImageView[] mImageViews;
	private LinearLayout mLayoutIndicator;
	private int pageCount = 2;
	private boolean isLastpager = false;
	private boolean isJumped = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, as the platform requires window features to be
		// requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.papa_activity_guide);
		String uId = PreferenceUtil.getUid(this);
		// A stored user id means the guide has been seen, so it forwards to loading with the same
		// extras.
		if(CommonMethod.isNotEmpty(uId)){
			startActivity(new Intent(this, LoadingActivity.class).putExtras(getIntent()));
			finish();
		}
		mLayoutIndicator = (LinearLayout) findViewById(R.id.layout_indicator);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);

		List<Fragment> fragments = new ArrayList<>();
		for (int i = 0; i < pageCount; i++) {
			Fragment guideFragment = new GuideFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("index", i );
			guideFragment.setArguments(bundle);
			fragments.add(guideFragment);
		}

		// 预加载全部页面
		mViewPager.setOffscreenPageLimit(pageCount);

		initIndicator();
		MyAdapter myAdapter = new MyAdapter(fragments, getSupportFragmentManager());

		mViewPager.setAdapter(myAdapter);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {

				// 选中某个页面的时候回调
				for (int i = 0; i < mImageViews.length; i++) {
					if (i == index) {
						mImageViews[i].setBackgroundResource(R.mipmap.guide_dot_sel);
					} else {
						mImageViews[i].setBackgroundResource(R.mipmap.guide_dot_unsel);
					}
				}
			}

			@Override
			public void onPageScrolled(int index, float offset, int offsetPixels) {
				// 滚动的时候会回调此方法, 第index个页面偏移的百分比， offset
				// 第index个页面偏移的像素offsetPixels
				if (index == pageCount - 1) {
					if (offset == 0.0 && offsetPixels == 0) {
						if (!isLastpager) {
							isLastpager = !isLastpager;
						} else {
							// 跳到加载界面
							if(!isJumped){
								isJumped = true;
								startActivity(new Intent(GuideActivity.this, LoadingActivity.class).putExtras(getIntent()));
								finish();
							}

						}
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int index) {
				// 页面的状态改变时候回调
			}
		});
	}

	/**
	 * 初始化指示器
	 */
	private void initIndicator() {
		// 初始化图片数组的引用
		mImageViews = new ImageView[pageCount];

		// 初始化指示点布局显示在下面
		for (int i = 0; i < pageCount; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams para;
			para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The 10 px left margin spaces the dots apart; array order matches page order, so
			// index i is page i.
			para.setMargins(10, 0, 0, 10);
			imageView.setLayoutParams(para);
			mImageViews[i] = imageView;
			if (i == 0) {
				mImageViews[i].setBackgroundResource(R.mipmap.guide_dot_sel);
			} else {
				mImageViews[i].setBackgroundResource(R.mipmap.guide_dot_unsel);
			}
			// 把元素加到视图中
			mLayoutIndicator.addView(mImageViews[i]);
		}
	}

	class MyAdapter extends FragmentPagerAdapter {

		private List<Fragment> mFragments;

		/**
		 * Chains to the one-argument constructor to reach super, then stores the fragment list
		 * that getItem and getCount read.
		 */
		public MyAdapter(List<Fragment> fragments, FragmentManager fm) {
			this(fm);
			this.mFragments = fragments;
		}

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			return mFragments.get(index);
		}

		// 有多少页
		@Override
		public int getCount() {
			return mFragments.size();
		}
	}

}
