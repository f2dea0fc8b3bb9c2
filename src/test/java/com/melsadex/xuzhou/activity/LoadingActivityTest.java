/*
 * Follows the loading screen's routing for one account: with an empty profile it leads through the
 * sex, height, weight, birthday and step screens back to loading, and with a complete profile it
 * picks the gray or full main screen depending on whether a bracelet address is saved. The static
 * helpers build the launch intent and take the next started screen, which links every step of the
 * chain. A second test checks the toasts shown when the extras are missing or the username is
 * empty.
 */
package com.melsadex.xuzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melsadex.xuzhou.Bracelet;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.common.PreferenceUtil;
import com.melsadex.xuzhou.http.okhttp.resp.GetUserInfoResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    /** As the OLD MainActivity's bracelet tab starts the part. */
    static Intent fromCityCardTab(String username, String nikeName) {
        // The two values are packed in a bundle that is then added to an empty intent, so the
        // activity reads them as ordinary intent extras.
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("nikeName", nikeName);
        return new Intent().putExtras(bundle);
    }

    /**
     * Waits until the activity has started something, takes that intent and checks its target
     * class. The intent is returned so the caller can build the next screen from it.
     */
    static Intent next(Activity activity, Class<?> expected) throws Exception {
        // Peeking leaves the intent in the queue, so the intent is taken only once it exists.
        Bracelet.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void firstSignInFillsTheProfileThenOpensTheBraceletScreens() throws Exception {
        // The sign-in and profile requests below need the stub server running.
        Bracelet.startServer();
        Intent start = fromCityCardTab("13900000021", "小王");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, start).setup().get();

        // Only the sex is chosen; the height, weight, birthday and step screens are confirmed with
        // their preset values.
        UserSexActivity sex = Robolectric.buildActivity(UserSexActivity.class, next(loading, UserSexActivity.class)).setup().get();
        sex.findViewById(R.id.female).performClick();
        sex.findViewById(R.id.next).performClick();
        UserHeightActivity height = Robolectric.buildActivity(UserHeightActivity.class, next(sex, UserHeightActivity.class)).setup().get();
        height.findViewById(R.id.next).performClick();
        UserWeightActivity weight = Robolectric.buildActivity(UserWeightActivity.class, next(height, UserWeightActivity.class)).setup().get();
        weight.findViewById(R.id.next).performClick();
        UserBirthdayActivity birthday = Robolectric.buildActivity(UserBirthdayActivity.class, next(weight, UserBirthdayActivity.class)).setup().get();
        birthday.findViewById(R.id.next).performClick();
        UserStepActivity step = Robolectric.buildActivity(UserStepActivity.class, next(birthday, UserStepActivity.class)).setup().get();
        step.findViewById(R.id.next).performClick();

        // registerbase saved the profile; the part goes back to LoadingActivity to find the bracelet
        Intent back = next(step, LoadingActivity.class);
        // After the last profile screen the flow comes back to loading with action "BraceletSer",
        // the step that looks for a bracelet.
        assertEquals("BraceletSer", back.getStringExtra("action"));
        GetUserInfoResp.UserInfo info = Bracelet.userInfo(step);
        // Picking female is stored as sex "2"; the untouched height screen leads to a stored
        // height of "160".
        assertEquals("2", info.getSex());
        assertEquals("160", info.getHeight());
        assertNotNull(info.getBirthday());

        // the profile is complete: no bracelet saved -> MainGrayActivity, a saved one -> MainActivity
        LoadingActivity again = Robolectric.buildActivity(LoadingActivity.class, start).setup().get();
        next(again, MainGrayActivity.class);
        // The same launch intent with a saved address now routes to the full main screen, and the
        // stored Isall flag reads "1".
        PreferenceUtil.saveBlueToothAddress(again, "C0:11:22:33:44:55");
        LoadingActivity bound = Robolectric.buildActivity(LoadingActivity.class, start).setup().get();
        next(bound, MainActivity.class);
        assertEquals("1", PreferenceUtil.getIsall(bound));
    }

    @Test
    public void refusesToStartWithoutTheAccount() {
        // With no extras at all the screen shows one toast, and with an empty username a different
        // toast.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        assertEquals("参数不全", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(LoadingActivity.class, fromCityCardTab("", "小王")).setup();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
    }
}
