/*
 * Supplies 2000 pager pages, each a fresh fragment for one period: step types get a
 * ThreeSportFragment and any other type a ThreeSleepFragment, both sharing the listener given to
 * the constructor. The page position is turned into a date passed in the fragment's arguments,
 * with the last position as the newest. setType must be called before pages are created, since
 * getItem calls equals on type.
 */
package com.melsadex.xuzhou.sport.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melsadex.xuzhou.base.view.BaseFragment;
import com.melsadex.xuzhou.sport.utils.SleepAndSportUtils;
import com.melsadex.xuzhou.sport.widget.ThreeSportListener;

public class ThreeSportViewPagerAdapter extends FragmentStatePagerAdapter {
    private String type;
    private ThreeSportListener mThreeSportListener;

    public ThreeSportViewPagerAdapter(FragmentManager fm, ThreeSportListener mThreeSportListener) {
        super(fm);
        this.mThreeSportListener = mThreeSportListener;

    }

    public void setType(String type) {
        this.type = type;

    }

    @Override
    public int getCount() {
        // Fixed page count; positions map to dates counted back from the last page.
        return 2000;
    }


    @Override
    public Fragment getItem(int position) {
        BaseFragment baseFragment;
        if (type.equals("stepsDay") || type.equals("stepsWeek") || type.equals("stepsMonth")) {

            baseFragment = new ThreeSportFragment();
            ((ThreeSportFragment) baseFragment).setSportListener(mThreeSportListener);
            Bundle bundle = new Bundle();
            bundle.putString("type", type);//save the type
            // Example for stepsDay: position 1999 gives offset 0, so the date is today's local
            // midnight plus one day, in seconds; position 1998 gives offset 7 and moves the date
            // seven days earlier.
            if (type.equals("stepsDay"))
                bundle.putString("date", (SleepAndSportUtils.getTenLongTimeWithDay((getCount() - (position + 1)) * 7) + 24 * 3600) + "");//Date
            else if (type.equals("stepsWeek"))
                bundle.putString("date", (SleepAndSportUtils.getTenLongTimeWithWeek((getCount() - (position + 1)) * 7) + 7 * 24 * 3600) + "");//Date
            else if (type.equals("stepsMonth"))
                bundle.putString("date", (SleepAndSportUtils.getTenLongTimeWithMonth((getCount() - (position + 1)) * 7) + 30 * 24 * 3600) + "");//Date

            baseFragment.setArguments(bundle);
        } else {
            // A type matching none of the three sleep names still gets a sleep fragment, but with
            // no date argument.
            baseFragment = new ThreeSleepFragment();
            ((ThreeSleepFragment) baseFragment).setThreeSportListener(mThreeSportListener);
            Bundle bundle = new Bundle();
            bundle.putString("type", type);//save the type
            if (type.equals("sleepDay"))
                bundle.putString("date", (SleepAndSportUtils.getTenLongTimeWithDay((getCount() - (position + 1)) * 7) + 24 * 3600) + "");//Date
            else if (type.equals("sleepWeek"))
                bundle.putString("date", (SleepAndSportUtils.getTenLongTimeWithWeek((getCount() - (position + 1)) * 7) + 7 * 24 * 3600) + "");//Date
            else if (type.equals("sleepMonth"))
                bundle.putString("date", (SleepAndSportUtils.getTenLongTimeWithMonth((getCount() - (position + 1)) * 7) + 30 * 24 * 3600) + "");//Date
            baseFragment.setArguments(bundle);
        }
        return baseFragment;
    }
}
