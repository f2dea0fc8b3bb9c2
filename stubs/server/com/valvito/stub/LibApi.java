/*
 * Stand-in for the app's update server (the jalriro ApkUpdate version address, Constant.UPDATE_APK_URL):
 * releases per app id, kept in memory; the version answer names the newest release's APK, which is
 * served from its bytes.
 */
package com.valvito.stub;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LibApi {
    private static final String HOST = "app.citycard.example";
    private static final String VERSION_PATH = "/app/apkVersion/getApkVersionById";
    private static final String APK_PATH = "/app/apkVersion/download";

    /** One published release of an app. */
    private static final class Release {
        final int versionCode;
        final String versionName;
        final String description;
        final byte[] apk;

        Release(int versionCode, String versionName, String description, byte[] apk) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.description = description;
            this.apk = apk;
        }
    }

    /** Newest release per app id (package name). */
    private static final Map<String, Release> RELEASES = new ConcurrentHashMap<>();

    private LibApi() {
    }

    /** Publishes a release of an app; it becomes the newest when its versionCode is higher. */
    public static void publish(String id, int versionCode, String versionName, String description, byte[] apk) {
        RELEASES.merge(id, new Release(versionCode, versionName, description, apk),
                (old, neu) -> neu.versionCode > old.versionCode ? neu : old);
    }

    public static void register() {
        StubServer.route(HOST, VERSION_PATH, request -> {
            String id = request.params().get("id");
            JsonObject answer = new JsonObject();
            if (id == null || id.isEmpty()) {
                answer.addProperty("code", "000001");
                answer.addProperty("message", "缺少应用id");
                return StubServer.Response.json(answer.toString());
            }
            answer.addProperty("code", "0000");
            answer.addProperty("message", "成功");
            Release release = RELEASES.get(id);
            if (release != null) {
                JsonObject value = new JsonObject();
                value.addProperty("versionCode", release.versionCode);
                value.addProperty("versionName", release.versionName);
                value.addProperty("description", release.description);
                value.addProperty("apkUrl", "https://" + HOST + APK_PATH + "?id=" + id + "&versionCode=" + release.versionCode);
                answer.add("returnValue", value);
            }
            return StubServer.Response.json(answer.toString());
        });
        StubServer.route(HOST, APK_PATH, request -> {
            Release release = RELEASES.get(String.valueOf(request.params().get("id")));
            if (release == null || !String.valueOf(release.versionCode).equals(request.params().get("versionCode"))) {
                return StubServer.Response.text(404, "no such release");
            }
            return new StubServer.Response(200, "application/vnd.android.package-archive", release.apk);
        });
    }
}
