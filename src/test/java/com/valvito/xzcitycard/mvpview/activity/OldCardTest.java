/*
 * Drives the main screens, home menu, plug-in screens and city card jobs under Robolectric against
 * StubServer, checking what they start, show or toast and what reaches the static OldApi and
 * OldCardApi maps. card issues a card straight into OldCardApi.CARDS and tops it up through
 * OldCardApi.trade. signIn puts an account in OldApi.ACCOUNTS and logs in through the app's own
 * client, and bound also binds a card and refreshes the held user. rows reads every shown text by
 * walking the window's view tree and building adapter rows. waitFor idles the main looper and
 * polls every 20 ms for up to 1000 rounds, and waitForStart passes over starts that have no
 * component.
 */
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
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melsadex.xuzhou.activity.LoadingActivity;
import com.valvito.stub.OldApi;
import com.valvito.stub.OldCardApi;
import com.valvito.stub.StubServer;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.bean.ItemData;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** The OLD main screen and the city card jobs, each from its screen through its injected presenters to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldCardTest {
    /**
     * Two 18-digit id numbers; card derives card numbers from their last eight characters.
     */
    static final String ID_1 = "320302199001011233";
    static final String ID_2 = "320303198505054562";

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        // ButterKnife takes one tap until its posted re-enable runs; a test that ended before it ran leaves taps off
        java.lang.reflect.Field enableAgain = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
        enableAgain.setAccessible(true);
        ((Runnable) enableAgain.get(null)).run();
    }

    /**
     * After each test the main looper is idled, so work that test posted runs before the next one
     * starts.
     */
    @org.junit.After
    public void runPosted() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With a user signed in and no card bound, MainActivity opens on page 2 and the mine tab moves
     * it to page 3. The order row asks to bind a card, and the dialog's positive button starts
     * binding. The bracelet tab starts the plug-in's LoadingActivity with the user's phone and
     * nickname.
     */
    @Test
    public void mainActivityTabsAndBraceletTab() throws Exception {
        signIn("13600000001", "主页用户");
        // The username is also stored, and the bracelet start below must carry this same phone.
        SecureSharedPreferences.putString("username", "13600000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.valvito.xzcitycard.widget.NoScrollViewPager pager = main.findViewById(R.id.vp_content);
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.cb_mine).performClick();
        assertEquals(3, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap at a time
        main.findViewById(R.id.bll_my_order).performClick(); // no card bound: the support AlertDialog offers to bind one
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("系统提示", ((TextView) ask.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("没有绑定市民卡，是否去绑定", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The positive button answers yes to binding and starts the binding screen.
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(BindingBusCardActivity.class.getName(), waitForStart().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.cb_bluedevice).performClick();
        Intent bracelet = waitForStart();
        assertEquals(LoadingActivity.class.getName(), bracelet.getComponent().getClassName());
        // The bracelet start carries the user's phone and nickname as extras.
        assertEquals("13600000001", bracelet.getStringExtra("username"));
        assertEquals("主页用户", bracelet.getStringExtra("nikeName"));
    }

    /**
     * Checks which screens the home grids start, the bound-card rule of the pay-code cell and the
     * finance plug-in install, then picks a county and checks the page's county name and its
     * weather.
     */
    @Test
    public void homeMenuRoutesBannerAndWeatherOfTheChosenCounty() throws Exception {
        signIn("13600000004", "首页");
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        com.valvito.xzcitycard.mvpview.fragment.MainFragment home = null;
        // The home page is found among the activity's fragments by type; if several match, the
        // last one is used.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.valvito.xzcitycard.mvpview.fragment.MainFragment) {
                home = (com.valvito.xzcitycard.mvpview.fragment.MainFragment) f;
            }
        }
        View page = home.getView();
        waitFor(() -> page.findViewById(R.id.ivp_ad).getVisibility() == View.VISIBLE); // banner.json arrived
        // route gives the class each cell starts: cell 3 of the first grid, and cells 3 and 5 of
        // the second.
        assertEquals(CityCardApplyActivity.class.getName(), route(page, R.id.gv_menu, 3));
        assertEquals(ApplyHuiCardActivity.class.getName(), route(page, R.id.gv_menu2, 3));
        assertEquals(CardActivity.class.getName(), route(page, R.id.gv_menu2, 5));
        assertEquals(BindingBusCardActivity.class.getName(), route(page, R.id.gv_menu, 1)); // pay code needs a bound card
        // Without a bound card the pay-code cell toasts and starts binding instead.
        assertEquals("请先绑定市民卡", ShadowToast.getTextOfLatestToast());
        android.widget.GridView more = page.findViewById(R.id.gv_menu2);
        more.performItemClick(more.getAdapter().getView(1, null, more), 1, 1); // the finance plug-in, installed from the assets
        // Waits until the plug-in manager knows the package and the toast checked here is the
        // latest, both of which come after the install.
        waitFor(() -> com.morgoo.droidplugin.pm.PluginManager.getInstance().getPackageInfo("com.linkagefin.xzcitycard", 0) != null
                && "没有配置Launcher".equals(ShadowToast.getTextOfLatestToast()));

        page.findViewById(R.id.ll_county).performClick();
        Intent toCounty = waitForStart();
        SelectCountyActivity county = Robolectric.buildActivity(SelectCountyActivity.class, toCounty).setup().get();
        android.support.v7.widget.RecyclerView list = county.findViewById(R.id.rv_county);
        // The RecyclerView is measured and laid out by hand in a 480 by 2000 box so its view
        // holders exist; without a layout findViewHolderForAdapterPosition finds none.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_item).performClick();
        assertTrue(county.isFinishing());
        // Robolectric does not hand a finished child's result back by itself, so receiveResult
        // gives MainActivity the county screen's result Intent as its activity result.
        shadowOf(main).receiveResult(toCounty, Activity.RESULT_OK, shadowOf(county).getResultIntent());
        // Position 2 of the county list must be the county the page then shows.
        assertEquals("云龙区", ((TextView) page.findViewById(R.id.tv_county)).getText().toString());
        // The new county's weather arrives after the choice, so the degree text is waited for.
        waitFor(() -> "16℃".equals(((TextView) page.findViewById(R.id.tv_weather_degree)).getText().toString()));
    }

    /**
     * A user with a bound card sees the masked phone and the nickname on the mine tab; the bind
     * row then starts the bound card's screen, and the member card row starts its apply screen.
     */
    @Test
    public void mineTabShowsTheUserAndRoutesToTheBoundCard() throws Exception {
        // bound signs in with a nickname made of a fixed prefix and the last two phone digits, 07
        // here.
        OldCardApi.Card card = bound("13600000007", "320311199203157894");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cb_mine).performClick();
        // The phone is masked to its first and last three digits.
        waitFor(() -> "136*****007".equals(text(main, R.id.tv_phone)));
        assertEquals("持卡07", text(main, R.id.tv_nikename));
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.bll_bind_citycard).performClick(); // bound: the user is refreshed, then the card's screen
        assertEquals(RealBindingBusCardActivity.class.getName(), waitForStart().getComponent().getClassName());
        // The held user's extension now carries the bound card's number.
        assertEquals(card.cardNo, GlobalVariables.getInstance().getUser().getUserExtend().getCityCardNo());
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.bll_apply_huicard).performClick();
        assertEquals(ApplyHuiCardActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    /**
     * The older main screen shows Jiawang's weather and routes its grid. The plug-in test screen
     * reports install state, installs the asset APKs and uninstalls the bracelet package, and the
     * empty and apply-tip screens show their texts.
     */
    @Test
    public void olderMainScreensMenuWeatherAndPluginState() throws Exception {
        signIn("13600000008", "旧主页");
        MainNewActivity older = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        waitFor(() -> "18℃".equals(text(older, R.id.tv_weather_degree))); // Jiawang (320305)
        android.widget.GridView menu = older.findViewById(R.id.gv_menu);
        menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
        assertEquals(CityCardApplyActivity.class.getName(), waitForStart().getComponent().getClassName());

        MainTestActivity plugins = Robolectric.buildActivity(MainTestActivity.class).setup().get();
        // Idles so the plug-in screen's status text has been set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装", text(plugins, R.id.status));
        plugins.findViewById(R.id.un_install).performClick();
        assertEquals("没有安装啪啪手环app", ShadowToast.getTextOfLatestToast());
        plugins.findViewById(R.id.install).performClick(); // every plug-in APK of the assets
        waitFor(() -> "安装完成".equals(ShadowToast.getTextOfLatestToast()));
        plugins.findViewById(R.id.is_installed).performClick();
        assertEquals("已经安装", ShadowToast.getTextOfLatestToast());
        plugins.findViewById(R.id.un_install).performClick();
        // After uninstall the plug-in manager no longer has the bracelet package.
        assertEquals(null, com.morgoo.droidplugin.pm.PluginManager.getInstance().getPackageInfo("com.melsadex.xuzhou", 0));

        EmptyActivity empty = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        assertEquals("该功能暂未开放，敬请期待", text(empty, R.id.tv_empty));
        // rows reads every text of the tip screen, which must include the app's tip string.
        assertTrue(rows(Robolectric.buildActivity(CityCardApplyTipMessageActivity.class).setup().get())
                .contains(empty.getString(R.string.citycard_apply_tip_message)));
    }

    /**
     * Holds back the weather answer until the older main screen has been destroyed, then lets it
     * through; the late answer must raise no toast from the screen that is gone.
     */
    @Test
    public void olderMainScreenLeftBeforeItsWeatherComesIsNotCalledBack() throws Exception {
        signIn("13600000010", "旧主页");
        // the weather is answered only once the screen is gone
        java.util.Map<String, StubServer.Handler> routes = ReflectionHelpers.getStaticField(StubServer.class, "ROUTES");
        // The route key is the host, a space, the app path and a trailing wildcard.
        String weather = OldApi.HOST + " " + OldApi.APP + "tools/weather/*";
        StubServer.Handler answer = routes.get(weather);
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        // The new handler blocks the request for up to five seconds on the latch, then answers as
        // the first handler would.
        routes.put(weather, request -> {
            left.await(5, java.util.concurrent.TimeUnit.SECONDS);
            return answer.handle(request);
        });
        try {
            // The screen is built, paused, stopped and destroyed in one chain, before any weather
            // answer.
            Robolectric.buildActivity(MainNewActivity.class).setup().pause().stop().destroy();
            // Earlier toasts are cleared, so only one raised after destruction would show.
            ShadowToast.reset();
            left.countDown();
            // About a second of idling with sleeps gives the released answer time to reach the
            // main thread.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            // Restores the handler even when the test fails, since the map is static.
            routes.put(weather, answer);
        }
        assertEquals(null, ShadowToast.getTextOfLatestToast()); // no error tip from the screen that is gone
    }

    /**
     * Pressing start on the plug-in test screen with nothing installed only toasts, and the screen
     * stays open.
     */
    @Test
    public void pluginStartWithoutThePluginInstalledOnlyTells() throws Exception {
        MainTestActivity plugins = Robolectric.buildActivity(MainTestActivity.class).setup().get();
        plugins.findViewById(R.id.start).performClick();
        assertEquals("没有安装啪啪手环app", ShadowToast.getTextOfLatestToast());
        assertFalse(plugins.isFinishing());
    }

    /**
     * The apply-net screen lists stores with their places; tapping row 1 is refused with a toast
     * and the list stays shown.
     */
    @Test
    public void applyNetListsStoresWithPlacesAndTakesOnlyOneWithRoom() throws Exception {
        signIn("13600000009", "网点");
        // Store 0020 is given 30 received applications, which the list must show as 30/30.
        OldApi.STORE_RECEIVED.put("0020", 30);
        com.valvito.xzcitycard.bean.reqbean.QueryApplyRequest request = new com.valvito.xzcitycard.bean.reqbean.QueryApplyRequest();
        request.setPaperNo(ID_1);
        // The screen takes the applicant's query from the QueryApplyRequest extra; only the paper
        // number is set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectApplyNetActivity.class).putExtra("QueryApplyRequest", request);
        SelectApplyNetActivity net = Robolectric.buildActivity(SelectApplyNetActivity.class, intent).setup().get();
        waitFor(() -> rows(net).contains("30/30"));
        ListView stores = net.findViewById(R.id.lv_net);
        stores.performItemClick(stores.getAdapter().getView(1, null, stores), 1, 1);
        // The refusal is a toast, and the list below must still show its stores.
        assertEquals("超过最大申领数，申领失败", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(net).contains("彭城广场服务网点"));
    }

    /** Taps the home menu grid's item and gives the screen it opens. */
    private static String route(View page, int grid, int position) throws Exception {
        // Builds the cell's view from the adapter, so the position need not be laid out, then
        // waits for the start the tap causes.
        android.widget.GridView menu = page.findViewById(grid);
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        return waitForStart().getComponent().getClassName();
    }

    /**
     * Applies for a card from the eligibility query through the agreement and the personal details
     * with SMS code, then checks a card was issued for the id and that a second application for it
     * is refused.
     */
    @Test
    public void cityCardApplyFromEligibilityToIssuedCard() throws Exception {
        signIn("13600000002", "申领人");
        CityCardApplyActivity apply = Robolectric.buildActivity(CityCardApplyActivity.class).setup().get();
        type(apply, R.id.et_idcardnum, ID_1);
        apply.findViewById(R.id.btn_apply).performClick();
        Intent toTip = waitForStart();
        assertEquals("可申领", toTip.getStringExtra("apply_status"));

        CityCardApplyTipActivity tip = Robolectric.buildActivity(CityCardApplyTipActivity.class, toTip).setup().get();
        // The agreement box is ticked before applying.
        tip.findViewById(R.id.cb_agree).performClick();
        tip.findViewById(R.id.btn_apply).performClick();
        Intent toInfo = waitForStart();
        assertEquals(ID_1, toInfo.getStringExtra("idCardNo"));

        ImprovePersonInfoActivity info = Robolectric.buildActivity(ImprovePersonInfoActivity.class, toInfo).setup().get();
        type(info, R.id.et_name, "张三");
        // pick opens the picker dialog behind a row and taps an item; sex, nation, county and
        // street are all chosen this way.
        pick(info, R.id.rl_sex, 0);
        type(info, R.id.et_tel, "13600000002");
        info.findViewById(R.id.btn_gain_code).performClick();
        waitFor(() -> OldApi.CODES.containsKey("XZSMKKASC0007 13600000002"));
        type(info, R.id.et_code, OldApi.CODES.get("XZSMKKASC0007 13600000002"));
        pick(info, R.id.rl_nation, 0);
        pick(info, R.id.rl_county, 1);
        pick(info, R.id.rl_street, 1);
        // Street 1 of county 1 must be the id 32030302, read from the screen's private
        // mStreetItemData field.
        assertEquals("32030302", ((ItemData) ReflectionHelpers.getField(info, "mStreetItemData")).getId());
        assertEquals("云龙区", ((TextView) info.findViewById(R.id.tv_county)).getText().toString());
        type(info, R.id.et_address, "彭城路1号");
        info.findViewById(R.id.btn_apply).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Submitting first asks for confirmation in an AlertDialog; after its positive button the
        // screen finishes on success.
        waitFor(info::isFinishing);
        assertEquals("申领成功", ShadowToast.getTextOfLatestToast());
        // The issued card is looked up in CARDS by its paper number.
        assertTrue(OldCardApi.CARDS.values().stream().anyMatch(c -> ID_1.equals(c.paperNo)));

        // a second application for the same id card is refused
        apply = Robolectric.buildActivity(CityCardApplyActivity.class).setup().get();
        type(apply, R.id.et_idcardnum, ID_1);
        apply.findViewById(R.id.btn_apply).performClick();
        // A second application for the same id makes the apply screen start its next screen with
        // idCardNo -1 instead of the number.
        assertEquals("-1", waitForStart().getStringExtra("idCardNo"));
    }

    /**
     * Binds a card, reads its balance and state, reports it lost, cancels the loss and unbinds it,
     * checking the account, the held user and the card record at each step.
     */
    @Test
    public void bindCardThenWalletLossReportCancelAndUnbind() throws Exception {
        OldApi.Account account = signIn("13600000003", "持卡人");
        // A card for ID_2 topped up with 5000 fen, shown later as 50.00 yuan.
        OldCardApi.Card card = card(ID_2, 5000);

        BindingBusCardActivity bind = Robolectric.buildActivity(BindingBusCardActivity.class).setup().get();
        type(bind, R.id.et_bus_card, card.cardNo);
        type(bind, R.id.et_idcardnum, ID_1);
        bind.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Binding with an id that does not own the card raises an AlertDialog whose message holds
        // the mismatch text.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("不匹配"));
        type(bind, R.id.et_idcardnum, ID_2);
        // Idles so ButterKnife takes the second submit tap.
        shadowOf(Looper.getMainLooper()).idle();
        bind.findViewById(R.id.btn_submit).performClick();
        // Success shows as the held user gaining a user extension, which must carry the card
        // number.
        waitFor(() -> GlobalVariables.getInstance().getUser().getUserExtend() != null);
        assertEquals(card.cardNo, GlobalVariables.getInstance().getUser().getUserExtend().getCityCardNo());
        assertEquals(card.cardNo, account.cityCardNo);

        RealBindingBusCardActivity real = Robolectric.buildActivity(RealBindingBusCardActivity.class).setup().get();
        // Balance and state are loaded after the screen opens; 5000 fen shows as 50.00 with the
        // yuan sign.
        waitFor(() -> "50.00元".equals(text(real, R.id.tv_monery)) && "正常".equals(text(real, R.id.tv_other_content)));
        assertEquals(card.cardNo, text(real, R.id.tv_bus_card));
        // The code type XZSMKKASC0004 reports the loss; lossReport also waits for the matching
        // toast.
        lossReport(real, "13600000003", "XZSMKKASC0004");
        assertTrue(card.lost);

        RealBindingBusCardActivity lost = Robolectric.buildActivity(RealBindingBusCardActivity.class).setup().get();
        // A new screen is built to read the card again, and its action now offers cancelling the
        // loss.
        waitFor(() -> "解挂".equals(text(lost, R.id.tv_loss_or_cancelloss)));
        assertEquals("已挂失", text(lost, R.id.tv_other_content));
        assertEquals("", text(lost, R.id.tv_monery)); // a reported card's wallet is blocked
        // The code type XZSMKKASC0005 cancels the loss and clears the card's lost flag.
        lossReport(lost, "13600000003", "XZSMKKASC0005");
        assertFalse(card.lost);

        RealBindingBusCardActivity again = Robolectric.buildActivity(RealBindingBusCardActivity.class).setup().get();
        waitFor(() -> "挂失市民卡".equals(text(again, R.id.tv_loss_or_cancelloss)));
        // Unbinding finishes the screen and clears both the account's card number and the held
        // user's extension.
        again.findViewById(R.id.btn_unbind).performClick();
        waitFor(again::isFinishing);
        assertEquals(null, account.cityCardNo);
        assertEquals(null, GlobalVariables.getInstance().getUser().getUserExtend());
    }

    /**
     * Applies for a member card: an id with a wrong last character is refused by toast, and ID_1
     * leads to ApplySuccessDialog, with the account and the held user made a member with the same
     * member number.
     */
    @Test
    public void memberCardApplicationMakesTheUserAMember() throws Exception {
        OldApi.Account account = signIn("13600000005", "会员");
        ApplyHuiCardActivity intro = Robolectric.buildActivity(ApplyHuiCardActivity.class).setup().get();
        assertEquals("申领", text(intro, R.id.btn_apply));
        intro.findViewById(R.id.btn_apply).performClick();
        RealApplyHuiCardActivity apply = Robolectric.buildActivity(RealApplyHuiCardActivity.class, waitForStart()).setup().get();
        type(apply, R.id.et_username, "李四");
        type(apply, R.id.et_card, "320302199001011234");
        apply.findViewById(R.id.btn_apply).performClick();
        // The refusal toast is asserted right after the click, without a wait.
        assertEquals("身份证错误", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_card, ID_1);
        shadowOf(Looper.getMainLooper()).idle();
        apply.findViewById(R.id.btn_apply).performClick();
        // Success shows ApplySuccessDialog, and its ok button finishes the apply screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.valvito.xzcitycard.dialog.ApplySuccessDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(apply.isFinishing());
        assertTrue(account.isMember);
        assertTrue(GlobalVariables.getInstance().getUser().getIsMember());
        assertEquals(account.memberNo, GlobalVariables.getInstance().getUser().getMemberNo());
        // The intro screen, still alive, now shows a different button text.
        assertEquals("打开二维码", text(intro, R.id.btn_apply));
    }

    /**
     * Checks the order list's consumption and top-up pages and the balances shown by three
     * fragments for a bound card with three trades.
     */
    @Test
    public void boundCardRecordsAndBalances() throws Exception {
        OldCardApi.Card card = bound("13600000006", "320305198808081114");
        // Grouped by the third argument, the balances checked below follow: empty gives 5000 − 200
        // = 4800 fen (48.00), and 0001 gives 1000 − 150 = 850 fen (8.50).
        OldCardApi.trade(card.cardNo, "1", "", 200, "公交", new java.util.Date());
        OldCardApi.trade(card.cardNo, "2", "0001", 1000, "充值网点", new java.util.Date());
        OldCardApi.trade(card.cardNo, "1", "0001", 150, "地铁", new java.util.Date());

        CardActivity cardScreen = Robolectric.buildActivity(CardActivity.class).setup().get();
        cardScreen.findViewById(R.id.bll_bind_citycard).performClick();
        assertEquals(RealBindingBusCardActivity.class.getName(), waitForStart().getComponent().getClassName());
        cardScreen.findViewById(R.id.bll_my_order).performClick();
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, waitForStart()).setup().get();
        // The consumption page lists the 200-fen bus trade as 2.00 yuan; the top-up button
        // switches to top-ups, where the 5000-fen top-up made by card shows as 50.00.
        waitFor(() -> rows(orders).contains("公交2.00元"));
        orders.findViewById(R.id.btn_chongzhi).performClick();
        waitFor(() -> rows(orders).contains("充值50.00元市民卡"));

        EmptyActivity host = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        // An EmptyActivity hosts the three balance fragments together in android.R.id.content, and
        // commitNow adds them at once.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.valvito.xzcitycard.mvpview.fragment.ECardBalanceFragment())
                .add(android.R.id.content, new com.valvito.xzcitycard.mvpview.fragment.ServiceAccountFragment())
                .add(android.R.id.content, new com.valvito.xzcitycard.mvpview.fragment.BalanceFragment()).commitNow();
        // rows collects the texts of all three fragments: the two balances from the sums above and
        // the 150-fen subway trade.
        waitFor(() -> rows(host).containsAll(java.util.Arrays.asList("¥48.00", "48.00元", "8.50元", "地铁1.50元")));
        assertTrue(rows(host).contains("市民卡号：" + card.cardNo));
    }

    @Test
    public void orderListKeepsConsumptionAndTopUpPagesWhenRecreated() throws Exception {
        // Both the consumption and the top-up rows must be shown again after recreate, which
        // destroys the activity and builds a new one from its saved state.
        OldCardApi.Card card = bound("13600000010", "320305198808081115");
        OldCardApi.trade(card.cardNo, "1", "", 200, "公交", new java.util.Date());
        org.robolectric.android.controller.ActivityController<OrderListActivity> controller = Robolectric.buildActivity(OrderListActivity.class).setup();
        waitFor(() -> rows(controller.get()).containsAll(java.util.Arrays.asList("公交2.00元", "充值50.00元市民卡")));

        controller.recreate();
        OrderListActivity orders = controller.get();
        waitFor(() -> rows(orders).containsAll(java.util.Arrays.asList("公交2.00元", "充值50.00元市民卡")));
    }

    /** Opens the loss screen from the bound card's screen and reports (or cancels) with the SMS code. */
    private static void lossReport(RealBindingBusCardActivity real, String phone, String codeType) throws Exception {
        // The action text on the bound card's screen opens the loss screen for either reporting or
        // cancelling.
        real.findViewById(R.id.tv_loss_or_cancelloss).performClick();
        LossReportActivity loss = Robolectric.buildActivity(LossReportActivity.class, waitForStart()).setup().get();
        type(loss, R.id.et_phone, phone);
        loss.findViewById(R.id.btn_gain_code).performClick();
        // The CODES key is the code type, a space and the phone.
        waitFor(() -> OldApi.CODES.containsKey(codeType + " " + phone));
        type(loss, R.id.et_idcardnum, ID_2);
        type(loss, R.id.et_code, OldApi.CODES.get(codeType + " " + phone));
        loss.findViewById(R.id.btn_ok).performClick();
        // A code type ending in 4 is the report, and any other is the cancel, each with its own
        // success toast.
        String done = codeType.endsWith("4") ? "挂失成功!" : "解挂成功!";
        waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers

    /** A signed-in account with a card of its own bound (through the app's API), its user refreshed. */
    static OldCardApi.Card bound(String phone, String paperNo) {
        // Signs in with a nickname made of a fixed prefix and the phone's last two digits, then
        // issues a 5000-fen card for the paper number.
        signIn(phone, "持卡" + phone.substring(9));
        OldCardApi.Card card = card(paperNo, 5000);
        // Binds through the app's own API, blocking, instead of through the binding screen.
        NetworkDateSource.getInstance().getHttpApi().bindBusCard(card.cardNo, paperNo).toBlocking().first();
        // The user is fetched again so the held user carries the bound card in its extension.
        GlobalVariables.getInstance().setUser(NetworkDateSource.getInstance().getHttpApi().getUserInfo().toBlocking().first().getReturnValue());
        return card;
    }

    /** The texts of every list row shown on the screen. */
    static java.util.List<String> rows(Activity activity) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Adapter views are read through their adapters, building every row with no convert view, so
     * rows not laid out count too; other groups are walked child by child, and text views, buttons
     * and edit fields included, give their text. An adapter view's own attached children are not
     * visited.
     */
    private static void collect(View view, java.util.List<String> texts) {
        if (view instanceof android.widget.AdapterView) {
            android.widget.Adapter adapter = ((android.widget.AdapterView<?>) view).getAdapter();
            // A missing adapter ends the loop at once.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (android.view.ViewGroup) view), texts);
            }
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        } else if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
    }

    /** A city card issued for the id card, topped up with the amount (fen) today. */
    static OldCardApi.Card card(String paperNo, long topUp) {
        OldCardApi.Card card = new OldCardApi.Card();
        // The card number is 3203 followed by the id from index 10 on: ID_2 gives 320305054562.
        card.cardNo = "3203" + paperNo.substring(10);
        card.paperNo = paperNo;
        card.sellDate = "20240301";
        OldCardApi.CARDS.put(card.cardNo, card);
        // Tops the card up with a type 2 trade with an empty third argument and returns what trade
        // returns, which the tests then use as the card.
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
        // Remembers the dialog showing before, so only a newly opened picker is accepted.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(row).performClick();
        final ListView[] list = new ListView[1];
        // Waits for a new dialog that is showing and has an lv_data list, keeping that list for
        // the tap.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && (list[0] = ShadowDialog.getLatestDialog().findViewById(R.id.lv_data)) != null);
        // Runs what the dialog posted before the row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // The row view is built from the adapter, so the position need not be laid out.
        list[0].performItemClick(list[0].getAdapter().getView(position, null, list[0]), position, position);
    }

    /** A logged-in account (session cookie kept by the client), its user held as the app holds it. */
    static OldApi.Account signIn(String phone, String nikeName) {
        // Each account made here has the password secret and the last four phone digits as its id;
        // an account with the same phone is replaced.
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

    /**
     * Polls like the account tests' helper but for up to 1000 rounds of 20 ms, about 20 seconds,
     * idling the main looper before each check.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // posted tasks first, such as ButterKnife turning clicks back on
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
        // A start with no component is taken and dropped, and the next poll takes the following
        // start.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        return started[0];
    }
}
