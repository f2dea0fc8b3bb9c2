/*
 * Checks that paid top-up orders are written to a connected bracelet's card and change its
 * balance. The helpers look up order rows by paytypenum in a list's adapter, read a row's status,
 * and click the operate button of a row view built from the adapter. The first test reaches the
 * order list from PayActivity, writes one order that needs no password and one that asks for a
 * six-digit password, and then checks both on the records screen. The second test reads the card
 * number on the settings screen first, then writes an order from the records screen.
 */
package com.melsadex.xuzhou.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melsadex.xuzhou.Bracelet;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.Wrist;
import com.melsadex.xuzhou.http.okhttp.resp.OrderListResp;
import com.xrz.leve.bluetooth.BleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * Linear scan for the first OrderListResp.Data row whose paytypenum matches. It returns -1
     * while that row is absent, so a wait on row(...) >= 0 just keeps polling until the list has
     * loaded.
     */
    private static int row(ListView list, String paytypenum) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof OrderListResp.Data && ((OrderListResp.Data) item).getPaytypenum().equals(paytypenum)) {
                return i;
            }
        }
        return -1;
    }

    private static String status(ListView list, String paytypenum) {
        int i = row(list, paytypenum);
        // A missing row gives null rather than an exception, so "1".equals(status(...)) stays
        // false until the row exists.
        return i < 0 ? null : ((OrderListResp.Data) list.getAdapter().getItem(i)).getStatus();
    }

    /**
     * Callers wait for the row first, because an index of -1 would reach getView.
     */
    private static void writeToBracelet(ListView list, String paytypenum) {
        int i = row(list, paytypenum);
        // The row view is built from the adapter instead of taken from the screen, so the row need
        // not be laid out or visible.
        View item = list.getAdapter().getView(i, null, list);
        item.findViewById(R.id.operate).performClick();
    }

    @Test
    public void writesPaidTopUpsToTheBraceletCard() throws Exception {
        BleUtils bracelet = Wrist.connected("13900001801");
        // The starting balance of 20.00 is the base for the 35.00 checked after both writes.
        assertEquals("20.00", Wrist.balance(bracelet));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        pay.findViewById(R.id.recharge).performClick();
        Intent charge = shadowOf(pay).getNextStartedActivity();
        ChargeListActivityTwo activity = Robolectric.buildActivity(ChargeListActivityTwo.class, charge).setup().get();
        ListView list = activity.findViewById(R.id.pull_to_refresh);
        // Both orders must have loaded before either is written.
        Bracelet.waitFor(() -> row(list, "1") >= 0 && row(list, "3") >= 0);

        writeToBracelet(list, "1");
        // A write counts as done when the row's status turns "1" and the activity's dialog has
        // closed.
        Bracelet.waitFor(() -> "1".equals(status(list, "1")) && !activity.isDialogShow());

        // the order paid from the city-card account asks for its payment password
        writeToBracelet(list, "3");
        View password = activity.getWindow().getDecorView();
        // The six boxes are filled with the digits 1 to 6 in order, giving the payment password
        // 123456.
        int[] boxes = {R.id.input_one, R.id.input_two, R.id.input_three, R.id.input_four, R.id.input_five, R.id.input_six};
        for (int i = 0; i < 6; i++) {
            ((EditText) password.findViewById(boxes[i])).setText(String.valueOf(i + 1));
        }
        password.findViewById(R.id.confirm).performClick();
        Bracelet.waitFor(() -> "1".equals(status(list, "3")) && !activity.isDialogShow());
        // After both writes the balance has gone from 20.00 to 35.00, so together the two orders
        // added 15.00.
        assertEquals("35.00", Wrist.balance(bracelet));

        // Calling customer help must start an intent whose data is a tel: URI.
        activity.contactCumHelp();
        Bracelet.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("tel:0516-83808000", shadowOf(activity).getNextStartedActivity().getDataString());

        pay.findViewById(R.id.charge_list).performClick();
        ChargeListActivity records = Robolectric.buildActivity(ChargeListActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        ListView recordList = records.findViewById(R.id.pull_to_refresh);
        // The records screen reached from PayActivity must show both orders with status "1".
        Bracelet.waitFor(() -> "1".equals(status(recordList, "1")) && "1".equals(status(recordList, "3")));
    }

    @Test
    public void theRecordsScreenWritesAnOrderWithTheCardReadInTheSettings() throws Exception {
        BleUtils bracelet = Wrist.connected("13900001802");
        // The balance is kept as text and parsed later, because the order's effect is checked as a
        // difference.
        String before = Wrist.balance(bracelet);
        com.melsadex.xuzhou.activity.BraceletSetActivity settings =
                Robolectric.buildActivity(com.melsadex.xuzhou.activity.BraceletSetActivity.class).setup().get();
        // The settings screen must first read and store the card number, and it counts as done
        // when its dialog has closed; the records screen built next writes with that stored
        // number.
        Bracelet.waitFor(() -> !com.melsadex.xuzhou.common.PreferenceUtil.getCardNoStr(settings).isEmpty()
                && !settings.isDialogShow());

        ChargeListActivity records = Robolectric.buildActivity(ChargeListActivity.class).setup().get();
        ListView list = records.findViewById(R.id.pull_to_refresh);
        Bracelet.waitFor(() -> row(list, "1") >= 0);
        writeToBracelet(list, "1");
        Bracelet.waitFor(() -> "1".equals(status(list, "1")) && !records.isDialogShow());
        // The order adds 10 to the starting balance: for example, "20.00" becomes 30.0, which %.2f
        // prints as "30.00".
        assertEquals(String.format("%.2f", Double.parseDouble(before) + 10), Wrist.balance(bracelet));
    }
}
