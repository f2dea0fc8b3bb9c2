/*
 * Opens the three developer screens one after another and pokes each once: the test screen's first
 * content view starts loading, the chart demo reacts to a drag, and the pop-up demo shows a wheel
 * dialog whose close button raises a toast. Everything runs on the main thread, with no waiting.
 */
package com.melsadex.xuzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.widget.achartengine.GraphicalView;
import com.melsadex.xuzhou.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The part's test and demo screens open and do what they show. */
@RunWith(RobolectricTestRunner.class)
public class DevScreensTest {

    @Test
    public void testDemoAndPopUpScreensOpen() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        ((android.view.ViewGroup) test.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(test).getNextStartedActivity().getComponent().getClassName());

        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        // The demo chart is the first child of the content layout, and the touch events are sent
        // to it directly.
        GraphicalView chart = (GraphicalView) ((LinearLayout) demo.findViewById(R.id.content)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A down at x 300 followed by an up at x 100, 50 ms later, is a leftward drag of 200
        // pixels.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        // After the drag the chart's renderer holds exactly seven x-axis text labels.
        assertTrue(chart.getRenderer().xTextLabels.size() == 7);

        PopUpDialogTest popUp = Robolectric.buildActivity(PopUpDialogTest.class).setup().get();
        ((android.view.ViewGroup) popUp.findViewById(android.R.id.content)).getChildAt(0).performClick();
        View decor = popUp.getWindow().getDecorView();
        // The dialog's wheel adapter starts at the item "10".
        assertEquals("10", ((WheelView) decor.findViewById(R.id.wheel_view)).getAdapter().getItem(0));
        decor.findViewById(R.id.close).performClick();
        assertEquals("点击了", ShadowToast.getTextOfLatestToast());
    }
}
