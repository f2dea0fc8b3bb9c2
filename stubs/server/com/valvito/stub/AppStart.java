/*
 * The app's host here (the README's start command): under Robolectric, with the stand-in server
 * running, it creates CustomApp, launches SplashActivity from the launcher and lets the start flow
 * run as a user would (agrees to the privacy dialog, grants the permissions asked for), following
 * every screen the app starts. Each screen reached is drawn into target/screens/NN-Class.png and its
 * class and visible texts are printed. No assertions: it only shows what the app does.
 *   mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.valvito.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.splash.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {
    private static final long RUN_MS = 60000;
    /** The run ends once no screen has come or gone for this long. */
    private static final long QUIET_MS = 8000;
    private final File dir = new File("target/screens");
    private int shots;
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        StubServer.start();
        dir.mkdirs();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Deque<Activity> stack = new ArrayDeque<>();
        stack.push(launch(SplashActivity.class, launcher));
        Dialog seenDialog = null;
        long end = System.currentTimeMillis() + RUN_MS;
        long lastChange = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - lastChange < QUIET_MS && !stack.isEmpty()) {
            run(200);
            Activity top = stack.peek();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != seenDialog && dialog.isShowing()) {
                seenDialog = dialog;
                show(top, dialog);
                lastChange = System.currentTimeMillis();
                View agree = dialog.findViewById(R.id.tv_agree);
                if (agree != null) {
                    System.out.println("  user taps: " + ((TextView) agree).getText());
                    agree.performClick();
                }
            }
            answerPermissions(top);
            ShadowActivity shadow = shadowOf(top);
            Intent next = shadow.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                stack.push(launch(cls, next));
                lastChange = System.currentTimeMillis();
                continue;
            }
            stack.removeIf(a -> a != top && a.isFinishing());
            if (top.isFinishing()) {
                stack.pop();
                lastChange = System.currentTimeMillis();
                Activity parent = stack.peek();
                if (parent != null) {
                    try {
                        // hand the finished screen's result back to the screen that started it
                        shadowOf(parent).receiveResult(top.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // it was started without asking for a result
                    }
                }
            }
        }
        if (!stack.isEmpty()) {
            // the screen the flow settled on, with what it loaded meanwhile
            show(stack.peek(), null);
        }
        System.out.println("screens written to " + dir.getAbsolutePath());
    }

    private Activity launch(Class<? extends Activity> cls, Intent intent) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        run(1500);
        show(c.get(), null);
        return c.get();
    }

    /** Lets the app run for about ms: its main looper's clock and the real one (network threads). */
    private static void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The user grants what the screen asks for. */
    private void answerPermissions(Activity a) {
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        if (req == null || req == answered) {
            return;
        }
        answered = req;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
        int[] results = new int[req.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        System.out.println("  user grants: " + String.join(", ", req.requestedPermissions));
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
    }

    private void show(Activity a, Dialog dialog) {
        View root = dialog != null ? dialog.getWindow().getDecorView() : a.getWindow().getDecorView();
        String name = a.getClass().getSimpleName() + (dialog != null ? "+" + dialog.getClass().getSimpleName() : "");
        List<String> texts = new ArrayList<>();
        collect(root, root, texts);
        System.out.println("screen: " + a.getClass().getName() + (dialog != null ? " with dialog" : ""));
        System.out.println("  texts: " + texts);
        try {
            int w = root.getWidth() > 0 ? root.getWidth() : 1080;
            int h = root.getHeight() > 0 ? root.getHeight() : 1920;
            if (root.getWidth() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, w, h);
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File f = new File(dir, String.format("%02d-%s.png", ++shots, name));
            try (FileOutputStream out = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot: " + f.getPath());
        } catch (Exception e) {
            System.out.println("  screenshot failed: " + e);
        }
    }

    /** Texts of the views that are drawn on top at their centre (not hidden by a later sibling). */
    private static void collect(View root, View v, List<String> texts) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            if (t != null && t.toString().trim().length() > 0
                    && drawnAt(root, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2) == v) {
                texts.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(root, g.getChildAt(i), texts);
            }
        }
    }

    /** The deepest view that draws something at (x, y): later children are drawn over earlier ones. */
    private static View drawnAt(View v, int x, int y) {
        Rect r = new Rect();
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View hit = drawnAt(g.getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return v.getBackground() != null || v instanceof TextView || v instanceof ImageView ? v : null;
    }
}
