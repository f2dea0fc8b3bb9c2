/*
 * Hosts two tabs, a citizen-card page and a ride-code page, in a ViewPager bound to a TabLayout.
 * Each onCreateView inflates the layout, applies the immersion status bar, and runs initView,
 * which tracks the selected page in curIndex, then initData, which fills parallel title and
 * fragment lists that the inner adapter reads by position. The two child fragments are created
 * once and reused across view rebuilds. curIndex decides which child is refreshed when this
 * fragment resumes or becomes visible, and resetBankInfoView forwards to the citizen-card page.
 */
package com.valvito.xzcitycard.module.main.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.buscode.view.fragment.BuscodeFragment;
import com.valvito.xzcitycard.module.buscode.view.fragment.CitizenCardFragment;

import java.util.ArrayList;

public class NewBuscodeFragment extends Fragment {

    private View inflate;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    public ArrayList<String> tabTitle;
    private ArrayList<Fragment> fragments;
    private CitizenCardFragment citizenCardFragment;
    private BuscodeFragment buscodeFragment;
    private ImmersionBar immersionBar;
    /**
     * Starts at 0 to match the first page the ViewPager shows.
     */
    private int curIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This inflates a new view, without a parent, on every call, so the tabs are rebuilt
        // each time. The child fragments are created once.
        inflate = View.inflate(getActivity(), R.layout.new_buscode_fragment, null);
        initView();
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        immersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        initData();
        return inflate;
    }

    /**
     * viewpage与TabLayout绑定
     */
    private void initData() {
        // Both lists are rebuilt on each call so they always hold exactly two entries; titles and
        // fragments must be added in the same order, since the adapter indexes both by the same
        // position.
        tabTitle = new ArrayList<>();
        fragments = new ArrayList<>();
        if (citizenCardFragment == null) {
            citizenCardFragment = new CitizenCardFragment();
        }
        if (buscodeFragment == null) {
            buscodeFragment = new BuscodeFragment();
        }
        fragments.add(citizenCardFragment);
        fragments.add(buscodeFragment);
        tabTitle.add("电子市民卡");
        tabTitle.add("乘车码");
        // The child fragment manager makes the pages children of this fragment, so they follow its
        // lifecycle.
        BuscodePagerAdapter pagerAdapter = new BuscodePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Passing false means the tabs are not rebuilt automatically when the adapter's data
        // changes.
        tabLayout.setupWithViewPager(viewPager, false);
    }

    private void initView() {
        tabLayout = inflate.findViewById(R.id.bus_code_tab);
        viewPager = inflate.findViewById(R.id.bus_code_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected position matters; it drives which child is refreshed later.
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * viewPage 适配器
     */
    class BuscodePagerAdapter extends FragmentPagerAdapter {

        public BuscodePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the existing instance; FragmentPagerAdapter asks for it only when no
            // fragment is already attached for that position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Taken from the titles, which initData keeps the same size as the fragment list.
            return tabTitle.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle.get(position);
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i("-------->", "onResume: ");
        // On resume only the citizen-card page is refreshed, and only while it is the selected
        // tab.
        if (curIndex == 0){
            if (citizenCardFragment==null) return;
            citizenCardFragment.refreshData();
        }else if (curIndex == 1){
            //乘车码
            if (buscodeFragment==null)return;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("-------->", "setUserVisibleHint:0 ");
        // On becoming visible, the selected tab's child is refreshed: index 0 is the citizen card,
        // index 1 the ride code.
        if (isVisibleToUser){
            if (curIndex == 0){
                if (citizenCardFragment==null) return;
                citizenCardFragment.refreshData();
            }else if (curIndex == 1){
                //乘车码
                if (buscodeFragment==null)return;
                buscodeFragment.refreshData();
            }
        }
    }

    /**
     * 重置银行卡信息页面
     */
    public void resetBankInfoView(){
        // The check covers calls made before initData has created the citizen-card page.
        if (citizenCardFragment!=null){
            citizenCardFragment.resetBankInfoView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("--->", "onActivityResult: ");
    }

}
