/*
 * Checks two ways AboutActivity leaves the page. Tapping the version row shows an update dialog,
 * and its OK button starts VersionUpdateService with the release's download URL. Tapping the
 * agreement links starts BrowserActivity with the matching web page constant. Only the update test
 * calls AccountTestSupport.start first; the agreement test only checks the intents that are
 * started.
 */
package com.valvito.xzcitycard.module.setting.view;

import static com.valvito.xzcitycard.module.account.AccountTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.valvito.xzcitycard.module.account.AccountTestSupport;
import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.service.VersionUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void versionCheckOffersTheNewerReleaseAndDownloadsIt() {
        AccountTestSupport.start();
        // Storage permissions are granted before the dialog appears, so the OK tap can go on to
        // starting the service.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.rl_version_code).performClick();
        // The version check answers asynchronously, so the dialog is polled until it is showing
        // instead of being read right after the click.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本：4.4.0", ((TextView) dialog.findViewById(R.id.tv_new_version_name)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        // getNextStartedService takes the service intent sent by the OK tap; its url extra names
        // the newer version's file.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(VersionUpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals("https://app.citycard.example/xzapp-file/file/show?name=xzcitycard-4.4.0.apk", service.getStringExtra("url"));
    }

    @Test
    public void agreementsOpenInTheBrowser() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.tv_user_protocol).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Const.WebPageUrl.USER_PROTOCOL, page.getStringExtra("url"));
        // Each getNextStartedActivity call consumes one intent, so this read sees only the privacy
        // link's page.
        activity.findViewById(R.id.tv_privacy_policy).performClick();
        assertEquals(Const.WebPageUrl.PRIVACY_CLAUSE, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
