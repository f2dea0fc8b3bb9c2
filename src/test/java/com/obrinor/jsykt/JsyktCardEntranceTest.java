/*
 * Tests the JsyktCardEntrance singleton end to end against StubServer and the NfcTransitCard
 * shadow. Every SDK call answers through a JsyktCallback, and the Result class collects that
 * answer while idling the main looper. setUp starts the server, grants permissions, switches on
 * Bluetooth, logs in to get a token, and waits until the supported-card list has been stored.
 * tearDown undoes the manufacturer change, the bind-services property and any card reply
 * overrides. The tests cover the web page and its JavaScript bridge, Bluetooth card issue, read,
 * recharge, bind and unbind, NFC reads, refused orders and requests, the login dialogs, and the
 * payment settings shortcut.
 */
package com.obrinor.jsykt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mps.mpsblesdk.MPSBLESDK;
import com.obrinor.jsykt.bluetooth.BluetoothEntity;
import com.obrinor.jsykt.sdk.JsyktBaseResponse;
import com.obrinor.jsykt.sdk.JsyktCallback;
import com.obrinor.jsykt.sdk.response.JsyktBindedBTCardResponse;
import com.obrinor.jsykt.sdk.response.JsyktCardInfoResponse;
import com.obrinor.jsykt.sdk.response.JsyktLoginResponse;
import com.obrinor.jsykt.sdk.response.JsyktQuerySeidResponse;
import com.obrinor.jsykt.tsm.service.nfc.UnionNfcCardAirIssueService;
import com.obrinor.jsykt.ui.JsyktWebActivity;
import com.obrinor.jsykt.utils.MemberPref;
import com.valvito.stub.JsyktApi;
import com.valvito.xzcitycard.module.tool.YktTool;
import com.valvito.xzcitycard.net.http.bean.resp.UserInfoData;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;
import com.valvito.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NfcTransitCard.class)
public class JsyktCardEntranceTest {

    /**
     * The authCode here matches the userId stored in the first test, and placeOrder uses the token
     * this login returns.
     */
    private static final String LOGIN = "{\"appId\":\"YOUR_JSYKT_APP_ID\",\"deviceType\":\"2\",\"authCode\":\"user-13\"}";
    /**
     * The same singleton serves every test, so setUp logs in again before each one.
     */
    private final JsyktCardEntrance entrance = JsyktCardEntrance.getInstance();
    private Application app;
    private Activity activity;
    private String token;
    /**
     * The manufacturer is captured when JUnit creates the instance for each test, and tearDown
     * restores it after tests that overwrite it by reflection.
     */
    private final String maker = Build.MANUFACTURER;

    @Before
    public void setUp() {
        StubServer.start();
        // services bind as on a device: onBind runs and the binder reaches the connection
        System.setProperty("robolectric.bindRealServices", "true");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A bare activity is the host passed to every SDK call.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result<JsyktLoginResponse> login = new Result<>();
        entrance.userLogin(activity, LOGIN, login);
        // await fails the test with the failure code and message if login did not succeed.
        token = login.await().getToken();
        assertNotNull(token);
        // readCardList is answered on its own; its card list must be stored too
        for (int i = 0; i < 100 && MemberPref.getInstance(app).getAllSupportConfig() == null; i++) {
            idle();
        }
        assertEquals(2, MemberPref.getInstance(app).getAllSupportConfig().size());
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        System.clearProperty("robolectric.bindRealServices");
        // ANSWERS is static, so overrides set by one test are cleared here and do not reach the
        // next.
        NfcTransitCard.ANSWERS.clear();
    }

