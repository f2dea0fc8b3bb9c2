package com.valvito.xzcitycard.module.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.valvito.stub.NewApi;
import com.valvito.stub.StubServer;
import com.valvito.xzcitycard.net.http.bean.resp.UserInfoData;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the account and settings tests. */
public final class AccountTestSupport {
    private AccountTestSupport() {
    }

    /** The stand-in server is up and the device has its ANDROID_ID (Robolectric's settings start without one). */
    public static void start() {
        StubServer.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Runs the main looper until the condition holds, for at most about ten seconds. */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    public static void untilToast(String text) {
        until(() -> text.equals(lastToast()));
    }

    /** Clicks the view and waits for the toast with this text that the click brings. */
    public static void clickForToast(View view, String text) {
        ShadowToast.reset();
        view.performClick();
        untilToast(text);
    }

    /**
     * An account of the stand-in, signed in on the app as a login leaves it: user id, both tokens and the
     * cached user info. Returns the user id.
     */
    public static String signIn(String mobile, String password) {
        start();
        String userId = NewApi.userByMobile(mobile);
        if (userId == null) {
            userId = NewApi.createUser(mobile, password);
        }
        Map<String, Object> tokens = NewApi.issueTokens(userId);
        SecureSharedPreferences.putString("userId", userId);
        SecureSharedPreferences.putString("ngAccessToken", (String) tokens.get("ngAccessToken"));
        SecureSharedPreferences.putString("ngRefreshToken", (String) tokens.get("ngRefreshToken"));
        UserInfoData info = new UserInfoData();
        info.setUserId(userId);
        info.setMobile(mobile);
        info.setNickName(NewApi.user(userId).nickName);
        SecureSharedPreferences.putSerObject("userInfo", info);
        return userId;
    }
}
