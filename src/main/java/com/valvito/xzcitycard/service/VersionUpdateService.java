/*
 * Started with an Intent carrying a url, a notification id and a name, it downloads that url on a
 * background thread to update.apk in the app's external files directory. Progress is posted to one
 * notification on a low-importance channel. When the download succeeds, the package installer is
 * opened through a FileProvider content Uri. Whether the download succeeds or fails, the worker
 * thread then stops the service for its own start id. The only state shared between methods is
 * notificationManager, which onStartCommand sets before starting the thread that download uses.
 */
package com.valvito.xzcitycard.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the installation package that the version check names (extras "url",
 * "notificationId", "name"), shows the progress in a notification, then opens the installer.
 */
public class VersionUpdateService extends Service {
    private static final String CHANNEL_ID = "version_update";
    private NotificationManager notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without a url has nothing to download, so that start id is stopped at once and
        // the system is asked not to restart the service.
        if (intent == null || intent.getStringExtra("url") == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra("url");
        // Defaults to 1 when the extra is missing. The same id is used for every update, so each
        // post replaces the single notification instead of adding another.
        final int notificationId = intent.getIntExtra("notificationId", 1);
        final String name = intent.getStringExtra("name");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. The name extra also becomes the channel's
        // visible name, and calling this again with the same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW));
        }
        // Network and file work run off the main thread, because onStartCommand is called on it.
        // The thread, not this method, ends the service.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = download(url, name, notificationId);
                if (apk != null) {
                    install(apk);
                }
                // Passing startId means stopSelf only stops the service if no newer start has
                // arrived in the meantime.
                stopSelf(startId);
            }
        }).start();
        // The method returns before the download ends. With START_NOT_STICKY, a killed process
        // does not get this Intent redelivered.
        return START_NOT_STICKY;
    }

    private File download(String url, String name, int notificationId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(name)
                .setOnlyAlertOnce(true);
        // The file name is fixed, so each download overwrites the previous package.
        File apk = new File(getExternalFilesDir(null), "update.apk");
        // try-with-resources closes the Response on every path, including the HTTP error thrown
        // just below.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-success status is thrown into the catch block, so it ends like any other
            // error: with the failure notice and a null result.
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the reply states no length. In that case the total <= 0
            // checks below make the bar indeterminate and keep percent at 0.
            long total = response.body().contentLength();
            InputStream in = response.body().byteStream();
            try (OutputStream out = new FileOutputStream(apk)) {
                byte[] buf = new byte[8192];
                long done = 0;
                // Starting at -1 makes the first chunk post a notification even when it is still
                // at 0%.
                int lastPercent = -1;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // Example: 3,000,000 of 12,000,000 bytes gives 3,000,000 * 100 / 12,000,000 =
                    // 25. Doing the multiplication in long stops done * 100 from overflowing an
                    // int once the file passes about 21 MB.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posting only when the whole percent changes limits a known-length download
                    // to at most 101 updates, instead of one per 8 KB read.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        notificationManager.notify(notificationId,
                                builder.setProgress(100, percent, total <= 0).setContentText(percent + "%").build());
                    }
                }
            }
            in.close();
            // setProgress(0, 0, false) removes the progress bar, leaving only the completion text.
            notificationManager.notify(notificationId,
                    builder.setProgress(0, 0, false).setContentText("下载完成").build());
            return apk;
        } catch (Exception e) {
            // Any exception from building the request, the network or writing the file ends up
            // here. The failure notice is shown and null is returned, so run skips install.
            Log.i("--->", "download failed: " + e);
            notificationManager.notify(notificationId,
                    builder.setProgress(0, 0, false).setContentText("下载失败").build());
            return null;
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared for this app with a path that covers
        // the external files directory. Otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, "com.valvito.xzcitycard.fileprovider", apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required because a Service has no activity task to start into. The read
        // grant lets the installer open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
