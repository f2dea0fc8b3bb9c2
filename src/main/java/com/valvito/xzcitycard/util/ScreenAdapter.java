/*
 * Registers lifecycle callbacks on the application so that each activity, as it is created, gets
 * its display metrics rescaled to treat the screen as 360 dp wide. An activity is adapted only if
 * setup has already run before that activity is created. The rescaling overwrites density,
 * scaledDensity and densityDpi on the activity's metrics; no other callback does any work.
 */
package com.valvito.xzcitycard.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按设计稿宽度 360dp 计算 density，每个 Activity 创建时应用
 */
public class ScreenAdapter {
    private static final float DESIGN_WIDTH_DP = 360f;

    public static void setup(final Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                adapt(application, activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void adapt(Application application, Activity activity) {
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // Example: a screen 1080 px wide gives a density of 1080 / 360 = 3.0, so a layout 360 dp
        // wide fills the screen.
        float density = appMetrics.widthPixels / DESIGN_WIDTH_DP;
        // Keeps the user's font scale. With density 2.75 and scaledDensity 3.025 (a ratio of 1.1),
        // the new scaledDensity is 3.0 * 1.1 = 3.3.
        float scaledDensity = density * (appMetrics.scaledDensity / appMetrics.density);
        // 160 dpi corresponds to density 1.0, so a density of 3.0 becomes 480.
        int densityDpi = (int) (160 * density);
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        activityMetrics.density = density;
        activityMetrics.scaledDensity = scaledDensity;
        activityMetrics.densityDpi = densityDpi;
    }
}
