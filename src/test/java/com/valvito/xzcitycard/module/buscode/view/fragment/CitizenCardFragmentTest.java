/*
 * Covers the citizen-card tab of NewBuscodeActivity for an authenticated user. The first test
 * checks the balance, a QR code for the traffic account and the masked bank card. It also checks
 * that more services opens one of two bank pages, chosen by the bound bank stored in
 * CacheInfoTool. The second test checks that an unpaid ride or a low balance replaces the code
 * panel with its own panel, whose button opens the matching web page. It also checks that the code
 * comes back after the ride is paid and the screen resumes.
 */
package com.valvito.xzcitycard.module.buscode.view.fragment;

import static com.valvito.xzcitycard.module.buscode.view.Screens.qrText;
import static com.valvito.xzcitycard.module.buscode.view.Screens.settle;
import static com.valvito.xzcitycard.module.buscode.view.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.buscode.view.NewBuscodeActivity;
import com.valvito.xzcitycard.module.service.view.HuaiHaiServiceActivity;
import com.valvito.xzcitycard.module.service.view.ServiceActivity;
import com.valvito.xzcitycard.module.tool.CacheInfoTool;
import com.valvito.xzcitycard.net.http.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CitizenCardFragmentTest {

    @Test
    public void showsTheRideCodeBalanceAndServicesByBank() throws Exception {
        NewApi.User user = NewApi.user(StandIn.smsLogin("13800000061").getUserId());
        // Set before the activity is built, so the tab's first requests already see a verified
        // user.
        user.authenticated = true;
        NewBuscodeActivity activity = Robolectric.buildActivity(NewBuscodeActivity.class).setup().get();
        TextView money = activity.findViewById(R.id.tv_card_money);
        ImageView qr = activity.findViewById(R.id.iv_qr);
        // Both the balance text and a decodable code must be present before the checks run.
        until("balance", () -> money.getText().length() > 0 && qrText(qr) != null);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_citizencard_open).getVisibility());
        assertEquals("余额：¥20.00", money.getText().toString());
        // The trailing | makes sure the whole account number is matched, not just the start of a
        // longer one.
        assertTrue(qrText(qr).startsWith("XZ2|" + user.trafficAccountNo + "|"));
        String no = user.trafficAccountNo;
        // Only the last four digits stay visible after twelve stars, so an account ending in 7788
        // reads ************7788.
        assertEquals("************" + no.substring(no.length() - 4), ((TextView) activity.findViewById(R.id.tv_bank_card)).getText().toString());

        // more services: the Huaihai bank's page by default, the Bohai bank's once that is bound
        activity.findViewById(R.id.ll_gdfw).performClick();
        // With the bound bank left as it was, more services opens HuaiHaiServiceActivity.
        assertEquals(HuaiHaiServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Storing bank 4 makes the same button open ServiceActivity; bank 3 is stored again at the
        // end.
        CacheInfoTool.saveBindBank(4);
        activity.findViewById(R.id.ll_gdfw).performClick();
        assertEquals(ServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        CacheInfoTool.saveBindBank(3);
    }

    @Test
    public void unpaidRidesAndLowBalanceReplaceTheCode() throws Exception {
        NewApi.User user = NewApi.user(StandIn.smsLogin("13800000062").getUserId());
        user.authenticated = true;
        // Set before start, so the tab's first answer already shows the unpaid panel instead of
        // the code.
        user.unpaidRides = 1;
        ActivityController<NewBuscodeActivity> controller = Robolectric.buildActivity(NewBuscodeActivity.class).setup();
        NewBuscodeActivity activity = controller.get();
        View unpaid = activity.findViewById(R.id.ll_citizen_notpay);
        View code = activity.findViewById(R.id.rl_qr);
        until("unpaid order", () -> unpaid.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, code.getVisibility());
        activity.findViewById(R.id.not_pay_order).performClick();
        // The unpaid-order page gets codeType=2 appended, the type whose codes start with XZ2 in
        // the first test.
        assertEquals(Const.WebPageUrl.NERROR_ORDER + "?codeType=2", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        // paid on that page: back on the screen, it asks again and gets a code
        user.unpaidRides = 0;
        // Resuming is what makes the tab ask again, as it does on the return from the payment
        // page.
        controller.pause().resume();
        until("code after paying", () -> code.getVisibility() == View.VISIBLE && unpaid.getVisibility() == View.GONE);
        settle(); // the requests of the return

        // 150 hundredths is ¥1.50, the text asserted below.
        user.balance = 150;
        // Tapping the code asks for a new one, and that request sees the lowered balance.
        activity.findViewById(R.id.iv_qr).performClick();
        View lowBalance = activity.findViewById(R.id.ll_money_not_enough);
        until("low balance", () -> lowBalance.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, code.getVisibility());
        assertEquals("余额：¥1.50", ((TextView) activity.findViewById(R.id.tv_card_money)).getText().toString());
        activity.findViewById(R.id.btn_qcz).performClick();
        // The low-balance panel's button opens the BH_RECHARGE_JTZH page.
        assertEquals(Const.WebPageUrl.BH_RECHARGE_JTZH, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
