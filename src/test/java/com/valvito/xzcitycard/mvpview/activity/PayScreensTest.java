/*
 * Robolectric tests for the payment screens, each run as a card holder signed in through the
 * shared helpers. The scan tests depend on shared state. The account object returned by a sign-in
 * is read again at scan time, so changing its member flag changes the outcome of the next scan.
 * Merchant scans are appended to OldPayApi.STORE_LOG. A scan runs as whichever holder signed in
 * last.
 */
package com.valvito.xzcitycard.mvpview.activity;

import static com.valvito.xzcitycard.mvpview.OldPayScreens.nextStarted;
import static com.valvito.xzcitycard.mvpview.OldPayScreens.signInCardHolder;
import static com.valvito.xzcitycard.mvpview.OldPayScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.zxing.CameraScan;
import com.valvito.stub.OldApi;
import com.valvito.stub.OldPayApi;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.constants.Constant;
import com.valvito.xzcitycard.module.qr.QrCaptureActivity;
import com.valvito.xzcitycard.mvpview.fragment.ConsumeAndRechargeFragment;
import com.valvito.xzcitycard.mvpview.fragment.MyPayCodeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The card's code to show, the merchant's member scan, the query/pay page, the success page. */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {

    @Test
    public void queryPayShowsTheCardsCode() throws Exception {
        signInCardHolder("13900000601");
        QueryPayActivity activity = Robolectric.buildActivity(QueryPayActivity.class).setup().get();
        ImageView code = activity.findViewById(R.id.iv_codeimage);
        // The code image is not set by the end of setup, so the test waits for a drawable to
        // appear rather than checking it at once.
        waitFor(() -> code.getDrawable() != null);
    }

    /**
     * Setup starts QrCaptureActivity for a result. The test confirms that, then hands back
     * RESULT_OK with the scanned text in CameraScan.SCAN_RESULT, so no camera is involved.
     */
    private static CommonScanActivity scan(String content) throws Exception {
        CommonScanActivity activity = Robolectric.buildActivity(CommonScanActivity.class).setup().get();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(QrCaptureActivity.class.getName(), capture.getComponent().getClassName());
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, content));
        return activity;
    }

    @Test
    public void merchantScanLogsAMemberAndRefusesOthers() throws Exception {
        OldApi.Account member = signInCardHolder("13900000603");
        member.isMember = true;
        // The merchant signs in after the member, so the scan runs as the merchant, as the
        // "merchant -> member id" log entry below confirms.
        signInCardHolder("13900000602");
        // A member code here is "xzcitycard_" followed by the account id, encoded as Base64 in one
        // line with no wrapping.
        String code = Base64.encodeToString(("xzcitycard_" + member.id).getBytes("UTF-8"), Base64.NO_WRAP);
        CommonScanActivity activity = scan(code);
        waitFor(activity::isFinishing);
        assertEquals("会员验证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(OldPayApi.STORE_LOG.contains("13900000602 -> " + member.id));

        // The same account object is flipped to non-member, so the unchanged code is now refused.
        member.isMember = false;
        activity = scan(code);
        waitFor(activity::isFinishing);
        assertEquals("不是有效的会员码", ShadowToast.getTextOfLatestToast());
        activity = scan("not a member code");
        // No wait is needed here, because text that is not a member code finishes the activity
        // straight away.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void queryPageShowsRecordsOrThePayCode() {
        signInCardHolder("13900000604");
        // A ZHIFUTYPE of 1 selects the records fragment. With no extra, the pay-code fragment is
        // shown instead.
        NewPayQueryActivity records = Robolectric.buildActivity(NewPayQueryActivity.class,
                new Intent().putExtra(Constant.ZHIFUTYPE, 1)).setup().get();
        assertTrue(records.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof ConsumeAndRechargeFragment);
        NewPayQueryActivity pay = Robolectric.buildActivity(NewPayQueryActivity.class).setup().get();
        assertTrue(pay.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof MyPayCodeFragment);
    }

    @Test
    public void successPageShowsItsTextAndGoesBackHome() throws Exception {
        SuccessRemindActivity activity = Robolectric.buildActivity(SuccessRemindActivity.class,
                new Intent().putExtra("successTitle", "绑定市民卡").putExtra("successContent", "绑定成功")).setup().get();
        assertEquals("绑定市民卡", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("绑定成功", ((TextView) activity.findViewById(R.id.tv_success)).getText().toString());
        activity.findViewById(R.id.tv_back_first).performClick();
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags are compared with assertEquals, so FLAG_ACTIVITY_CLEAR_TOP must be the only
        // flag set on the home intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }
}
