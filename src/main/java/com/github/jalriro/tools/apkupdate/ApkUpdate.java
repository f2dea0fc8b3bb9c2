/*
 * Runs the update check on a new thread: fetch reads the version address with the package name as
 * id, Gson parses the JSON answer, and its versionCode is compared with the installed one. The
 * result returns to the main thread through mHandler, which shows the dialog or a tip. Choosing
 * update starts a second thread that downloads the APK into the app's external downloads folder,
 * or its cache folder, and then posts install to the main thread. The single instance keeps the
 * last caller's context weakly, with its application context as a fallback.
 */
package com.github.jalriro.tools.apkupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.github.jalriro.tools.PubUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the version address for the newest release of this app ("id" = package name). The answer
 * {"code":"0000","returnValue":{"versionCode","versionName","apkUrl","description"}} names the APK,
 * relative to the given base address or absolute. A newer versionCode than the installed one is
 * offered in a dialog; on update the APK is downloaded and handed to the package installer.
 */
public class ApkUpdate {

    /**
     * getInstance is synchronized, so two first calls from different threads still create only one
     * instance.
     */
    private static ApkUpdate sInstance;

    /**
     * Application context, used when the weakly held caller context has already been collected.
     */
    private Context mContext;
    /**
     * Held weakly, so the singleton on its own does not keep the last caller, e.g. an Activity,
     * from being collected.
     */
    private WeakReference<Context> mContextRef;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private ApkUpdate() {
    }

    /**
     * The context (an Activity, for the dialog) is the one of the latest call.
     */
    public static synchronized ApkUpdate getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ApkUpdate();
        }
        sInstance.mContext = context.getApplicationContext();
        sInstance.mContextRef = new WeakReference<Context>(context);
        return sInstance;
    }

    /**
     * @param apkBaseUrl  the address a relative apkUrl of the answer is resolved against
     * @param versionUrl  the version address
     * @param isAutoCheck true for the check at start: then "no newer version" and failures stay
     *                    silent
     */
    public void checkApkVersion(final String apkBaseUrl, final String versionUrl, final boolean isAutoCheck) {
        // The context is read once, before the thread starts, and used through the whole check.
        Context latest = mContextRef.get();
        final Context context = latest != null ? latest : mContext;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String query = "id=" + URLEncoder.encode(context.getPackageName(), "UTF-8");
                    // id is appended with & or ? depending on whether the address already has a
                    // query; e.g. an address ending "/version" and package a.b give
                    // "/version?id=a.b".
                    String answer = new String(fetch(versionUrl + (versionUrl.contains("?") ? "&" : "?") + query), "UTF-8");
                    JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
                    // Any code other than "0000" is a failure. The server's message, or else the
                    // whole answer, becomes the exception text and goes to the catch below.
                    if (!"0000".equals(json.get("code").getAsString())) {
                        throw new IOException(json.has("message") ? json.get("message").getAsString() : answer);
                    }
                    final JsonObject release = json.getAsJsonObject("returnValue");
                    int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    // E.g. with 12 installed, a release with versionCode 13 offers the update,
                    // while 12 shows the up-to-date tip on a manual check. A missing returnValue
                    // counts as not newer.
                    final boolean newer = release != null && release.get("versionCode").getAsInt() > installed;
                    // The dialog and the toasts have to run on the main thread, so the decision is
                    // posted there.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (newer) {
                                showUpdateDialog(context, apkBaseUrl, release);
                            } else if (!isAutoCheck) {
                                PubUtils.popTipOrWarn(context, "已是最新版本");
                            }
                        }
                    });
                } catch (Exception e) {
                    // Network, JSON and package-lookup failures all end here. A manual check
                    // reports them through tip, which posts to the main thread because this code
                    // runs on the worker.
                    e.printStackTrace();
                    if (!isAutoCheck) {
                        tip(context, "检查更新失败，请稍候再试");
                    }
                }
            }
        }).start();
    }

    private void showUpdateDialog(final Context context, final String apkBaseUrl, final JsonObject release) {
        // A missing description gives an empty message.
        String description = release.has("description") ? release.get("description").getAsString() : "";
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + release.get("versionName").getAsString())
                .setMessage(description)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PubUtils.popTipOrWarn(context, "正在下载新版本...");
                        download(context, apkBaseUrl, release);
                    }
                })
                .show();
    }

    private void download(final Context context, final String apkBaseUrl, final JsonObject release) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // new URL(base, spec) resolves apkUrl against apkBaseUrl, so an absolute
                    // apkUrl is used as it stands. A base with path /app/ and apkUrl a.apk give
                    // /app/a.apk; without the trailing slash the last path segment is replaced
                    // instead.
                    URL apkUrl = new URL(new URL(apkBaseUrl), release.get("apkUrl").getAsString());
                    // getExternalFilesDir returns null when shared storage is unavailable, and the
                    // cache directory is used then.
                    File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    if (dir == null) {
                        dir = context.getCacheDir();
                    }
                    dir.mkdirs();
                    // The name is built from the package and versionName, e.g. a.b-2.1.apk, so
                    // downloading the same version again overwrites the file.
                    final File apk = new File(dir, context.getPackageName() + "-" + release.get("versionName").getAsString() + ".apk");
                    OutputStream out = new FileOutputStream(apk);
                    try {
                        out.write(fetch(apkUrl.toString()));
                    } finally {
                        out.close();
                    }
                    // Installing starts an Activity, so it is posted to the main thread once the
                    // file is fully written.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            install(context, apk);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed download is always reported, unlike the silent automatic check.
                    tip(context, "下载失败，请稍候再试");
                }
            }
        }).start();
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(apk);
        } else {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets startActivity work when context is not an Activity, e.g. the
        // application-context fallback.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Posts the toast to the main thread, so the worker threads can call this.
     */
    private void tip(final Context context, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                PubUtils.popTipOrWarn(context, msg);
            }
        });
    }

    /**
     * Only status 200 counts as success. Anything else, such as 404 or 204, throws an IOException
     * naming the code and the address.
     */
    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        // The read timeout limits each read, not the whole download.
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            // Disconnects on every path, including the throw for a status other than 200.
            connection.disconnect();
        }
    }
}
