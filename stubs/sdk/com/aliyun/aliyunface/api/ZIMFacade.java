/*
 * Stand-in for the Aliyun face SDK's ZIMFacade (the SDK is not served by a package registry; the face
 * service behind it is outside this app). There is no camera here: a check "records" its video by
 * finding the file that the camera leaves at videoFile(context). The check passes (code 1000, with that
 * path) when the file exists and is not empty, and fails otherwise.
 */
package com.aliyun.aliyunface.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Map;

public class ZIMFacade {
    public static final int CODE_PASSED = 1000;
    public static final int CODE_NO_VIDEO = 2006;
    private static boolean installed;
    private final Context context;

    ZIMFacade(Context context) {
        this.context = context;
    }

    public static void install(Context context) {
        installed = true;
    }

    /** The device description the face service needs to issue a certify id. */
    public static String getMetaInfos(Context context) {
        return "{\"deviceType\":\"android\",\"osVersion\":\"" + Build.VERSION.RELEASE
                + "\",\"appName\":\"" + context.getPackageName() + "\",\"installed\":" + installed + "}";
    }

    /** Where the camera leaves the video of a check. */
    public static File videoFile(Context context) {
        return new File(context.getApplicationContext().getFilesDir(), "zim/face.mp4");
    }

    public void verify(String certifyId, boolean useMsgBox, Map<String, String> extParams, final ZIMCallback callback) {
        final ZIMResponse response = new ZIMResponse();
        File video = videoFile(context);
        if (certifyId != null && video.isFile() && video.length() > 0) {
            response.code = CODE_PASSED;
            if (extParams != null && "true".equals(extParams.get("ext_params_key_use_video"))) {
                response.videoFilePath = video.getAbsolutePath();
            }
        } else {
            response.code = CODE_NO_VIDEO;
            response.reason = "no face video";
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.response(response);
            }
        });
    }
}
