package com.melsadex.xuzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.common.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void twoPagesThenLoading() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) guide.findViewById(R.id.layout_indicator)).getChildCount());
        pager.setCurrentItem(1, false);
        // a further swipe past the last page
        pager.beginFakeDrag();
        pager.fakeDragBy(-40);
        pager.endFakeDrag();
        assertEquals(LoadingActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        PreferenceUtil.saveUid(guide, "10001");
        GuideActivity signedIn = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(LoadingActivity.class.getName(), shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
    }
}
