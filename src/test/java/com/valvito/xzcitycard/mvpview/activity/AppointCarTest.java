/*
 * Runs the old car-appointment screens against the OldApi and OldPayApi stub data, with a card
 * holder signed in by OldPayScreens. One test books a car through the form and checks the order
 * stored in OldPayApi.CAR_ORDERS, then cancels it from the history list. Two tests seed finished
 * orders and check how many rows the history list holds after the first load, after scrolling to
 * the end and after a refresh.
 */
package com.valvito.xzcitycard.mvpview.activity;

import static com.valvito.xzcitycard.mvpview.OldPayScreens.nextStarted;
import static com.valvito.xzcitycard.mvpview.OldPayScreens.signInCardHolder;
import static com.valvito.xzcitycard.mvpview.OldPayScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.valvito.stub.OldApi;
import com.valvito.stub.OldPayApi;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.dialog.AppointCarDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

/** Car appointment: start and destination typed, time picked, booked; the history pages and cancels. */
@RunWith(RobolectricTestRunner.class)
public class AppointCarTest {

    /**
     * Clicking the form's field starts InputtipsActivity. The test builds that screen from the
     * started intent, types the address and confirms. It then runs 100 ms of main-looper time so
     * the confirmation can be handled.
     */
    private static void place(AppointCarActivity form, int view, String address) throws Exception {
        form.findViewById(view).performClick();
        InputtipsActivity tips = Robolectric.buildActivity(InputtipsActivity.class, nextStarted()).setup().get();
        ((EditText) tips.findViewById(R.id.et_address)).setText(address);
        tips.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The status shown on the first row, null while it is not an order. */
    private static String status(RecyclerView rows) {
        // findViewHolderForAdapterPosition returns null while position 0 has no laid-out row. That
        // case is passed on as null instead of failing.
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        TextView status = first == null ? null : (TextView) first.itemView.findViewById(R.id.tv_order_status);
        return status == null ? null : status.getText().toString();
    }

    @Test
    public void carIsBookedAndCancelledFromTheHistory() throws Exception {
        OldApi.Account a = signInCardHolder("13900000301");
        AppointCarActivity form = Robolectric.buildActivity(AppointCarActivity.class).setup().get();
        place(form, R.id.tv_car_start, "徐州火车站");
        place(form, R.id.tv_car_end, "观音机场");
        // The time row opens a date picker first. Confirming it and running the looper brings up
        // the time picker, which then becomes the latest dialog.
        form.findViewById(R.id.ll_appoint_time).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        day.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900000301");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        form.findViewById(R.id.btn_car_sure).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppointCarDialog);
        assertEquals("预约租车成功!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_car_result)).getText().toString());
        Map<String, Object> order = null;
        // Scans all stored orders and keeps the last one whose userId is this account's id. Orders
        // of other tests' accounts are skipped.
        for (Map<String, Object> o : OldPayApi.CAR_ORDERS.values()) {
            order = a.id.equals(o.get("userId")) ? o : order;
        }
        assertEquals("观音机场", order.get("destination"));
        // The stored time is the picked day as year, month and day digits followed by 093000 from
        // the 9:30 picked, for example tomorrow's date then 093000.
        assertEquals(String.format("%1$tY%1$tm%1$td093000", tomorrow), order.get("waitedCarTime"));

        AppiontCarHistoryActivity history = Robolectric.buildActivity(AppiontCarHistoryActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.rv_appoint_car);
        // The new order must show in the history's first row before its cancel button is clicked.
        // After the cancel, the row's status text changes and the stored order's state must be 2.
        waitFor(() -> "状态：调派中".equals(status(rows)));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_cancle).performClick();
        waitFor(() -> "状态：已经取消".equals(status(rows)));
        assertEquals(2, OldPayApi.CAR_ORDERS.get(order.get("id")).get("state"));
    }

    /** Puts count finished bookings of the account in the stand-in, with ids from firstId on. */
    private static void pastOrders(OldApi.Account a, int firstId, int count) {
        // Each order is stored under the key firstId + i, so the ranges 900–911 and 1000–1024 of
        // the two history tests do not overwrite each other.
        for (int i = 0; i < count; i++) {
            Map<String, Object> order = new java.util.HashMap<>();
            order.put("id", firstId + i);
            order.put("state", 4);
            order.put("userId", a.id);
            order.put("gotonAddress", "起点" + i);
            order.put("destination", "终点" + i);
            order.put("waitedCarTime", "20250101080000");
            OldPayApi.CAR_ORDERS.put(firstId + i, order);
        }
    }

    @Test
    public void historyLoadsTheNextPageAtTheEnd() throws Exception {
        OldApi.Account a = signInCardHolder("13900000302");
        pastOrders(a, 900, 12);
        AppiontCarHistoryActivity history = Robolectric.buildActivity(AppiontCarHistoryActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.rv_appoint_car);
        // With 12 orders seeded, the first load gives 11 items. Scrolling far past the end must
        // bring the count to 13.
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        rows.smoothScrollBy(0, 100000);
        waitFor(() -> rows.getAdapter().getItemCount() == 13);
    }

    @Test
    public void historyLoadsThePageAfterTheFirstAgainAfterARefresh() throws Exception {
        OldApi.Account a = signInCardHolder("13900000303");
        pastOrders(a, 1000, 25);
        AppiontCarHistoryActivity history = Robolectric.buildActivity(AppiontCarHistoryActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.rv_appoint_car);
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        rows.smoothScrollBy(0, 100000);
        // With 25 orders seeded, the count goes from 11 to 21 after the first scroll to the end.
        waitFor(() -> rows.getAdapter().getItemCount() == 21);
        // mListener is the SwipeRefreshLayout's private listener, read by reflection and called
        // directly as a pull to refresh would.
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refresh =
                org.robolectric.util.ReflectionHelpers.getField(history.findViewById(R.id.srl_appoint_car), "mListener");
        refresh.onRefresh();
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        rows.smoothScrollBy(0, 100000);
        waitFor(() -> rows.getAdapter().getItemCount() > 11);
        // After the refresh the count drops back to 11. Scrolling to the end must then give 21
        // again and not 31, so the page loaded is the second one and not the third.
        assertEquals(21, rows.getAdapter().getItemCount());
    }
}
