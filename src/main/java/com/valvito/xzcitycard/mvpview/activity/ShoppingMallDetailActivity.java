/*
 * Shows one mall item. onCreate injects the presenter, sets the layout, reads the ShoppingMall
 * extra and starts the presenter request, which answers through onSuccess. onSuccess fills the
 * title, price and description texts, swaps in the image URL list that SectionsPagerAdapter reads
 * from imgUrls, refreshes the pager and rebuilds the dot indicator. The quantity in num starts at
 * 1 and only the minus and plus buttons change it. setButtonColor disables minus at 1, and buy
 * opens MyAddressManagerActivity.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.ShoppingDetailMall;
import com.valvito.xzcitycard.bean.ShoppingMall;
import com.valvito.xzcitycard.mvppresenter.ShoppingDetailMallPresenter;
import com.valvito.xzcitycard.mvpview.ShoppingDetailMallMvpView;
import com.valvito.xzcitycard.utils.Density;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 描述 商品详情界面
 */

public class ShoppingMallDetailActivity extends BaseActivity implements ShoppingDetailMallMvpView {

    @Bind(R.id.vp_shopping_img)
    ViewPager vp_shopping_img;
    @Bind(R.id.rg_indicator)
    RadioGroup rg_indicator;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.text_monery)
    TextView text_monery;
    @Bind(R.id.text_content)
    TextView text_content;
    @Bind(R.id.text_num)
    TextView text_num;
    ShoppingMall shoppingMall;
    @Bind(R.id.btn_buy)
    Button btn_buy;
    @Bind(R.id.btn_reduce)
    Button btn_reduce;
    @Bind(R.id.btn_plus)
    Button btn_plus;

    /**
     * Starts empty, so the pager has no pages until onSuccess replaces this list. The adapter
     * reads this field on every call, so it sees the replacement.
     */
    private ArrayList<String> imgUrls = new ArrayList<>();
    /**
     * Quantity shown in text_num. Because the minus button is disabled at 1, clicks keep the value
     * at 1 or above.
     */
    int num = 1;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    @Inject
    ShoppingDetailMallPresenter mShoppingDetailMallPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initData, which calls the injected presenter.
        getComponent().inject(this);
        setContentView(R.layout.activity_shopping_mall_detail);
        Intent intent = getIntent();
        shoppingMall = (ShoppingMall) intent.getSerializableExtra(ShopingMallActivity.TAG);
        // initView works on the bound views, so it runs after setContentView. initData runs last
        // because its callback refreshes the adapter that initView creates.
        initView();
        initData();
    }

    private void initView() {
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        vp_shopping_img.setAdapter(mSectionsPagerAdapter);
        text_num.setText(num+"");
        setButtonColor();
    }

    private void initData() {
        mShoppingDetailMallPresenter.getShoppingDetailMall();
    }

    @OnClick({R.id.btn_buy,R.id.btn_reduce,R.id.btn_plus})
    public void onClickView(View v){
       switch (v.getId()){
           case R.id.btn_reduce:
               // Pre-decrement changes num before it is shown. From 2 this displays 1, and
               // setButtonColor then greys out and disables minus.
               text_num.setText(--num+"");
               setButtonColor();
               break;
           case R.id.btn_plus:
               text_num.setText(++num+"");//++a   先加1后使用
               setButtonColor();
               break;
           case R.id.btn_buy:
               launch(MyAddressManagerActivity.class);
               break;
       }
    }

    /**
     * Keeps the minus button in step with num. Above 1 it is dark and clickable; at exactly 1 it
     * is grey and not clickable, which is what stops num dropping below 1. A value under 1 matches
     * neither branch and leaves the button as it was.
     */
    private void setButtonColor() {
        if(num>1){
            btn_reduce.setBackgroundResource(R.color.m_black_color);
            btn_reduce.setClickable(true);
        } else if(num==1){
            btn_reduce.setBackgroundResource(R.color.grey_4a4a4a);
            btn_reduce.setClickable(false);
        }
    }

    @Override
    protected CharSequence getTopTitle() {
        return "徐州市民卡";
    }

    @Override
    public void onSuccess(ShoppingDetailMall shoppingDetailMall) {
        text_title.setText(shoppingDetailMall.getTitle());
        text_monery.setText("$" + shoppingDetailMall.getMonery());
        text_content.setText(shoppingDetailMall.getContent());
        // notifyDataSetChanged must follow the list swap so the pager rereads getCount and builds
        // pages for the new URLs. setIndicator gets the same list, so the dot count matches the
        // page count.
        imgUrls=shoppingDetailMall.getImgUrl();
        mSectionsPagerAdapter.notifyDataSetChanged();
        setIndicator(imgUrls);
    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mShoppingDetailMallPresenter};
    }

    /**
     * 使用圆圈形式作为指示器
     *
     * @param imgUrls 图片地址列表，其长度决定了指示器的数量
     */
    private void setIndicator(ArrayList<String> imgUrls) {
        // With zero or one image the group is hidden, and no dots or page listener are added.
        if (imgUrls.size() <= 1) {
            rg_indicator.setVisibility(View.GONE);
        } else {
            rg_indicator.setVisibility(View.VISIBLE);
            vp_shopping_img.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Checks the dot for the selected page, and the RadioGroup unchecks the others.
                // The modulo keeps the index within the dot count: with 3 URLs, page 2 checks dot
                // 2.
                @Override
                public void onPageSelected(int position) {
                    // 切换指示器
                    if (rg_indicator.getChildCount() > 1) {
                        ((RadioButton) rg_indicator.getChildAt(position % imgUrls.size())).setChecked(true);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Clears dots left from an earlier call before adding one per URL.
            rg_indicator.removeAllViews();

            for (int i = 0; i < imgUrls.size(); i++) {
                RadioButton rb = new RadioButton(this);
                // 代码动态设置指示器的大小和间距
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(Density.of(this, 8), Density.of(this, 8));
                // Each dot is 8 dp square, and every dot after the first gets an 8 dp left margin.
                // Three images therefore take 3×8 + 2×8 = 40 dp.
                if (i > 0) {
                    params.setMargins(Density.of(this, 8), 0, 0, 0);
                }
                rb.setLayoutParams(params);
                // 去除单选按钮
                rb.setButtonDrawable(new ColorDrawable());
                // 颜色选择器，圆圈形状
                rb.setBackgroundResource(R.drawable.shape_oval_primary_stroke2solid_sel);
                // 拦截触摸，指示器不响应点击
                rb.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Consuming every touch stops the user from checking a dot directly, so
                        // only page changes move the selection.
                        return true;
                    }
                });
                rg_indicator.addView(rb);
            }

            ((RadioButton) rg_indicator.getChildAt(0)).setChecked(true);
        }
    }

    /**
     * Builds one PlaceholderFragment per URL. As a non-static inner class it reads the activity's
     * current imgUrls, and getItem expects a position below getCount.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            String url = imgUrls.get(position);
            return PlaceholderFragment.newInstance(url);
        }

        @Override
        public int getCount() {
            return imgUrls.size();
        }
    }

    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_IMAGE_URL = "image_url";

        /**
         * The URL travels in the arguments Bundle because the framework restores arguments when it
         * recreates a fragment through its no-argument constructor.
         */
        public static PlaceholderFragment newInstance(String imageUrl) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putString(ARG_IMAGE_URL, imageUrl);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_shopping_img, container, false);
            ImageView iv = (ImageView) rootView.findViewById(R.id.iv_shopping_detail);

            // Reads back the URL stored by newInstance. The Universal Image Loader singleton then
            // loads the image into iv asynchronously.
            String imageUrl = getArguments().getString(ARG_IMAGE_URL);

            ImageLoader.getInstance().displayImage(imageUrl, iv, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                }
            });


            return rootView;
        }
    }

}
