/*
 * Checks in Robolectric that the manifest's application is a CustomApp and that
 * CustomApp.getInstance returns that same object. It also checks that a plain Activity gets
 * display metrics scaled to a 360dp design width.
 */
package com.valvito.xzcitycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomAppTest {

    @Test
    public void manifestApplicationStartsAndAdaptsScreens() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CustomApp);
        assertSame(RuntimeEnvironment.getApplication(), CustomApp.getInstance());
        // onCreate registered ScreenAdapter: every activity is laid out for a 360dp wide design
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        DisplayMetrics m = activity.getResources().getDisplayMetrics();
        // Width in pixels divided by density gives the width in dp; for example, 1080 px at
        // density 3.0 gives 360, and the 0.5 tolerance absorbs rounding of widthPixels.
        assertEquals(360f, m.widthPixels / m.density, 0.5f);
    }
}
