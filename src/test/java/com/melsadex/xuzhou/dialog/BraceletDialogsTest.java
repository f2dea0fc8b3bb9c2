/*
 * Builds the four dialog types on a bare activity with the same style, sets a message on each,
 * shows it and reads the message label back. For AlertDialog and PayErrorDialog the test also
 * clicks the confirm view and records each listener call in a shared flag array, which is checked
 * once at the end. TextDialog is imported from another package than the other three.
 */
package com.melsadex.xuzhou.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.melsadex.changzhou.dialog.TextDialog;
import com.melsadex.xuzhou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BraceletDialogsTest {

    @Test
    public void dialogsShowTheirMessageAndConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        TextDialog text = new TextDialog(activity, R.style.custom_dialog2);
        text.setMessage("同步中……");
        text.show();
        assertEquals("同步中……", ((TextView) text.findViewById(R.id.tv_message)).getText().toString());

        // LoadingDialog gets a message before show and a new one after, and the label must hold
        // the one from reSetMsg.
        LoadingDialog loading = new LoadingDialog(activity, R.style.custom_dialog2);
        loading.setMessage("连接中……");
        loading.show();
        loading.reSetMsg("读取数据中……");
        assertEquals("读取数据中……", ((TextView) loading.findViewById(R.id.tv_message)).getText().toString());

        // There is one flag per confirm listener, and the final assertion needs both, so each
        // click must have reached its own listener.
        final boolean[] confirmed = new boolean[2];
        AlertDialog alert = new AlertDialog(activity, R.style.custom_dialog2);
        alert.setMessage("升级固件");
        alert.setConfirmClick(v -> confirmed[0] = true);
        alert.show();
        assertEquals("升级固件", ((TextView) alert.findViewById(R.id.tv_message)).getText().toString());
        // The click on AlertDialog's confirm view is expected to call the listener set through
        // setConfirmClick.
        alert.findViewById(R.id.confirm).performClick();

        PayErrorDialog payError = new PayErrorDialog(activity, R.style.custom_dialog2);
        payError.setMessage("充值失败");
        payError.setConfirmClick(v -> confirmed[1] = true);
        payError.show();
        // PayErrorDialog keeps its message in R.id.content and its button in R.id.error_confirm,
        // unlike the tv_message and confirm ids of the others.
        assertEquals("充值失败", ((TextView) payError.findViewById(R.id.content)).getText().toString());
        payError.findViewById(R.id.error_confirm).performClick();
        assertTrue(confirmed[0] && confirmed[1]);
    }
}
