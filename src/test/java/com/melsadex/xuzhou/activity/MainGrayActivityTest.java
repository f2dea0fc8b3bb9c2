/*
 * Checks the screen shown when no bracelet is bound: the step target on the first fragment reads
 * "0", and tapping the first list row opens the bracelet search screen.
 */
package com.melsadex.xuzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.Wrist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainGrayActivityTest {

    @Test
    public void showsEmptyRingsAndLeadsToBinding() throws Exception {
        Wrist.wear("13900002001");
        MainGrayActivity activity = Robolectric.buildActivity(MainGrayActivity.class).setup().get();
        TextView steps = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.target);
        assertEquals("0", steps.getText().toString());
        ListView list = activity.findViewById(R.id.pull_to_refresh);
        // ListView item positions count header views, so the header count is the position of the
        // first real row.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        assertEquals(BraceletSerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
