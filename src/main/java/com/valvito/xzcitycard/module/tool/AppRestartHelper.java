/*
 * Restarts the app's screens by launching the splash screen into a cleared task and then finishing
 * the caller; the shared instance holds no state, and a null activity does nothing.
 */
package com.valvito.xzcitycard.module.tool;

import android.app.Activity;
import android.content.Intent;

import com.valvito.xzcitycard.module.splash.view.SplashActivity;

/**
 * 应用重新启动工具类
 * 清空任务栈后重新打开启动页
 */
public class AppRestartHelper {
    private static AppRestartHelper instance = new AppRestartHelper();

    private AppRestartHelper() {
    }

    public static AppRestartHelper getInstance() {
        return instance;
    }

    public void restart(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity.getApplicationContext(),SplashActivity.class);
        // NEW_TASK is needed because the start goes through the application context, not an
        // activity; CLEAR_TASK empties that task so the splash screen becomes its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.getApplicationContext().startActivity(intent);
        activity.finish();
    }
}
