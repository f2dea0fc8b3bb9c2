/*
 * Drives the feedback screen for a user signed in on the server started by Bracelet.startServer.
 * An empty submit must toast a prompt and leave the screen open; a filled-in submit must finish
 * the screen and toast thanks.
 */
package com.melsadex.xuzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.melsadex.xuzhou.Bracelet;
import com.melsadex.xuzhou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserFeedBackActivityTest {

    @Test
    public void sendsFeedback() throws Exception {
        Bracelet.startServer();
        Bracelet.signIn("13900000012", "反馈");
        final UserFeedBackActivity activity = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
        activity.findViewById(R.id.submit).performClick();
        // There is no wait here: the empty-content check must toast during the click itself,
        // before any request is sent.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.content)).setText("手环很好用");
        activity.findViewById(R.id.submit).performClick();
        // The send answers later, so the test waits for the screen to finish instead of asserting
        // right after the click; the thank-you toast is read only then.
        Bracelet.waitFor(activity::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
