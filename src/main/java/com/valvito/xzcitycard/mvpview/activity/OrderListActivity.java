/*
 * Two-tab screen of trade records. A ViewPager pages between two ConsumeAndRechargeFragment
 * instances: trade type "1" at index 0 and "2" at index 1. Two check boxes act as tab headers and
 * stay in step with the page. initFragment tags each fragment with its type in its arguments, and
 * after a recreation it swaps in restored fragments with a matching tag. This keeps the list
 * pointing at the instances the fragment manager actually holds. Paging refreshes the selected
 * fragment and updates the headers, and tapping a header moves the pager.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.mvpview.fragment.ConsumeAndRechargeFragment;
import com.valvito.xzcitycard.mvpview.fragment.OnFragmentRefresh;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {

    @Bind(R.id.vp_content)
    ViewPager vpContent;
    @Bind(R.id.btn_chongzhi)
    CheckBox btnChongzhi;
    @Bind(R.id.btn_consume)
    CheckBox btn_consume;

    /**
     * Order matters: index 0 is btn_consume and index 1 is btnChongzhi, matching the page indices
     * used in onPageSelected.
     */
    private List<CheckBox> mCheckBoxs;
    private List<ConsumeAndRechargeFragment> fragments;
    /**
     * Key under which each fragment's trade type is stored in its arguments.
     */
    private static final String ARG_TRADE_TYPE = "order_list_trade_type";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.activity_order_list);
        // initFragment must run before initView, because the pager adapter and page listener read
        // the fragments list.
        initFragment();
        initView();
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        ConsumeAndRechargeFragment shoppingFragment1 = new ConsumeAndRechargeFragment();
        ConsumeAndRechargeFragment shoppingFragment2 = new ConsumeAndRechargeFragment();
        shoppingFragment1.setTradeType("1");//消费
        shoppingFragment2.setTradeType("2");//充值记录
        // The type is also written into the arguments Bundle, which the fragment manager keeps
        // across recreation, so restored instances can be identified below.
        tagTradeType(shoppingFragment1, "1");
        tagTradeType(shoppingFragment2, "2");

        fragments.add(shoppingFragment1);
        fragments.add(shoppingFragment2);

        // getFragments can be null when the manager holds nothing, hence the check.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment f : restored) {
                if (f instanceof ConsumeAndRechargeFragment && f.getArguments() != null) {
                    String type = f.getArguments().getString(ARG_TRADE_TYPE);
                    // Maps the stored type to its slot: "1" gives 0 and "2" gives 1. Any other or
                    // missing value gives -1, and that fragment is ignored.
                    int index = "1".equals(type) ? 0 : "2".equals(type) ? 1 : -1;
                    if (index >= 0) {
                        ((ConsumeAndRechargeFragment) f).setTradeType(type);
                        fragments.set(index, (ConsumeAndRechargeFragment) f);
                    }
                }
            }
        }

    }

    private static void tagTradeType(Fragment fragment, String tradeType) {
        // An existing Bundle is reused so its other entries survive. A new one is attached only
        // when the fragment has none.
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        args.putString(ARG_TRADE_TYPE, tradeType);
    }



    private void initView() {
        mCheckBoxs = new ArrayList<>();
        mCheckBoxs.add(btn_consume);
        mCheckBoxs.add(btnChongzhi);

        //滑动事件
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only fragments that implement OnFragmentRefresh are refreshed on selection.
                ConsumeAndRechargeFragment fragment = fragments.get(position);
                if (fragment instanceof OnFragmentRefresh) {
                    OnFragmentRefresh refreshFragment = (OnFragmentRefresh) fragment;
                    refreshFragment.onRefresh();
                }

                // Checks the header whose index equals the page and unchecks the other. For
                // example, page 1 checks btnChongzhi and unchecks btn_consume.
                for (int i = 0; mCheckBoxs != null && i < mCheckBoxs.size(); i++) {
                    CheckBox checkBox = mCheckBoxs.get(i);

                    if (position == i) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //布局
        vpContent.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the held instance from the list. FragmentStatePagerAdapter calls getItem
                // only when it needs a fragment for a position.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        vpContent.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them.
        vpContent.setOffscreenPageLimit(2);

    }



    @Override
    protected CharSequence getTopTitle() {
        // An empty title leaves the toolbar text blank.
        return "";
    }

    @OnClick({R.id.btn_consume, R.id.btn_chongzhi})
    public void onClick(View view) {
        // A CheckBox toggles itself when tapped, so tapping the header that is already checked
        // would clear it. setChecked(true) restores it, and moving the pager lets onPageSelected
        // uncheck the other header.
        switch (view.getId()) {
            case R.id.btn_consume:
                btn_consume.setChecked(true);
                vpContent.setCurrentItem(0);
                break;
            case R.id.btn_chongzhi:
                btnChongzhi.setChecked(true);
                vpContent.setCurrentItem(1);
                break;
            default:
                break;
        }
    }



}
