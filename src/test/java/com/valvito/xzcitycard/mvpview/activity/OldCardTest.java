package com.valvito.xzcitycard.mvpview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melsadex.xuzhou.activity.LoadingActivity;
import com.valvito.stub.OldApi;
import com.valvito.stub.OldCardApi;
import com.valvito.stub.StubServer;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.bean.resbean.UserRes;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The OLD main screen and the city card jobs, each from its screen through its injected presenters to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldCardTest {
    static final String ID_1 = "320302199001011233";
    static final String ID_2 = "320303198505054562";

    @Before
    public void startServer() {
        StubServer.start();
    }

    @Test
    public void mainActivityTabsAndBraceletTab() throws Exception {
        signIn("13900000001", "主页用户");
        SecureSharedPreferences.putString("username", "13900000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.valvito.xzcitycard.widget.NoScrollViewPager pager = main.findViewById(R.id.vp_content);
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.cb_mine).performClick();
        assertEquals(3, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap at a time
        main.findViewById(R.id.cb_bluedevice).performClick();
        Intent bracelet = waitForStart();
        assertEquals(LoadingActivity.class.getName(), bracelet.getComponent().getClassName());
        assertEquals("13900000001", bracelet.getStringExtra("username"));
        assertEquals("主页用户", bracelet.getStringExtra("nikeName"));
    }

    @Test
    public void cityCardApplyFromEligibilityToIssuedCard() throws Exception {
        signIn("13900000002", "申领人");
        CityCardApplyActivity apply = Robolectric.buildActivity(CityCardApplyActivity.class).setup().get();
        type(apply, R.id.et_idcardnum, ID_1);
        apply.findViewById(R.id.btn_apply).performClick();
        Intent toTip = waitForStart();
        assertEquals("可申领", toTip.getStringExtra("apply_status"));

        CityCardApplyTipActivity tip = Robolectric.buildActivity(CityCardApplyTipActivity.class, toTip).setup().get();
        tip.findViewById(R.id.cb_agree).performClick();
        tip.findViewById(R.id.btn_apply).performClick();
        Intent toInfo = waitForStart();
        assertEquals(ID_1, toInfo.getStringExtra("idCardNo"));

        ImprovePersonInfoActivity info = Robolectric.buildActivity(ImprovePersonInfoActivity.class, toInfo).setup().get();
        type(info, R.id.et_name, "张三");
        pick(info, R.id.rl_sex, 0);
        type(info, R.id.et_tel, "13900000002");
        info.findViewById(R.id.btn_gain_code).performClick();
        waitFor(() -> OldApi.CODES.containsKey("XZSMKKASC0007 13900000002"));
        type(info, R.id.et_code, OldApi.CODES.get("XZSMKKASC0007 13900000002"));
        pick(info, R.id.rl_nation, 0);
        pick(info, R.id.rl_county, 1);
        pick(info, R.id.rl_street, 0);
        assertEquals("云龙区", ((TextView) info.findViewById(R.id.tv_county)).getText().toString());
        type(info, R.id.et_address, "彭城路1号");
        info.findViewById(R.id.btn_apply).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(info::isFinishing);
        assertEquals("申领成功", ShadowToast.getTextOfLatestToast());
        assertTrue(OldCardApi.CARDS.values().stream().anyMatch(c -> ID_1.equals(c.paperNo)));

        // a second application for the same id card is refused
        apply = Robolectric.buildActivity(CityCardApplyActivity.class).setup().get();
        type(apply, R.id.et_idcardnum, ID_1);
        apply.findViewById(R.id.btn_apply).performClick();
        assertEquals("-1", waitForStart().getStringExtra("idCardNo"));
    }

    @Test
    public void bindCardThenWalletLossReportCancelAndUnbind() throws Exception {
        OldApi.Account account = signIn("13900000003", "持卡人");
        OldCardApi.Card card = card(ID_2, 5000);

        BindingBusCardActivity bind = Robolectric.buildActivity(BindingBusCardActivity.class).setup().get();
        type(bind, R.id.et_bus_card, card.cardNo);
        type(bind, R.id.et_idcardnum, ID_1);
        bind.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("不匹配"));
        type(bind, R.id.et_idcardnum, ID_2);
        shadowOf(Looper.getMainLooper()).idle();
        bind.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> card.cardNo.equals(account.cityCardNo));
        waitFor(() -> card.cardNo.equals(GlobalVariables.getInstance().getUser().getUserExtend().getCityCardNo()));

        RealBindingBusCardActivity real = Robolectric.buildActivity(RealBindingBusCardActivity.class).setup().get();
        waitFor(() -> "50.00元".equals(text(real, R.id.tv_monery)) && "正常".equals(text(real, R.id.tv_other_content)));
        assertEquals(card.cardNo, text(real, R.id.tv_bus_card));
        lossReport(real, "13900000003", "XZSMKKASC0004");
        assertTrue(card.lost);

        RealBindingBusCardActivity lost = Robolectric.buildActivity(RealBindingBusCardActivity.class).setup().get();
        waitFor(() -> "解挂".equals(text(lost, R.id.tv_loss_or_cancelloss)));
        assertEquals("已挂失", text(lost, R.id.tv_other_content));
        assertEquals("", text(lost, R.id.tv_monery)); // a reported card's wallet is blocked
        lossReport(lost, "13900000003", "XZSMKKASC0005");
        assertFalse(card.lost);

        RealBindingBusCardActivity again = Robolectric.buildActivity(RealBindingBusCardActivity.class).setup().get();
        waitFor(() -> "挂失市民卡".equals(text(again, R.id.tv_loss_or_cancelloss)));
        again.findViewById(R.id.btn_unbind).performClick();
        waitFor(again::isFinishing);
        assertEquals(null, account.cityCardNo);
        assertEquals(null, GlobalVariables.getInstance().getUser().getUserExtend());
    }

    /** Opens the loss screen from the bound card's screen and reports (or cancels) with the SMS code. */
    private static void lossReport(RealBindingBusCardActivity real, String phone, String codeType) throws Exception {
        real.findViewById(R.id.tv_loss_or_cancelloss).performClick();
        LossReportActivity loss = Robolectric.buildActivity(LossReportActivity.class, waitForStart()).setup().get();
        type(loss, R.id.et_phone, phone);
        loss.findViewById(R.id.btn_gain_code).performClick();
        waitFor(() -> OldApi.CODES.containsKey(codeType + " " + phone));
        type(loss, R.id.et_idcardnum, ID_2);
        type(loss, R.id.et_code, OldApi.CODES.get(codeType + " " + phone));
        loss.findViewById(R.id.btn_ok).performClick();
        String done = codeType.endsWith("4") ? "挂失成功!" : "解挂成功!";
        waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers

    /** A city card issued for the id card, topped up with the amount (fen) today. */
    static OldCardApi.Card card(String paperNo, long topUp) {
        OldCardApi.Card card = new OldCardApi.Card();
        card.cardNo = "3203" + paperNo.substring(10);
        card.paperNo = paperNo;
        card.sellDate = "20240301";
        OldCardApi.CARDS.put(card.cardNo, card);
        return OldCardApi.trade(card.cardNo, "2", "", topUp, "充值网点", new java.util.Date());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the picker behind a row and takes its item at the position. */
    static void pick(Activity activity, int row, int position) throws Exception {
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(row).performClick();
        final ListView[] list = new ListView[1];
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && (list[0] = ShadowDialog.getLatestDialog().findViewById(R.id.lv_data)) != null);
        shadowOf(Looper.getMainLooper()).idle();
        list[0].performItemClick(list[0].getAdapter().getView(position, null, list[0]), position, position);
    }

    /** A logged-in account (session cookie kept by the client), its user held as the app holds it. */
    static OldApi.Account signIn(String phone, String nikeName) {
        OldApi.Account a = new OldApi.Account();
        a.id = phone.substring(7);
        a.username = phone;
        a.nikeName = nikeName;
        a.password = "secret";
        OldApi.ACCOUNTS.put(phone, a);
        UserRes res = NetworkDateSource.getInstance().getHttpApi().login("", phone, "secret").toBlocking().first();
        GlobalVariables.getInstance().setUser(res.getReturnValue());
        return a;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean met = condition.call();
        for (int i = 0; i < 1000 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            met = condition.call();
        }
        assertTrue("timed out", met);
    }

    /** The next screen of the app that it starts (intents to other apps, such as the system's, are passed over). */
    static Intent waitForStart() throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        return started[0];
    }
}
