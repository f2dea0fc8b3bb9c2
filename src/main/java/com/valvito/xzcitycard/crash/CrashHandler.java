/*
 * init installs the single instance as the process-wide default handler and remembers the handler
 * it replaced. When a thread dies, uncaughtException writes the stack trace to a new log file,
 * then passes the same thread and throwable to the remembered handler. init must run before any
 * crash, because saveCrashInfo needs mContext.
 */
package com.valvito.xzcitycard.crash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常捕获：把崩溃信息写入 files/crash/ 下的日志，再交给系统默认的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when the current default is already this instance stops a second init from
        // storing itself in mDefaultHandler. Without the check, uncaughtException would call
        // itself without end.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(ex);
        // With no earlier handler there is nothing to pass on, so handling ends once the file is
        // written.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Throwable ex) {
        try {
            File dir = new File(mContext.getFilesDir(), "crash");
            dir.mkdirs();
            // File names have one-second resolution. Two crashes in the same second get the same
            // name, and the second FileWriter truncates the first file.
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
            PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
            ex.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
            Log.e(TAG, "saveCrashInfo: ", e);
        }
    }
}
