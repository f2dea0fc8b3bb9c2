/*
 * Checks that tapping the agreement entry on the about screen starts WebViewActivity, that this
 * activity loads the agreement URL into its WebView, and that its left button finishes it.
 * Robolectric only records a started intent, so the test takes it from the about activity's shadow
 * and builds WebViewActivity from it by hand.
 */
package com.melsadex.xuzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.melsadex.xuzhou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserAboutActivityTest {

    @Test
    public void opensAgreementPage() {
        UserAboutActivity about = Robolectric.buildActivity(UserAboutActivity.class).setup().get();
        about.findViewById(R.id.promit).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());

        // The intent passed on from the about screen is what carries the page address, so the
        // loaded URL checked below shows it was passed through.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("http://api.example/apihtml/agreement.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        web.findViewById(R.id.btn_left).performClick();
        assertTrue(web.isFinishing());
    }
}
