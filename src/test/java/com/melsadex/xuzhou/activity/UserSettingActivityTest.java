/*
 * Opens UserSettingActivity for a signed-in user who has a saved bracelet address, then checks
 * three paths. The help entry starts WebViewActivity with a help URL. The password entry leads to
 * UserModiPassActivity, which rejects a mismatched confirmation and, on a good change, signs the
 * user out to LoadingActivity. Sign-out from the settings screen clears both the uid and the saved
 * bracelet address. Order matters: the password change empties the uid, so the user is signed in
 * again before sign-out is tested.
 */
package com.melsadex.xuzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melsadex.xuzhou.Bracelet;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.common.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {

    @Test
    public void opensHelpPasswordAndSignsOut() throws Exception {
        Bracelet.startServer();
        Bracelet.signIn("13900000041", "小赵");
        // The address is saved first so that the sign-out step can prove it gets wiped.
        PreferenceUtil.saveBlueToothAddress(RuntimeEnvironment.getApplication(), "C0:11:22:33:44:66");
        UserSettingActivity setting = Robolectric.buildActivity(UserSettingActivity.class).setup().get();

        setting.findViewById(R.id.help_container).performClick();
        Intent help = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        // The help page address travels as the "url" extra of the started WebViewActivity.
        assertEquals("http://help-server.example/apihtml/help.html", help.getStringExtra("url"));

        setting.findViewById(R.id.pass_container).performClick();
        Intent pass = shadowOf(setting).getNextStartedActivity();
        // The password screen is built from the intent the settings screen started.
        final UserModiPassActivity modi = Robolectric.buildActivity(UserModiPassActivity.class, pass).setup().get();
        ((EditText) modi.findViewById(R.id.input_login_pass)).setText("old");
        ((EditText) modi.findViewById(R.id.input_new_pass)).setText("abc123");
        ((EditText) modi.findViewById(R.id.confirm_new_pass)).setText("abc124");
        // The confirmation differs from the new password in its last character, so the submit must
        // stop at the mismatch toast.
        modi.findViewById(R.id.submit).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) modi.findViewById(R.id.confirm_new_pass)).setText("abc123");
        modi.findViewById(R.id.submit).performClick();
        // A good change signs the user out: the screen starts LoadingActivity and the stored uid
        // becomes empty.
        Bracelet.waitFor(() -> shadowOf(modi).peekNextStartedActivity() != null);
        assertEquals(LoadingActivity.class.getName(), shadowOf(modi).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PreferenceUtil.getUid(modi));

        // sign out: the confirm dialog clears the account and the bracelet, back to LoadingActivity
        Bracelet.signIn("13900000041", "小赵");
        // The user was signed in again just above, because the password change left the uid empty.
        setting.findViewById(R.id.login_out).performClick();
        // Idling the main looper runs the work posted by the click, so the confirm view is there
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm view is found through the settings activity's own window.
        setting.getWindow().getDecorView().findViewById(R.id.confirm).performClick();
        // A second idle lets the confirm click's posted work run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent out = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), out.getComponent().getClassName());
        // LoadingActivity is told through the "action" extra to go to login.
        assertEquals("login", out.getStringExtra("action"));
        assertEquals("", PreferenceUtil.getUid(setting));
        assertEquals("", PreferenceUtil.getBlueToothAddress(setting));
    }
}
