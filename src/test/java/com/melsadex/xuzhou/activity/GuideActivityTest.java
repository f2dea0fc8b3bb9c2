/*
 * Walks the two-page guide to its end and checks that the user's extras are passed on to the
 * loading screen, then shows that a stored user id skips the pages. The same launch intent is used
 * for both screens, so only the saved uid changes what happens.
 */
package com.melsadex.xuzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.common.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void twoPagesThenLoading() {
        // the host hands the user over as it does to the loading screen
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class)
                .putExtra("username", "13900000001").putExtra("nikeName", "手环用户");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // The pager and the page indicator both count two.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) guide.findViewById(R.id.layout_indicator)).getChildCount());
        pager.setCurrentItem(1, false);
        // a further swipe past the last page
        pager.beginFakeDrag();
        pager.fakeDragBy(-40);
        pager.endFakeDrag();
        Intent loading = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        // The nickname extra from the launch intent reaches the loading screen unchanged.
        assertEquals("手环用户", loading.getStringExtra("nikeName"));

        // With a uid saved, a new guide screen starts loading as soon as it is set up, carrying
        // the username extra.
        PreferenceUtil.saveUid(guide, "10001");
        GuideActivity signedIn = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        loading = shadowOf(signedIn).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        assertEquals("13900000001", loading.getStringExtra("username"));
    }
}
