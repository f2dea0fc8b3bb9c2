/*
 * Static helpers for device-level facts and actions. Device ids are delegated to UuidUtil. Other
 * helpers copy to the clipboard, convert between pixels and dp, check NFC, and read the system
 * brightness or set one window's brightness. Methods without a Context argument use CustomApp's
 * instance; the others use the Context the caller passes in.
 */
package com.valvito.xzcitycard.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.valvito.xzcitycard.CustomApp;

public class DeviceUtil {
    /**
     * 设备识别号
     */
    public static String getDeviceId() {
        return UuidUtil.getUUID(CustomApp.getInstance());
    }

    /**
     * 设备识别号（先读存储卡上保存的识别号）
     */
    public static String getDeviceIdNew() {
        return UuidUtil.getUUIDNew(CustomApp.getInstance());
    }

    /**
     * 复制到系统粘贴板
     */
    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) CustomApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // This replaces whatever the primary clip held. The label "text" is a description kept
        // separately from the copied content.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: a screen 1080 px wide at density 3.0 is 360 dp wide.
        return dm.widthPixels / dm.density;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28 px, where a bare cast would give 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNfcUseable(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        // getDefaultAdapter returns null on devices without NFC, so the result is false both there
        // and when NFC is switched off.
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 系统屏幕亮度 0-255
     */
    public static int getSystemBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // Returned when the setting cannot be found, so callers still receive a number on the
            // 0-255 scale.
            return 125;
        }
    }

    /**
     * 设置当前窗口亮度 0-255
     */
    public static void setLight(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Window brightness is a float from 0 to 1, so 255 maps to 1.0 and 128 to about 0.5. This
        // changes only this activity's window, not the system setting.
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
