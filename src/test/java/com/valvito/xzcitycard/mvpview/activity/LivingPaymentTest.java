/*
 * Drives the living-payment screens under Robolectric against the OldPayApi bill and order tables.
 * A fee kind is tapped in LivingPaymentActivity, and the company spinner and user number are
 * filled in LivingPaymentFirstActivity. Each Intent the app starts is taken with nextStarted and
 * replayed into the next screen by hand, ending in LivingPaymentSecondActivity, whose next button
 * raises a LivingPaymentDialog for the card password. The helper first covers the list and first
 * step, and order covers the second step up to the dialog. Assertions read the static
 * OldPayApi.BILLS and PAY_ORDERS maps directly, and each test signs in a different card holder and
 * queries a different user number.
 */
package com.valvito.xzcitycard.mvpview.activity;

import static com.valvito.xzcitycard.mvpview.OldPayScreens.nextStarted;
import static com.valvito.xzcitycard.mvpview.OldPayScreens.signInCardHolder;
import static com.valvito.xzcitycard.mvpview.OldPayScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvito.stub.OldApi;
import com.valvito.stub.OldPayApi;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.dialog.LivingPaymentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Living payment: fee kind, company and user number, the bill, an order, paid with the card password. */
@RunWith(RobolectricTestRunner.class)
public class LivingPaymentTest {

    /**
     * Sets the field's text directly, which runs its TextWatchers but sends no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the first step of a fee kind from the living payment list. */
    private static LivingPaymentFirstActivity first(int position, String userNo) throws Exception {
        // A new list screen is built on each call, and the row position picks the fee kind; the
        // water test passes 0, and its bill key starts with 001.
        LivingPaymentActivity kinds = Robolectric.buildActivity(LivingPaymentActivity.class).setup().get();
        ListView list = kinds.findViewById(R.id.lv_list);
        // The position is also passed as the row id; the click starts the first step, whose Intent
        // nextStarted takes on the next line.
        list.performItemClick(list.getChildAt(position), position, position);
        // setup runs the screen through create, start and resume, so it begins loading its company
        // list at once.
        LivingPaymentFirstActivity first = Robolectric.buildActivity(LivingPaymentFirstActivity.class, nextStarted()).setup().get();
        Spinner units = first.findViewById(R.id.sn_payment_unit);
        // Waits until the company spinner holds a selected item, so the next click is made with a
        // company chosen.
        waitFor(() -> units.getSelectedItem() != null);
        type(first, R.id.et_user_id, userNo);
        // The click only sends the query; the bill or tip screen it leads to is left for the
        // caller to take with nextStarted.
        first.findViewById(R.id.btn_next).performClick();
        return first;
    }

