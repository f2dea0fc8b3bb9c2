/*
 * Drives ChoosePayActivity in Robolectric against the StandIn backend and the Alipay SDK through
 * three flows: starting an agreement with no Alipay app installed, cancelling an agreement that is
 * already signed, and signing through an installed Alipay package whose result is handed back to
 * the SDK. Each test logs in a fresh mobile with StandIn.smsLogin and uses NewApi.user to set or
 * check that user's aliContract flag. It then builds the activity and polls with until for the
 * status and params requests before tapping. Clock advances and one-second sleeps before taps keep
 * SDK throttling and click debouncing from dropping the tap.
 */
package com.valvito.xzcitycard;

import static com.valvito.xzcitycard.module.buscode.view.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.net.Uri;
import android.view.View;

import com.alipay.sdk.app.H5OpenAuthActivity;
import com.alipay.sdk.app.OpenAuthTask;
import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.net.http.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class ChoosePayActivityTest {
    /** A certificate holding the public key that the Alipay SDK expects of the Alipay app (test-made, its own signature). */
    private static final String ALIPAY_CERT = "MIIB1TCCAT6gAwIBAgIJAKTRnF5lOWepMA0GCSqGSIb3DQEBCwUAMBoxGDAWBgNVBAMTD0FsaXBheSBzdGFuZC1pbjAgFw0yNjEyMTYxNDU2MDJaGA8yMTI2MTEyMjE0NTYwMlowGjEYMBYGA1UEAxMPQWxpcGF5IHN0YW5kLWluMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC2y61svV7Q0gmvxprTt6YX76rps8R+q+C+Qtkkk2+njIABsf10sHnl/5aQBh2s+kdo6YGlJrnKdxVso2JRzy+QbRBUgTdJmKfm5uGPdcqYuO0ur4b/QCyHTMoKJjBT8iI3hYIGhn0hACDao4xIsgzJ39grRKUa6120WbInlOLWSQIDAQABoyEwHzAdBgNVHQ4EFgQU89NhgemDlHCqRUlNUFl3Euixq+kwDQYJKoZIhvcNAQELBQADgYEAE16MZM48nHfznbE9MMrsOy4ChnpG8lp6Wlaa9b3wQqzETtylcrVBAwxTVhaj5dVd4K8s57wMV79JzrQQzMyrNC+rq959f8qIHSSkw6qT4u/PCJetmHJRY5GqSPul/dVH6nHXcnyT1khFk1cIyR2FDYK0kszbki2SBiwusJyPZUE=";


    @Test
    public void asksAlipayToSignWithTheStandInsParams() throws Exception {
        NewApi.User user = NewApi.user(StandIn.smsLogin("13800000065").getUserId());
        ChoosePayActivity activity = Robolectric.buildActivity(ChoosePayActivity.class).setup().get();
        View open = activity.findViewById(R.id.alipay_openpay);
        // The agreement params sit in the private field "data" and are read by reflection, so the
        // tap waits until both the button is shown and this field is non-null; tapping earlier
        // would have nothing to send.
        Field params = ChoosePayActivity.class.getDeclaredField("data");
        params.setAccessible(true);
        until("status and agreement params", () -> open.getVisibility() == View.VISIBLE && get(params, activity) != null);

        ShadowSystemClock.advanceBy(Duration.ofHours(1)); // Alipay refuses a request within 3 s of its last one (kept across tests)
        Thread.sleep(1000); // taps less than a second after the last one (of any screen) count as one
        open.performClick();
        // Runs the work the SDK posted to the main looper so that its activity start has happened
        // before getNextStartedActivity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // no Alipay app here: the SDK falls back to its sign-up page, which never answers
        Intent alipay = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5OpenAuthActivity.class.getName(), alipay.getComponent().getClassName());
        // The url extra is decoded twice so the agreement params nested inside it read as plain
        // text and the contains check can match them.
        String page = Uri.decode(Uri.decode(alipay.getStringExtra("url")));
        // The page is the failure message, so a mismatch prints the whole url; the agreement
        // number starts with the user id followed by "-".
        assertTrue(page, page.contains("external_agreement_no=" + user.userId + "-"));
        // The open button stays visible because the sign-up page never answers, so the status is
        // never refreshed.
        assertEquals(View.VISIBLE, open.getVisibility());
    }

    /**
     * Wraps IllegalAccessException in AssertionError so the read can be used inside the until
     * lambda, which cannot throw checked exceptions.
     */
    private static Object get(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void cancelsTheSignedAgreement() throws Exception {
        NewApi.User user = NewApi.user(StandIn.smsLogin("13800000066").getUserId());
        // Set before the activity is built, so its first status query already reports the
        // agreement as signed.
        user.aliContract = true; // signed in the Alipay app
        ChoosePayActivity activity = Robolectric.buildActivity(ChoosePayActivity.class).setup().get();
        View open = activity.findViewById(R.id.alipay_openpay);
        View cancel = activity.findViewById(R.id.alipay_rebind);
        View selected = activity.findViewById(R.id.alipay_selected);
        until("signed status", () -> cancel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, selected.getVisibility());
        // With the agreement signed, tapping open only raises this toast instead of starting the
        // SDK.
        open.performClick();
        assertEquals("已开通", ShadowToast.getTextOfLatestToast());

        // Without this pause, the cancel tap would fall within a second of the open tap and be
        // dropped.
        Thread.sleep(1000);
        cancel.performClick();
        until("cancelled", () -> open.getVisibility() == View.VISIBLE);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, selected.getVisibility());
        // The cancel reached the backend, which cleared the flag on the user record.
        assertFalse(user.aliContract);
    }

    /**
     * The Alipay app (a package carrying the public key the SDK trusts) signs the agreement: it tells
     * the backend, then answers 9000 through the SDK's result entry, and the screen asks for the status again.
     */
    @Test
    public void signedInTheAlipayAppTheStatusIsQueriedAgain() throws Exception {
        NewApi.User user = NewApi.user(StandIn.smsLogin("13800000069").getUserId());
        // The package carries Alipay's package name and a signature built from ALIPAY_CERT, so the
        // SDK finds an app it accepts and starts it instead of its web page.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.versionCode = 200;
        alipay.applicationInfo = new ApplicationInfo();
        alipay.applicationInfo.packageName = alipay.packageName;
        alipay.signatures = new Signature[]{new Signature(Base64.getDecoder().decode(ALIPAY_CERT))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        ChoosePayActivity activity = Robolectric.buildActivity(ChoosePayActivity.class).setup().get();
        View open = activity.findViewById(R.id.alipay_openpay);
        View cancel = activity.findViewById(R.id.alipay_rebind);
        Field params = ChoosePayActivity.class.getDeclaredField("data");
        params.setAccessible(true);
        until("status and agreement params", () -> open.getVisibility() == View.VISIBLE && get(params, activity) != null);

        // Moves the clock past any earlier request again, so this request is not refused as too
        // soon.
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        Thread.sleep(1000);
        open.performClick();
        Intent toAlipay = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.eg.android.AlipayGphone", toAlipay.getPackage());
        // The payload query parameter is Base64 text, decoded here as UTF-8 and then
        // percent-decoded on the next line before it is searched.
        String payload = new String(Base64.getDecoder().decode(toAlipay.getData().getQueryParameter("payload")), "UTF-8");
        assertTrue(payload, Uri.decode(payload).contains("external_agreement_no=" + user.userId + "-"));

        // Set before the result arrives, so the status query that the result triggers finds the
        // agreement signed.
        user.aliContract = true;
        String session = OpenAuthTask.e.keySet().iterator().next();
        OpenAuthTask.a(session, 9000, "签约成功", new Bundle());
        // The re-queried status now reports signed, so the screen swaps to the cancel button and
        // hides open.
        until("signed status", () -> cancel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, open.getVisibility());
    }
}
