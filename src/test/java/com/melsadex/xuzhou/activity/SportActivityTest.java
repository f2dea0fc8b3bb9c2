/*
 * Feeds the server a day of hourly steps and a night of sleep, then checks the sport screen's
 * chart, the value shown for a tapped point, and the sport and sleep fragments. Data goes in
 * through the same upload requests the app builds, and every check waits, since the screens load
 * from the server asynchronously.
 */
package com.melsadex.xuzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsadex.xuzhou.Bracelet;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.Wrist;
import com.melsadex.xuzhou.fragment.SleepFragment;
import com.melsadex.xuzhou.fragment.SportFragment;
import com.melsadex.xuzhou.http.ProcessParam;
import com.melsadex.xuzhou.widget.achartengine.GraphicalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SportActivityTest {

    /**
     * A chart only counts once the content layout's first child is a chart view with a non-zero
     * width, that is, after it has been laid out. The tap below relies on that width.
     */
    private static boolean hasChart(View root) {
        LinearLayout content = root.findViewById(R.id.content);
        return content.getChildCount() > 0 && content.getChildAt(0) instanceof GraphicalView
                && content.getChildAt(0).getWidth() > 0;
    }

    @Test
    public void chartsTheUploadedStepsAndShowsThePointTapped() throws Exception {
        Wrist.wear("13900001901");
        // The string holds 24 hourly values, 0, 10, 20 up to 230, so the day totals 10 × 276 =
        // 2760 steps, the value expected after the tap.
        StringBuilder hours = new StringBuilder("0");
        for (int h = 1; h < 24; h++) {
            hours.append(' ').append(h * 10);
        }
        Wrist.post("http://api.example/index.php?m=Api&c=Health&a=stepsUpload",
                ProcessParam.stepsUpload(org.robolectric.RuntimeEnvironment.getApplication(), hours.toString()));
        Wrist.post("http://api.example/index.php?m=Api&c=Health&a=sleepUpload",
                ProcessParam.sleepUpload(org.robolectric.RuntimeEnvironment.getApplication(), "20", "14"));
        SportActivity activity = Robolectric.buildActivity(SportActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        Bracelet.waitFor(() -> hasChart(root));

        // today is the rightmost of the seven points; the chart's left margin is 80, its right 50
        View chart = ((LinearLayout) root.findViewById(R.id.content)).getChildAt(0);
        // The plot width is the view width minus 130, split into seven day slots, and 6.5 slots is
        // the middle of the last one; with a width of 830 this gives 80 + 100 × 6.5 = 730.
        float x = 80 + (chart.getWidth() - 130) / 7f * 6.5f;
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 100, 0));
        Bracelet.waitFor(() -> ((TextView) activity.findViewById(R.id.second_value)).getText().length() > 0);
        assertEquals("2760步", ((TextView) activity.findViewById(R.id.second_value)).getText().toString());

        // Adding the sport fragment to the same activity checks that it also draws a laid-out
        // chart.
        SportFragment sport = new SportFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sport).commitNow();
        Bracelet.waitFor(() -> hasChart(sport.getView()));

        SleepFragment sleep = new SleepFragment();
        Bundle args = new Bundle();
        args.putInt("index", 1);
        // The sleep fragment gets the "index" argument 1 before it is attached.
        sleep.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sleep).commitNow();
        // The test calls initData itself after the commit, then waits for the target text to fill.
        sleep.initData();
        TextView target = sleep.getView().findViewById(R.id.target);
        Bracelet.waitFor(() -> target.getText().length() > 0);
        // Only the beginning "8.5" of the sleep target is checked; the message shows the full text
        // if the check fails.
        assertTrue(target.getText().toString(), target.getText().toString().startsWith("8.5"));
    }
}