    /** The second step with the bill, and its pay dialog after the order is made. */
    private static Dialog order(Intent second) throws Exception {
        // Remembers the dialog showing before, so the wait below can tell a newly raised pay
        // dialog from the one of an earlier order.
        Dialog before = ShadowDialog.getLatestDialog();
        // Each call builds a new second screen from the same Intent, so one bill query can be
        // ordered more than once.
        LivingPaymentSecondActivity activity = Robolectric.buildActivity(LivingPaymentSecondActivity.class, second).setup().get();
        activity.findViewById(R.id.btn_next).performClick();
        // The pay dialog comes only after the order request is answered; requiring both a
        // different instance and the LivingPaymentDialog type skips any earlier dialog, including
        // a previous pay dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof LivingPaymentDialog);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Pays a water bill twice: first with a wrong password, which must leave the bill owed, then
     * with the right one, after which the bill is zero and a new query for the same user ends on
     * the tip screen.
     */
    @Test
    public void waterBillIsPaidWithTheCardPasswordAndCleared() throws Exception {
        // The returned account supplies the card number the dialog must show and the paper number
        // whose tail is the right password.
        OldApi.Account a = signInCardHolder("13900000201");
        first(0, "20180001");
        Intent second = nextStarted();
        assertEquals(LivingPaymentSecondActivity.class.getName(), second.getComponent().getClassName());
        // The key's first part matches the fee code (the electricity test shows living_pay_code
        // 002 heading its key), and its last part is the user number typed.
        OldPayApi.Bill bill = OldPayApi.BILLS.get("001/051602/20180001");
        // The bill must be owed before paying; otherwise the query would already end on the tip
        // screen and the zero check later would prove nothing.
        assertTrue(bill.owed > 0);

        // a wrong card password is refused and the bill stays
        Dialog dialog = order(second);
        // The dialog must name the signed-in holder's city card as the card to be charged.
        assertEquals(a.cityCardNo, ((TextView) dialog.findViewById(R.id.tv_pay_card)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_password)).setText("000000");
        dialog.findViewById(R.id.btn_finish).performClick();
        // The refusal shows only as a toast, so the wait polls until that text is the latest.
        waitFor(() -> "市民卡密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused password must not change the bill.
        assertTrue(bill.owed > 0);

        // A new order and dialog are made for the second attempt instead of reusing the refused
        // dialog.
        dialog = order(second);
        ((EditText) dialog.findViewById(R.id.et_password)).setText(a.paperNo.substring(12));
        // The password typed just before is the holder's paperNo from its thirteenth character on;
        // paying with it starts the result screen.
        dialog.findViewById(R.id.btn_finish).performClick();
        Intent result = nextStarted();
        assertEquals(LivingPaymentResultActivity.class.getName(), result.getComponent().getClassName());
        // Paying clears the whole amount owed in the shared bill record.
        assertEquals(0, bill.owed);
        LivingPaymentResultActivity shown = Robolectric.buildActivity(LivingPaymentResultActivity.class, result).setup().get();
        // The result shows the user number and a holder name joined by one space.
        assertEquals("20180001 户主0001", ((TextView) shown.findViewById(R.id.tv_num)).getText().toString());

        // nothing owed any more: the query ends on the tip screen
        first(0, "20180001");
        // With nothing owed, the same query starts the tip screen instead of the second step, and
        // the message comes in its error extra.
        Intent tip = nextStarted();
        assertEquals(LivingPaymentTipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("该用户号暂无欠费", tip.getStringExtra("error"));
    }

    /**
     * Electricity (row 1) first offers two ways, and the front button takes the prepaid way with
     * its fee name and code 002. A typed prepaid amount below the debt is refused by a toast, and
     * one above it reaches the pay dialog with that amount.
     */
    @Test
    public void electricityChoosesPrepaidOrBillAndPrepaidTakesTheAmountTyped() throws Exception {
        signInCardHolder("13900000202");
        LivingPaymentActivity kinds = Robolectric.buildActivity(LivingPaymentActivity.class).setup().get();
        ListView list = kinds.findViewById(R.id.lv_list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Row 1 starts LivingPaymentDoubleActivity instead of the first step, which is why the
        // first helper is not used here.
        LivingPaymentDoubleActivity twoWays = Robolectric.buildActivity(LivingPaymentDoubleActivity.class, nextStarted()).setup().get();
        twoWays.findViewById(R.id.btn_front).performClick();
        Intent prepaid = nextStarted();
        assertEquals("电费（预交费）", prepaid.getStringExtra("living_pay_fees"));
        assertEquals("002", prepaid.getStringExtra("living_pay_code"));

        LivingPaymentFirstActivity first = Robolectric.buildActivity(LivingPaymentFirstActivity.class, prepaid).setup().get();
        waitFor(() -> ((Spinner) first.findViewById(R.id.sn_payment_unit)).getSelectedItem() != null);
        type(first, R.id.et_user_id, "30180002");
        first.findViewById(R.id.btn_next).performClick();
        LivingPaymentSecondActivity second = Robolectric.buildActivity(LivingPaymentSecondActivity.class, nextStarted()).setup().get();
        // owed is in fen and the typed amount in yuan, as the fen test below shows for orders.
        int owed = OldPayApi.BILLS.get("002/051601/30180002").owed;
        // Integer division drops the fen, so one yuan less is always under the debt: 12345 fen
        // gives 122, below 123.45.
        type(second, R.id.et_pay_monery, String.valueOf(owed / 100 - 1));
        second.findViewById(R.id.btn_next).performClick();
        // The toast is asserted right after the click with no wait, so this check runs before any
        // request.
        assertEquals("缴费金额需大于等于欠费金额", ShadowToast.getTextOfLatestToast());
        // the button takes the next click once the main thread has run (ButterKnife's debouncing)
        shadowOf(Looper.getMainLooper()).idle();
        // Fifty yuan over the whole-yuan part is always above the debt: 12345 fen gives 173.
        type(second, R.id.et_pay_monery, String.valueOf(owed / 100 + 50));
        second.findViewById(R.id.btn_next).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LivingPaymentDialog);
        // The dialog shows the typed yuan amount with the yuan sign appended, not the amount owed.
        assertEquals((owed / 100 + 50) + "元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_monery)).getText().toString());
    }

    /**
     * A prepaid amount with fen, 256.03 yuan, must reach the stored order as the whole number of
     * fen 25603.
     */
    @Test
    public void prepaidAmountIsOrderedToTheFen() throws Exception {
        signInCardHolder("13900000203");
        LivingPaymentActivity kinds = Robolectric.buildActivity(LivingPaymentActivity.class).setup().get();
        ListView list = kinds.findViewById(R.id.lv_list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        LivingPaymentDoubleActivity twoWays = Robolectric.buildActivity(LivingPaymentDoubleActivity.class, nextStarted()).setup().get();
        twoWays.findViewById(R.id.btn_front).performClick();
        LivingPaymentFirstActivity first = Robolectric.buildActivity(LivingPaymentFirstActivity.class, nextStarted()).setup().get();
        waitFor(() -> ((Spinner) first.findViewById(R.id.sn_payment_unit)).getSelectedItem() != null);
        type(first, R.id.et_user_id, "30180003");
        first.findViewById(R.id.btn_next).performClick();
        LivingPaymentSecondActivity second = Robolectric.buildActivity(LivingPaymentSecondActivity.class, nextStarted()).setup().get();
        type(second, R.id.et_pay_monery, "256.03");
        second.findViewById(R.id.btn_next).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LivingPaymentDialog);
        String amount = null;
        // The loop scans every stored order and keeps the amount of the last one whose bill key
        // ends with this test's user number, so orders for other users are passed over.
        for (java.util.Map<String, String> order : OldPayApi.PAY_ORDERS.values()) {
            amount = order.get("bill").endsWith("/30180003") ? order.get("amount") : amount;
        }
        // The amount goes out as a string of whole fen: 256.03 yuan gives 25603.
        assertEquals("25603", amount);
    }
}
