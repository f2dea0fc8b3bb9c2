/*
 * Tests the avatar and nickname edits in AccSettingActivity, including the screens it hands off
 * to. Before each test the instance registers on the default EventBus and collects each
 * ModifyAvatarEvent and ModifyNickEvent in events; it unregisters after the test. The avatar test
 * runs the album pick, a real uCrop crop on native graphics, and the upload. The nickname test
 * checks that InputNickActivity rejects empty and too-long input before accepting a valid name.
 * Results between activities are passed by hand with receiveResult, in the order the screens
 * return them.
 */
package com.valvito.xzcitycard.module.setting.view;

import static com.valvito.xzcitycard.module.account.AccountTestSupport.lastToast;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.signIn;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.until;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.clickForToast;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.eventbus.ModifyAvatarEvent;
import com.valvito.xzcitycard.eventbus.ModifyNickEvent;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccSettingActivityTest {
    /**
     * Filled by the two subscriber methods in arrival order. JUnit creates a new instance for each
     * test, so index 0 holds that test's first event.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onAvatar(ModifyAvatarEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onNick(ModifyNickEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Registration needs the @Subscribe methods above. Unregistering in tearDown stops a
        // finished test's instance from receiving later events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // uCrop crops the picture's real pixels
    public void avatarFromAlbumIsCroppedUploadedAndSaved() throws Exception {
        String userId = signIn("13905000701", null);
        AccSettingActivity activity = Robolectric.buildActivity(AccSettingActivity.class).setup().get();
        activity.findViewById(R.id.rl_avatar).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_items);
        // Item 0 of the avatar dialog is the choice that starts an ACTION_PICK for a result, as
        // the assert below checks.
        shadowOf(choices).performItemClick(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // the album hands back a picture; uCrop's screen shows it and its tick writes the crop
        File picture = new File(activity.getCacheDir(), "album.png");
        // A 320 by 180 solid blue PNG in the cache dir gives uCrop a real image it can decode; its
        // file URI is returned as the pick's data.
        Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The pick result makes the activity start UCropActivity for a result, and that same
        // intent is used to build the crop screen.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        GestureCropImageView image = cropScreen.findViewById(com.yalantis.ucrop.R.id.image_view_crop);
        // The image loads asynchronously, so the crop menu is clicked only after a drawable is
        // set.
        until(() -> image.getDrawable() != null);
        shadowOf(cropScreen).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        until(cropScreen::isFinishing);
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // A non-empty file at EXTRA_OUTPUT_URI shows the crop was written before its result is
        // handed back.
        assertTrue(new File(output.getPath()).length() > 0);
        // Passing back the crop screen's own result code and intent lets the activity upload the
        // cropped file.
        shadowOf(activity).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

        // After the success toast, the photo URL on the user record and the one in the first
        // avatar event must match.
        untilToast(activity.getString(R.string.modify_suc));
        String photoUrl = NewApi.user(userId).photoUrl;
        assertTrue(photoUrl.startsWith("http"));
        assertEquals(photoUrl, ((ModifyAvatarEvent) events.get(0)).getUrl());
    }

    @Test
    public void nicknameIsCheckedSavedAndShown() {
        String userId = signIn("13905000702", null);
        AccSettingActivity activity = Robolectric.buildActivity(AccSettingActivity.class).setup().get();
        activity.findViewById(R.id.rl_nick).performClick();
        Intent nickIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        InputNickActivity input = Robolectric.buildActivity(InputNickActivity.class, nickIntent).setup().get();
        EditText etNick = input.findViewById(R.id.et_nick);
        // The input screen starts filled with the current nickname from the user record.
        assertEquals(NewApi.user(userId).nickName, etNick.getText().toString());

        etNick.setText("");
        input.findViewById(R.id.tv_confirm).performClick();
        assertEquals(input.getString(R.string.please_input_nick), lastToast());
        etNick.setText("12345678");
        input.findViewById(R.id.tv_confirm).performClick();
        // Eight characters are rejected as too long, and the two-character name below is accepted.
        assertEquals(input.getString(R.string.nick_len_limit_max), lastToast());

        etNick.setText("小城");
        input.findViewById(R.id.tv_confirm).performClick();
        // The input screen finishes only after the save succeeds, so the user record and the event
        // are checked only then.
        until(() -> input.isFinishing());
        assertEquals("小城", NewApi.user(userId).nickName);
        assertEquals("小城", ((ModifyNickEvent) events.get(0)).getNickName());
        // Handing back the input screen's result intent lets AccSettingActivity update tv_nick.
        shadowOf(activity).receiveResult(nickIntent, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        assertEquals("小城", ((TextView) activity.findViewById(R.id.tv_nick)).getText().toString());
    }
}
