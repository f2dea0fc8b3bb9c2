/*
 * Drives the pay-code screen under Robolectric against the OldPayApi stub. A card holder is signed
 * in and PayActivity is built. Each test then uses waitFor until the fragment's views, or the
 * stub's shared PAY_CODES table, reach the expected state. liveCode reads that table in reverse,
 * from phone number to the code currently issued for it, so a renewal shows as a changed key. The
 * last test seeds twelve paid rides and checks that QrOrdersActivity lists ten, then all twelve
 * after loading more.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import static com.valvito.xzcitycard.mvpview.OldPayScreens.signInCardHolder;
import static com.valvito.xzcitycard.mvpview.OldPayScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;

import com.valvito.stub.OldPayApi;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.mvpview.activity.PayActivity;
import com.valvito.xzcitycard.mvpview.activity.QrOrdersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The pay code: shown, renewed by the timed refresh, and the rides paid with it listed by page. */
@RunWith(RobolectricTestRunner.class)
public class MyPayCodeFragmentTest {

    /**
     * Scans PAY_CODES, which maps each issued code to a phone number, and returns the first code
     * held by this phone, or null when it holds none; if several codes belonged to the phone, the
     * map's iteration order would decide which one comes back.
     */
    private static String liveCode(String phone) {
        for (Map.Entry<String, String> e : OldPayApi.PAY_CODES.entrySet()) {
            if (e.getValue().equals(phone)) {
                return e.getKey();
            }
        }
        return null;
    }

    @Test
    public void payCodeIsShownAndRenewedByTheTimedRefresh() throws Exception {
        signInCardHolder("13900000101");
        PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        MyPayCodeFragment fragment = (MyPayCodeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // The QR image is set only once a code has been fetched; at that point the hidden nomenoy
        // view and the refresh label show the normal state.
        waitFor(() -> fragment.iv_secodecode.getDrawable() != null);
        assertEquals(View.GONE, fragment.nomenoy.getVisibility());
        assertEquals(activity.getString(R.string.pay_refreshed), fragment.refresh.getText().toString());
        String first = liveCode("13900000101");
        assertNotNull(first);

        // what the 60 s timer posts
        fragment.handler.sendEmptyMessage(1);
        // The wait passes only after the stub has issued a code for the same phone that differs
        // from first.
        waitFor(() -> liveCode("13900000101") != null && !liveCode("13900000101").equals(first));
        // a code that was replaced pays no ride
        assertEquals(null, OldPayApi.ride(first, "K1", "B1", "1"));
    }

    @Test
    public void refreshWorksAgainAfterARefusedCode() throws Exception {
        // Clearing cityCardNo on the stub's account makes the code request fail with the bind-card
        // toast; the number is kept so it can be put back before the retry.
        com.valvito.stub.OldApi.Account account = signInCardHolder("13900000103");
        String cardNo = account.cityCardNo;
        account.cityCardNo = null;
        PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        MyPayCodeFragment fragment = (MyPayCodeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        waitFor(() -> "请先绑定市民卡".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, fragment.nomenoy.getVisibility());

        account.cityCardNo = cardNo;
        // The click must fetch again after the refused request; if the refresh stayed blocked, the
        // image would stay null and the wait below would not pass.
        fragment.refresh.performClick();
        waitFor(() -> fragment.iv_secodecode.getDrawable() != null);
        assertEquals(View.GONE, fragment.nomenoy.getVisibility());
        assertNotNull(liveCode("13900000103"));
    }

    @Test
    public void ridesPaidWithTheCodeAreListedByPage() throws Exception {
        signInCardHolder("13900000102");
        // Each code is put into PAY_CODES for this phone before it pays, so every ride is charged
        // to this holder; the first test relies on ride answering null for a code no longer in the
        // table.
        for (int i = 1; i <= 12; i++) {
            OldPayApi.PAY_CODES.put("code" + i, "13900000102");
            OldPayApi.ride("code" + i, i + "路", "苏C" + i, "2");
        }
        QrOrdersActivity orders = Robolectric.buildActivity(QrOrdersActivity.class).setup().get();
        ListView list = orders.findViewById(R.id.pull_to_refresh);
        // Header and footer views count in ListView.getCount, so they are added to the ten rows of
        // the first page.
        waitFor(() -> list.getCount() == 10 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Asks for the next page, which brings in the remaining two rides.
        orders.onLoadMore();
        waitFor(() -> list.getCount() == 12 + list.getHeaderViewsCount() + list.getFooterViewsCount());
    }
}
