package com.valvito.xzcitycard.mvpview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valvito.stub.OldApi;
import com.valvito.stub.StubServer;
import com.valvito.xzcitycard.bean.resbean.UserRes;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Helpers of the OLD pay screens' tests: a signed-in card holder, bounded waits, the next screen. */
public final class OldPayScreens {

    private OldPayScreens() {
    }

    /** Starts the stand-in, makes an account with a bound city card and logs it in as the app does. */
    public static OldApi.Account signInCardHolder(String phone) {
        StubServer.start();
        OldApi.Account a = new OldApi.Account();
        a.id = String.valueOf(Integer.parseInt(phone.substring(5)));
        a.username = phone;
        a.nikeName = "用户" + a.id;
        a.password = "secret";
        a.cityCardNo = "3203" + a.id;
        a.paperNo = "32030219800101" + phone.substring(7);
        OldApi.ACCOUNTS.put(phone, a);
        UserRes res = NetworkDateSource.getInstance().getHttpApi().login("", phone, a.password).toBlocking().first();
        GlobalVariables.getInstance().setUser(res.getReturnValue());
        return a;
    }

    /**
     * Runs the main thread until the condition holds (bounded). It runs at least once, so that what a
     * click posted (ButterKnife's debouncing takes clicks again from there) is not left behind.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        boolean met = condition.call();
        for (int i = 0; i < 400 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.call();
        }
        assertTrue("timed out", met);
    }

    /** The next screen the app starts. */
    public static Intent nextStarted() throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }
}