    @Test
    public void yktToolStartsJsyktActivityThatLogsInAndOpensTheH5PageWithTheToken() throws Exception {
        // an NFC phone with NFC on, and a signed-in user of the app
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // NFC must exist and be on, both as a package feature and on the adapter, before YktTool
        // starts the page.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        UserInfoData user = new UserInfoData();
        user.setUserId("user-13");
        // The user is stored under "userInfo" with the same id as the login's authCode.
        SecureSharedPreferences.putSerObject("userInfo", user);
        YktTool.startYktPage(activity);
        Intent started = null;
        // getNextStartedActivity consumes what it returns, so the loop stops at the first started
        // activity or after 200 rounds.
        for (int i = 0; i < 200 && started == null; i++) {
            idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(JsyktWebActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<JsyktWebActivity> web = Robolectric.buildActivity(JsyktWebActivity.class, started).setup();
        // The WebView is read as the first child of the android.R.id.content frame.
        ViewGroup content = web.get().findViewById(android.R.id.content);
        ShadowWebView page = shadowOf((WebView) content.getChildAt(0));
        // The page URL must carry the token stored in MemberPref as a query parameter.
        assertEquals("https://open.jsykt.example/h5/index.html?token=" + MemberPref.getInstance(app).getToken(),
                page.getLastLoadedUrl());

        // the page calls the SDK through its "jsykt" object and gets the answer in its callback
        Object bridge = page.getJavascriptInterface("jsykt");
        // getMethod finds only public methods; setAccessible lets invoke work when the bridge's
        // class itself is not public.
        Method unbind = bridge.getClass().getMethod("unbindBluetoothCard", String.class, String.class);
        unbind.setAccessible(true);
        // The arguments are the card number and the name of the JavaScript function that receives
        // the answer.
        unbind.invoke(bridge, "3103000000000000123", "onUnbind");
        for (int i = 0; i < 200 && page.getLastEvaluatedJavascript() == null; i++) {
            idle();
        }
        // The answer comes back as a call of that function with a JSON object of resultCd and
        // resultMsg; this card was never bound, so the server's refusal is passed on.
        assertEquals("onUnbind({\"resultCd\":\"101\",\"resultMsg\":\"网络异常：1102: 未绑定该蓝牙卡\"})",
                page.getLastEvaluatedJavascript());
    }

    @Test
    public void bluetoothCardIsConnectedCheckedIssuedReadAndRecharged() {
        BluetoothEntity device = new BluetoothEntity();
        // The device uses the name and address constants of MPSBLESDK, which is the device the
        // connect call is made to.
        device.setDeviceName(MPSBLESDK.DEVICE_NAME);
        device.setDeviceAddr(MPSBLESDK.DEVICE_ADDRESS);
        Result<JsyktBaseResponse> connect = new Result<>();
        entrance.connectToBluetoothDevice(activity, device, connect);
        assertEquals("连接成功", connect.await().getResultMsg());

        // The same product type and city JSON is used for the check, the CPLC query and the repeat
        // check at the end.
        String bt = "{\"productType\":\"CU-BT-ZQ\",\"cityCode\":\"320300\"}";
        Result<JsyktBaseResponse> check = new Result<>();
        entrance.checkIssueConditions(activity, bt, check);
        assertEquals("检测通过", check.await().getResultMsg());

        Result<JsyktQuerySeidResponse> seid = new Result<>();
        entrance.querySeId(activity, bt, seid);
        // Only the fixed prefix of the returned CPLC is compared.
        assertTrue(seid.await().getCplc().startsWith("4D505330303138"));

        // Amounts are in hundredths: 5000 gives a balance of "50.00". Order type "2" both issues
        // and tops up, as the success message shows.
        String issueOrder = JsyktApi.placeOrder(token, "2", "CU-BT-ZQ", "320300", 5000, null);
        Result<JsyktBaseResponse> issue = new Result<>();
        entrance.issueCard(activity, "{\"productType\":\"CU-BT-ZQ\",\"orderId\":\"" + issueOrder + "\"}", issue);
        assertEquals("开卡且充值成功", issue.await().getResultMsg());

        JsyktCardInfoResponse.CardInfo card = queryCard("{\"productType\":\"CU-BT-ZQ\"}");
        assertEquals("50.00", card.getBalance());
        // Issuing with a top-up leaves exactly one record.
        assertEquals(1, card.getCardRecords().size());

        String rechargeOrder = JsyktApi.placeOrder(token, "1", "CU-BT-ZQ", "320300", 2000, card.getCardNo());
        Result<JsyktBaseResponse> recharge = new Result<>();
        entrance.recharge(activity, "{\"productType\":\"CU-BT-ZQ\",\"orderId\":\"" + rechargeOrder + "\"}", recharge);
        assertEquals("充值成功", recharge.await().getResultMsg());
        JsyktCardInfoResponse.CardInfo after = queryCard("{\"productType\":\"CU-BT-ZQ\"}");
        assertEquals("70.00", after.getBalance());
        // Record 0 is the newest, so it is the 20.00 top-up: 2000 added to 50.00 gives 70.00.
        assertEquals("20.00", after.getCardRecords().get(0).getAmount());

        // the card is issued now, so it may not be issued again
        Result<JsyktBaseResponse> again = new Result<>();
        entrance.checkIssueConditions(activity, bt, again);
        // Once the card is issued, the same check must now fail with -102.
        assertEquals("-102", again.awaitFail());
    }

    @Test
    public void nfcCardOnTheWebPageIsReadWithBalanceAndRecords() {
        ActivityController<JsyktWebActivity> web = Robolectric.buildActivity(JsyktWebActivity.class).setup();
        web.newIntent(NfcTransitCard.present());
        // The tag intent is cleared after presenting the card, so this first query finds no card
        // and fails with -100.
        UnionNfcCardAirIssueService.setTagIntent(null);
        Result<JsyktCardInfoResponse> noCard = new Result<>();
        entrance.queryCardInfo(activity, "{\"productType\":\"TR-NFC\",\"cityCode\":\"320300\"}", noCard);
        assertEquals("-100", noCard.awaitFail());
        // Presenting the card again restores the tag, so the query through queryCard succeeds.
        web.newIntent(NfcTransitCard.present());
        JsyktCardInfoResponse.CardInfo card = queryCard("{\"productType\":\"TR-NFC\",\"cityCode\":\"320300\"}");
        // Card number, balance and first record's time are the values the NfcTransitCard shadow
        // answers with.
        assertEquals("3103000000000009999", card.getCardNo());
        assertEquals("12.34", card.getBalance());
        assertEquals("20240102030405", card.getCardRecords().get(0).getDateTime());

        // Order type "1" with 1000 tops up 10.00, so 12.34 becomes 22.34.
        String order = JsyktApi.placeOrder(token, "1", "TR-NFC", "320300", 1000, card.getCardNo());
        Result<JsyktBaseResponse> recharge = new Result<>();
        entrance.recharge(activity, "{\"productType\":\"TR-NFC\",\"orderId\":\"" + order + "\"}", recharge);
        assertEquals("充值成功", recharge.await().getResultMsg());
        assertEquals("22.34", queryCard("{\"productType\":\"TR-NFC\",\"cityCode\":\"320300\"}").getBalance());
    }

    @Test
    public void nfcCardReadEndsInOneAnswer() {
        ActivityController<JsyktWebActivity> web = Robolectric.buildActivity(JsyktWebActivity.class).setup();
        String nfc = "{\"productType\":\"TR-NFC\",\"cityCode\":\"320300\"}";
        // a select answer without FCI tags still lets the card be read
        NfcTransitCard.ANSWERS.put("00A4040008A000000632010105", "9000");
        web.newIntent(NfcTransitCard.present());
        assertEquals("3103000000000009999", queryCard(nfc).getCardNo());

        // a refused record read is a failure, and no success follows it
        NfcTransitCard.ANSWERS.put("00B202C4", "6A83");
        web.newIntent(NfcTransitCard.present());
        Result<JsyktCardInfoResponse> query = new Result<>();
        entrance.queryCardInfo(activity, nfc, query);
        assertEquals("6A83", query.awaitFail());
        // Twenty more idle rounds follow, and value must still be null: no success may arrive
        // after the failure.
        for (int i = 0; i < 20; i++) {
            idle();
        }
        assertNull(query.value);
    }

    @Test
    public void huaweiWalletCardIsIssuedThenFoundByTheCityWalk() {
        // The manufacturer is overwritten by reflection for this test; tearDown puts the captured
        // value back.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HUAWEI");
        // Order type "0" with amount 0 only issues the card, so the new card's balance is "0.00".
        String order = JsyktApi.placeOrder(token, "0", "HW", "320300", 0, null);
        Result<JsyktBaseResponse> issue = new Result<>();
        entrance.issueCard(activity, "{\"productType\":\"HW\",\"orderId\":\"" + order + "\"}", issue);
        assertEquals("纯开卡成功", issue.await().getResultMsg());
        JsyktCardInfoResponse.CardInfo card = queryCard("{\"productType\":\"HW\"}");
        assertEquals("0.00", card.getBalance());
        assertTrue(card.getCardNo().startsWith("3103"));
        // the order is done and cannot be issued twice
        Result<JsyktBaseResponse> again = new Result<>();
        entrance.issueCard(activity, "{\"productType\":\"HW\",\"orderId\":\"" + order + "\"}", again);
        // Issuing with the finished order a second time must fail with 203.
        assertEquals("203", again.awaitFail());
    }

    @Test
    public void ordersAndRequestsThatDoNotFitAreRefused() {
        // A recharge order (type "1") sent to issueCard is refused with 202.
        String recharge = JsyktApi.placeOrder(token, "1", "CU-BT-ZQ", "320300", 100, "3103000000000000001");
        Result<JsyktBaseResponse> issue = new Result<>();
        entrance.issueCard(activity, "{\"productType\":\"CU-BT-ZQ\",\"orderId\":\"" + recharge + "\"}", issue);
        assertEquals("202", issue.awaitFail());

        Result<JsyktBaseResponse> mismatch = new Result<>();
        // The same order sent as another product type is refused with 306.
        entrance.recharge(activity, "{\"productType\":\"TR-NFC\",\"orderId\":\"" + recharge + "\"}", mismatch);
        assertEquals("306", mismatch.awaitFail());
        // an issued card whose recharge is still owed, retried as another card type
        String owed = JsyktApi.placeOrder(token, "2", "CU-BT-ZQ", "320300", 100, "3103000000000000001");
        // The order's appStatus is set to "301" directly in JsyktApi's static ORDERS map, which is
        // keyed by order id.
        ReflectionHelpers.<java.util.Map<String, java.util.Map<String, String>>>getStaticField(JsyktApi.class, "ORDERS").get(owed).put("appStatus", "301");
        Result<JsyktBaseResponse> otherType = new Result<>();
        entrance.issueCard(activity, "{\"productType\":\"TR-NFC\",\"orderId\":\"" + owed + "\"}", otherType);
        assertEquals("306", otherType.awaitFail());

        Result<JsyktBaseResponse> unknown = new Result<>();
        // An order id the server does not know is refused with 101.
        entrance.recharge(activity, "{\"productType\":\"TR-NFC\",\"orderId\":\"JS0\"}", unknown);
        assertEquals("101", unknown.awaitFail());

        // a refused query releases the query lock
        Result<JsyktCardInfoResponse> noType = new Result<>();
        // A query without productType is refused with 105.
        entrance.queryCardInfo(activity, "{}", noType);
        assertEquals("105", noType.awaitFail());
        // This query reaches its own refusal code, -998 for this product type, which shows the
        // refusal before it did not leave the query blocked.
        Result<JsyktCardInfoResponse> simCard = new Result<>();
        entrance.queryCardInfo(activity, "{\"productType\":\"CT-SWP\"}", simCard);
        assertEquals("-998", simCard.awaitFail());

        BluetoothEntity other = new BluetoothEntity();
        other.setDeviceName("BAND_01");
        other.setDeviceAddr("C8:FD:19:00:00:02");
        Result<JsyktBaseResponse> connect = new Result<>();
        // A device name that does not fit is refused with 507 before any connection is tried.
        entrance.connectToBluetoothDevice(activity, other, connect);
        assertEquals("507", connect.awaitFail());
        // With a fitting name but no device at this address, the failure becomes 504.
        other.setDeviceName("JSYKT_0002");
        Result<JsyktBaseResponse> absent = new Result<>();
        entrance.connectToBluetoothDevice(activity, other, absent);
        assertEquals("504", absent.awaitFail());
    }

    @Test
    public void startJsyktActivityWithoutAnAuthCodeShowsTheLoginErrorAndStaysPut() {
        // Without an authCode the login is refused: the error must be shown as a toast and no
        // activity may start.
        entrance.startJsyktActivity(activity, "{\"appId\":\"YOUR_JSYKT_APP_ID\"}");
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            idle();
        }
        assertEquals("网络异常：3: 授权码无效", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startJsyktActivityTwiceBeforeTheLoginAnswersClosesBothDialogs() {
        // Both calls go out before either login answers, so two toasts must come back.
        entrance.startJsyktActivity(activity, "{\"appId\":\"YOUR_JSYKT_APP_ID\"}");
        entrance.startJsyktActivity(activity, "{\"appId\":\"YOUR_JSYKT_APP_ID\"}");
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() < 2; i++) {
            idle();
        }
        assertEquals(2, ShadowToast.shownToastCount());
        // Every dialog shown during the two calls must be closed, not just the latest one.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void bluetoothCardIsBoundQueriedAndUnbound() {
        BluetoothEntity device = new BluetoothEntity();
        device.setDeviceName("JSYKT_0001");
        device.setDeviceAddr("C8:FD:19:00:00:01");
        Result<JsyktBaseResponse> bind = new Result<>();
        // The card number is bound to the device given here, and the query below reads both the
        // number and the product type back.
        entrance.bindBluetoothCard(activity, device, "3103000000000000777", bind);
        assertEquals("绑定蓝牙卡成功", bind.await().getResultMsg());

        Result<JsyktBindedBTCardResponse> query = new Result<>();
        entrance.queryBindedBluetoothCard(activity, query);
        assertEquals("3103000000000000777", query.await().getCardNumber());
        assertEquals("CU-BT-ZQ", query.value.getProductType());

        Result<JsyktBaseResponse> unbind = new Result<>();
        entrance.unbindBluetoothCard(activity, "3103000000000000777", unbind);
        assertEquals("解绑蓝牙卡成功", unbind.await().getResultMsg());
        Result<JsyktBindedBTCardResponse> none = new Result<>();
        entrance.queryBindedBluetoothCard(activity, none);
        // After unbinding, the query finds no bound card and fails with 701.
        assertEquals("701", none.awaitFail());
    }

    @Test
    public void setDefaultHWCardOpensTheDefaultPaymentSettingsOnAHuaweiPhone() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HUAWEI");
        Result<JsyktBaseResponse> result = new Result<>();
        entrance.setDefaultHWCard(activity, "320300", result);
        assertEquals("打开设置界面", result.await().getResultMsg());
        // The settings intent is checked on the application's shadow, not on the host activity.
        assertEquals(Settings.ACTION_NFC_PAYMENT_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    /**
     * Asserts that a card was found (hasCard "1") and returns its info; any failure stops the test
     * in await.
     */
    private JsyktCardInfoResponse.CardInfo queryCard(String info) {
        Result<JsyktCardInfoResponse> query = new Result<>();
        entrance.queryCardInfo(activity, info, query);
        assertEquals("1", query.await().getHasCard());
        return query.value.getCardInfo();
    }

    /**
     * Advances the looper by 50 ms of its own clock, running what falls due, then sleeps 5 ms of
     * real time so work on other threads can move on.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Collects one answer of the SDK, idling the main looper until it comes (bounded). */
    private static class Result<T> implements JsyktCallback<T> {
        T value;
        String failCode;
        String failMsg;

        @Override
        public void onJsyktSuccess(T response) {
            value = response;
        }

        @Override
        public void onJsyktFail(String errCode, String errMsg) {
            failCode = errCode;
            failMsg = errMsg;
        }

        private void waitAnswer() {
            // Up to 400 rounds, at least 2 s of real time and 20 s of looper time, ending as soon
            // as either a success or a failure has arrived.
            for (int i = 0; i < 400 && value == null && failCode == null; i++) {
                idle();
            }
        }

        T await() {
            waitAnswer();
            // The assertion message carries the failure code and message, so a failed call shows
            // why it failed.
            assertNotNull("failed: " + failCode + " " + failMsg, value);
            return value;
        }

        String awaitFail() {
            waitAnswer();
            // A success or a timeout leaves failCode null, and the test then stops with "no
            // failure".
            assertNotNull("no failure", failCode);
            return failCode;
        }
    }
}
