/*
 * Exercises three service page layouts: ServiceActivity with bank id 4 saved,
 * HuaiHaiServiceActivity and OldServiceActivity. Each test signs in a fresh user and builds the
 * page. It then waits with until for the card data, which loads asynchronously, and compares the
 * shown values with the NewApi user record. Taxi payment goes through scanTaxiCode, which grants
 * the camera permission and returns a scan result to the page the same way the scanner screen
 * would.
 */
package com.valvito.xzcitycard.module.service.view;

import static com.valvito.xzcitycard.module.buscode.view.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.king.zxing.CameraScan;
import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.module.qr.QrCaptureActivity;
import com.valvito.xzcitycard.module.service.model.CardBannerVo;
import com.valvito.xzcitycard.module.tool.CacheInfoTool;
import com.valvito.xzcitycard.net.http.StandIn;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest {

    /** Taps 出租车支付 with the camera allowed, hands the code back as QrCaptureActivity does; the page it opens. */
    private static Intent scanTaxiCode(Activity activity, String code) {
        // Granting CAMERA first sends the tap straight to the scanner instead of a permission
        // prompt. The scan must be started for a result, and the assert on QrCaptureActivity
        // checks that.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.ll_czczf).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QrCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Delivering RESULT_OK with the code under CameraScan.SCAN_RESULT runs the activity's
        // result handling. The activity that handling starts is returned for the caller to
        // inspect.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, code));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The Bohai bank's service page: both cards, each with the balance the stand-in keeps. */
    @Test
    public void bohaiCardsShowTheirBalances() throws Exception {
        NewApi.User user = NewApi.user(StandIn.smsLogin("13800000071").getUserId());
        // The balance of 1234 is set before the page loads, so the wait below can tell the fetched
        // balance apart from a default value.
        user.balance = 1234;
        // Bank id 4 selects the layout this test covers; the test saves 3 again after its checks.
        CacheInfoTool.saveBindBank(4);
        ServiceActivity activity = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        Banner cards = activity.findViewById(R.id.banner_cards);
        // Both conditions are needed: the banner can hold two cards before card 0's balance has
        // arrived.
        until("first card's balance", () -> cards.getRealCount() == 2
                && ((CardBannerVo) cards.getAdapter().getData(0)).getAmount() == 1234);
        CardBannerVo traffic = (CardBannerVo) cards.getAdapter().getData(0);
        assertEquals("市民卡交通账户", traffic.getCardName());
        assertEquals(user.trafficAccountNo, traffic.getCardNo());
        assertEquals("渤海银行市民卡电子账户卡", ((CardBannerVo) cards.getAdapter().getData(1)).getCardName());
        assertEquals("云闪充", ((TextView) activity.findViewById(R.id.tv_gjcz)).getText().toString());
        // the Bohai grid has the pay-type and rebind entries, and no taxi pay
        RecyclerView grid = activity.findViewById(R.id.rv_items);
        // Nine entries are expected, with 支付方式 at adapter position 6, and the taxi entry ll_czczf
        // hidden but still in the layout.
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_czczf).getVisibility());
        View payType = grid.findViewHolderForAdapterPosition(6).itemView;
        assertEquals("支付方式", ((TextView) payType.findViewById(R.id.tv_title)).getText().toString());
        payType.performClick();
        // A tap on 支付方式 must start a page whose url extra is exactly the pay-type constant.
        assertEquals(Const.WebPageUrl.SELECT_PAY_TYPE, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        // Saves 3 so bank id 4 does not stay cached once this test ends.
        CacheInfoTool.saveBindBank(3);
    }

    /** The Huaihai bank's page: name and card from the stand-in; a scanned taxi code opens its payment page. */
    @Test
    public void huaihaiCardAndTaxiPayment() throws Exception {
        NewApi.User user = NewApi.user(StandIn.smsLogin("13800000072").getUserId());
        HuaiHaiServiceActivity activity = Robolectric.buildActivity(HuaiHaiServiceActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        TextView cardNo = activity.findViewById(R.id.tv_card_no);
        // Name and card number arrive asynchronously, so both must be non-empty before they are
        // compared with the user record.
        until("card", () -> name.getText().length() > 0 && cardNo.getText().length() > 0);
        assertEquals(user.nickName, name.getText().toString());
        assertEquals(user.trafficAccountNo, cardNo.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_un_open).getVisibility());
        activity.findViewById(R.id.always_question).performClick();
        assertEquals(Const.H5_SERVER + "/nProblem", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        // The scanned code is appended unchanged as the qr query parameter of the taxi payment
        // URL.
        assertEquals(Const.WebPageUrl.TAXI_PAYMENT + "?qr=TAXI-320300-8848",
                scanTaxiCode(activity, "TAXI-320300-8848").getStringExtra("url"));
    }

    /** The older service page masks the card number; the eye shows it whole. */
    @Test
    public void oldServiceCardNumberBehindTheEye() throws Exception {
        NewApi.User user = NewApi.user(StandIn.smsLogin("13800000073").getUserId());
        OldServiceActivity activity = Robolectric.buildActivity(OldServiceActivity.class).setup().get();
        TextView cardNo = activity.findViewById(R.id.tv_card_no);
        // An asterisk in the text shows the masked card number has been applied.
        until("card", () -> cardNo.getText().toString().contains("*"));
        String no = user.trafficAccountNo;
        // The masked form keeps the first 6 and last 4 characters around a fixed " ******** "
        // block. For example, a 19-character number shows 10 characters and hides 9. One eye tap
        // switches to the full number.
        assertEquals(no.substring(0, 6) + " ******** " + no.substring(no.length() - 4), cardNo.getText().toString());
        activity.findViewById(R.id.iv_eye).performClick();
        assertEquals(no, cardNo.getText().toString());
    }

    /** The older service page's taxi payment: the scanner's result opens the payment page with the code. */
    @Test
    public void oldServiceTaxiPaymentFromTheScan() throws Exception {
        StandIn.smsLogin("13800000076");
        OldServiceActivity activity = Robolectric.buildActivity(OldServiceActivity.class).setup().get();
        // Unlike the other taxi test, this one also checks that the started component is
        // BrowserActivity.
        Intent page = scanTaxiCode(activity, "TAXI-320300-6021");
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Const.WebPageUrl.TAXI_PAYMENT + "?qr=TAXI-320300-6021", page.getStringExtra("url"));
    }
}
