/*
 * Checks the nickname editor. When started with the old name in the "nickName" extra, it shows
 * that name, saves a new one on the server, and finishes with RESULT_OK and the new name in the
 * same extra. With its field cleared, it refuses to save and shows a toast.
 */
package com.melsadex.xuzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melsadex.xuzhou.Bracelet;
import com.melsadex.xuzhou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserNameModifyActivityTest {

    @Test
    public void savesNicknameOnServer() throws Exception {
        Bracelet.startServer();
        Bracelet.signIn("13900000011", "老名字");
        final UserNameModifyActivity activity = Robolectric.buildActivity(UserNameModifyActivity.class,
                new Intent().putExtra("nickName", "老名字")).setup().get();
        EditText name = activity.findViewById(R.id.name);
        assertEquals("老名字", name.getText().toString());
        name.setText("新名字");
        activity.findViewById(R.id.save).performClick();
        // Saving waits for the server's answer, and the screen finishes only after it.
        Bracelet.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("新名字", shadowOf(activity).getResultIntent().getStringExtra("nickName"));
        // The name must also be stored in the profile that Bracelet.userInfo reads, not only
        // returned to the caller.
        assertEquals("新名字", Bracelet.userInfo(activity).getNickname());
    }

    @Test
    public void emptyNameIsRefused() {
        // No sign-in and no extra: the clear button empties the field, and the refusal toast must
        // appear at once, with no waiting on any request.
        UserNameModifyActivity activity = Robolectric.buildActivity(UserNameModifyActivity.class).setup().get();
        activity.findViewById(R.id.clear).performClick();
        activity.findViewById(R.id.save).performClick();
        assertEquals("请输入呢称", ShadowToast.getTextOfLatestToast());
    }
}
