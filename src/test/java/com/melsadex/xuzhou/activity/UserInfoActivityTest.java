/*
 * Signs a user in, completes the profile on the server, then checks how UserInfoActivity shows it
 * and walks two edits. The height edit goes out as a started-for-result intent to
 * UserHeightActivity, whose result is handed back by hand. The avatar edit goes through an action
 * sheet, an album pick and a crop, and the new picture is uploaded to the server. Each result is
 * replayed with receiveResult, because Robolectric records started activities but does not run
 * them, so each step's intent is taken from the shadow before the next result is fed in.
 */
package com.melsadex.xuzhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melsadex.xuzhou.Bracelet;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void showsTheProfileAndEditsHeightAndAvatar() throws Exception {
        Bracelet.startServer();
        Bracelet.signIn("13900000031", "小李");
        Bracelet.completeProfile("1990-05-06", "1", "175", "65", "8000");
        final UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        final TextView height = info.findViewById(R.id.height);
        // The labels fill in only once the profile request answers; a non-empty height is taken as
        // the sign that the whole profile has arrived.
        Bracelet.waitFor(() -> height.getText().length() > 0);
        assertEquals("小李", text(info, R.id.name));
        assertEquals("13900000031", text(info, R.id.phone));
        // The sex stored as "1" by completeProfile must be shown as 男 (male).
        assertEquals("男", text(info, R.id.sex));
        assertEquals("65kg", text(info, R.id.weight));
        // The birthday is reformatted for display: "1990-05-06" becomes "1990年05月06日", and the
        // zero-padded month and day are kept.
        assertEquals("1990年05月06日", text(info, R.id.birthday));
        assertEquals("8000步", text(info, R.id.target));

        // height: the editor opens on 175 cm, the wheel moves to 180 cm, the server keeps it
        info.findViewById(R.id.height_container).performClick();
        // The editor is started for a result, and its request intent already carries the current
        // height, "175", as a string extra.
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("175", edit.getStringExtra("height"));
        final UserHeightActivity editor = Robolectric.buildActivity(UserHeightActivity.class, edit).setup().get();
        ((WheelView) editor.findViewById(R.id.wheel_view)).setCurrentItem(90);
        editor.findViewById(R.id.next).performClick();
        Bracelet.waitFor(editor::isFinishing);
        // The editor's result intent is handed back with the same request intent the info screen
        // sent, which lets the screen match the answer to its height request.
        shadowOf(info).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("180cm", height.getText().toString());
        // Besides the label, the stored profile read back through Bracelet.userInfo must hold
        // "180", so the new height reached the server.
        assertEquals("180", Bracelet.userInfo(info).getHeight());

        // avatar: action sheet -> album -> crop -> Base64 upload; the server then serves the new picture
        info.findViewById(R.id.avator).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView items = find(sheet.getWindow().getDecorView());
        // Row 1 of the sheet's list is the album entry; the ACTION_PICK assertion just below
        // confirms that choice.
        items.performItemClick(items.getChildAt(1), 1, 1);
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The album returns a content URI, and the screen answers it by starting a crop request,
        // which is the next started intent.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff069de4);
        // The crop output is supplied by writing a 64×64 JPEG at CROP_PATH before the crop result
        // comes back, because the screen reads the picture from that file.
        try (FileOutputStream out = new FileOutputStream(new File(UserInfoActivity.CROP_PATH))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop result carries no data intent; the picture reaches the screen only through the
        // file written above.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        // The avatar field stays empty until the upload has answered and the profile has been
        // refreshed, and only then is its address checked.
        Bracelet.waitFor(() -> !Bracelet.userInfo(info).getAvater().isEmpty());
        assertTrue(Bracelet.userInfo(info).getAvater().startsWith("http://avatar.example/"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search of the view tree that returns the first ListView in child order, or null
     * when there is none. The sheet's list is looked for through the dialog's decor view.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
