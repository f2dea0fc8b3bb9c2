/*
 * Stand-in for Alibaba's FeedbackAPI (the feedback service and its SDK are not served by a registry):
 * initAnnoy keeps the app key, openFeedbackActivity opens the feedback page the service would show
 * (here its address in the browser) and answers null, or an error text when it was not initialised.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FeedbackAPI {

    private static String sAppKey;

    public static void initAnnoy(Application application, String appKey) {
        sAppKey = appKey;
    }

    public static String openFeedbackActivity(Context context) {
        if (sAppKey == null) {
            return "反馈服务未初始化";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://feedback.example/" + sAppKey));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return null;
    }
}
