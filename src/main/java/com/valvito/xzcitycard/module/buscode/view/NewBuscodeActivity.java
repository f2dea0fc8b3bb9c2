/*
 * Hosts two tabs, an electronic citizen card page and a ride code page, in a ViewPager linked to a
 * TabLayout. onCreate must look up the views before initData, because initData sets the adapter on
 * viewPager. The inner adapter reads tabTitle and fragments by position, so the two lists act as
 * parallel arrays.
 */
package com.valvito.xzcitycard.module.buscode.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.buscode.view.fragment.BuscodeFragment;
import com.valvito.xzcitycard.module.buscode.view.fragment.CitizenCardFragment;

import java.util.ArrayList;

public class NewBuscodeActivity extends FragmentActivity {

    private ImmersionBar immersionBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    public ArrayList<String> tabTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_buscode);
        // Runs before initData; otherwise viewPager would still be null when the adapter is set.
        initView();

        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        // titleBar offsets the toolbar below the status bar, and dark font keeps the status-bar
        // icons readable on a light background.
        immersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true).init();

        initData();
    }

    private void initData() {
        tabTitle = new ArrayList<>();
        fragments = new ArrayList<>();
        CitizenCardFragment citizenCardFragment = new CitizenCardFragment();
        BuscodeFragment buscodeFragment = new BuscodeFragment();
        fragments.add(citizenCardFragment);
        fragments.add(buscodeFragment);
        // Titles follow the same order as fragments: index 0 is the citizen card page, index 1 the
        // ride code page.
        tabTitle.add("电子市民卡");
        tabTitle.add("乘车码");
        BuscodePagerAdapter buscodePagerAdapter = new BuscodePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(buscodePagerAdapter);
        // Tab labels come from getPageTitle; false means the tabs are not rebuilt automatically
        // when the adapter changes.
        tabLayout.setupWithViewPager(viewPager,false);
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.bus_code_tab);
        viewPager = (ViewPager) findViewById(R.id.bus_code_pager);
    }
    class BuscodePagerAdapter extends FragmentPagerAdapter{

        public BuscodePagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from tabTitle, so fragments must hold at least as many entries, or
            // getItem throws IndexOutOfBoundsException.
            return tabTitle.size();
        }
    }
}
