/*
 * Uploads hourly steps and then sleep for the user wearing the bracelet, opens ThreeSportActivity
 * and walks its day, week and month step charts and its day sleep chart. Each page loads from the
 * server, so the test waits for the chart to be laid out, taps its newest column and reads the
 * summary labels. It then renders the chart into a bitmap to check that the newest bar was drawn.
 * NATIVE graphics mode is needed so that drawing produces real pixels.
 */
package com.melsadex.xuzhou.sport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.melsadex.xuzhou.Bracelet;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.Wrist;
import com.melsadex.xuzhou.http.ProcessParam;
import com.melsadex.xuzhou.sport.utils.SleepAndSportUtils;
import com.melsadex.xuzhou.sport.widget.ThreeSportView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.support.v4.app.Fragment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThreeSportActivityTest {

    /** The chart on the newest page (the one the pager shows). */
    private static View currentChart(ThreeSportActivity activity, @IdRes int id) {
        Fragment newest = null;
        // Fragments without a view, or whose view lacks the chart, are skipped; among the rest,
        // the one with the largest "date" argument, parsed as a long, wins. When none qualifies it
        // returns null, which tapNewestColumn treats as not ready.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(id) != null && (newest == null
                    || Long.parseLong(f.getArguments().getString("date")) > Long.parseLong(newest.getArguments().getString("date")))) {
                newest = f;
            }
        }
        return newest == null ? null : newest.getView().findViewById(id);
    }

    /** Taps the rightmost column (the current day, week or month) of the chart, once it is laid out. */
    private static boolean tapNewestColumn(View chart) {
        // Returning false before layout lets the caller's wait keep polling instead of tapping at
        // zero coordinates.
        if (chart == null || chart.getWidth() == 0) {
            return false;
        }
        // The chart is treated as seven equal columns, and 6.5 sevenths is the middle of the last
        // one; for a width of 700 px, x is 650.
        float x = chart.getWidth() / 7f * 6.5f;
        // The tap lands 42 dp above the bottom; for example, at a density of 2 on a 600 px chart,
        // y is 516.
        float y = chart.getHeight() - chart.getResources().getDisplayMetrics().density * 42;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is dispatched, and the summary labels checked after the tap depend on
        // that single event.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        return true;
    }

    /** Whether the chart, drawn once its bars have grown, shows its newest bar just above the time strip. */
    private static boolean drawsNewestBar(View chart) {
        // Waiting out DURING_TIME lets the bars finish growing, so the full bar is drawn.
        Wrist.idleFor(ThreeSportView.DURING_TIME);
        Bitmap shot = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(shot));
        // The probe sits 1 dp lower than the tap point. The x below divides the width as an int
        // first: a width of 703 gives 100 × 6.5 = 650, while the tap used 652.6.
        float y = chart.getHeight() - chart.getResources().getDisplayMetrics().density * 41;
        // Any non-zero alpha at that pixel counts as a drawn bar.
        return Color.alpha(shot.getPixel((int) (chart.getWidth() / 7 * 6.5f), (int) y)) > 0;
    }

    private static String text(ThreeSportActivity activity, @IdRes int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void drawsDayWeekAndMonthChartsOfStepsAndSleepFromTheUploadedData() throws Exception {
        Wrist.wear("13900001401");
        // The values are "0 10 20 … 230", one for each of 24 hours, so the day's sum is 10 × (1 +
        // … + 23) = 10 × 276 = 2760.
        StringBuilder hours = new StringBuilder("0");
        for (int h = 1; h < 24; h++) {
            hours.append(' ').append(h * 10);
        }
        Wrist.post("http://api.example/index.php?m=Api&c=Health&a=stepsUpload",
                ProcessParam.stepsUpload(org.robolectric.RuntimeEnvironment.getApplication(), hours.toString()));
        ThreeSportActivity activity = Robolectric.buildActivity(ThreeSportActivity.class).setup().get();
        // For each range the steps sum is cleared first, so the wait cannot pass on the 2760 left
        // by the previous range.
        for (int type : new int[]{R.id.type_day, R.id.type_week, R.id.type_month}) {
            activity.findViewById(type).performClick();
            ((TextView) activity.findViewById(R.id.tv_sum_steps)).setText("");
            // the page's data comes from the server: tap the newest column once it is there
            Bracelet.waitFor(() -> tapNewestColumn(currentChart(activity, R.id.threeSportView))
                    && "2760".equals(text(activity, R.id.tv_sum_steps)));
            assertTrue(drawsNewestBar(currentChart(activity, R.id.threeSportView)));
        }

        // last Sunday's steps are last week's: this week's mean is its sum over its days so far
        Map<String, String> sunday = ProcessParam.stepsUpload(activity, hours.toString());
        // Today's upload is copied with its date moved to the Sunday before this week's Monday.
        // with(MONDAY) stays inside the ISO week, so on a Wednesday that is three days back, and
        // on a Sunday it is the Sunday a week earlier.
        sunday.put("json", sunday.get("json").replace(LocalDate.now().toString(),
                LocalDate.now().with(DayOfWeek.MONDAY).minusDays(1).toString()));
        Wrist.post("http://api.example/index.php?m=Api&c=Health&a=stepsUpload", sunday);
        activity.findViewById(R.id.type_week).performClick();
        ((TextView) activity.findViewById(R.id.tv_sum_steps)).setText("");
        Bracelet.waitFor(() -> tapNewestColumn(currentChart(activity, R.id.threeSportView))
                && !text(activity, R.id.tv_sum_steps).isEmpty());
        // The week's sum stays 2760, so the Sunday upload was not counted in this week.
        assertEquals("2760", text(activity, R.id.tv_sum_steps));
        // The mean is 2760 divided by the days of this week so far; with three days that gives
        // 920.
        assertEquals(2760 / SleepAndSportUtils.getCurrentWeekDays() + "", text(activity, R.id.tv_steps));

        // last night: 20 quarter hours of deep sleep, 14 light (8 h 30 min)
        Wrist.post("http://api.example/index.php?m=Api&c=Health&a=sleepUpload",
                ProcessParam.sleepUpload(activity, "20", "14"));
        // Switching to sleep and then to the day range brings up the sleep chart, which has its
        // own view id.
        activity.findViewById(R.id.sleep).performClick();
        activity.findViewById(R.id.type_day).performClick();
        Bracelet.waitFor(() -> tapNewestColumn(currentChart(activity, R.id.threeSleepView))
                && "8".equals(text(activity, R.id.tv_sum_sleeptime_hour)));
        assertEquals("30", text(activity, R.id.tv_sum_sleeptime_min));
        // The deep part is 20 quarter hours, which is 300 minutes, so it shows as 5 hours.
        assertEquals("5", text(activity, R.id.tv_deep_sleeptime_hour));
        assertTrue(drawsNewestBar(currentChart(activity, R.id.threeSleepView)));
    }
}
