package com.github.jalriro.tools.apkupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.valvito.stub.LibApi;
import com.valvito.stub.StubServer;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApkUpdateTest {

    private static final String VERSION_URL = "https://app.citycard.example/app/apkVersion/getApkVersionById";

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps its roots in a static map; every Robolectric test has its own files folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void findsANewerVersionOnTheServerAndFetchesIt() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;

        ApkUpdate.getInstance(activity).checkApkVersion("https://app.citycard.example/update/", VERSION_URL, false);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        byte[] apk = "PK\u0003\u0004 new release".getBytes("UTF-8");
        LibApi.publish(activity.getPackageName(), installed + 1, "2.0.0", "修复已知问题", apk);
        ApkUpdate.getInstance(activity).checkApkVersion("https://app.citycard.example/update/", VERSION_URL, false);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent[] install = new Intent[1];
        idleUntil(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(install[0]);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(activity.getPackageName() + ".fileprovider", install[0].getData().getAuthority());
        File downloaded = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                install[0].getData().getLastPathSegment());
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
    }
}
