/*
 * Runs BuscodeActivity under Robolectric and decodes the QR bitmap it shows with Screens.qrText.
 * It checks that each refused request puts its alert text in tv_info and that tv_open, when shown,
 * starts the matching web page. It also checks that the worker code type is offered, shown or
 * refused according to the device bound to the user's single worker entry. Tests change
 * NewApi.User fields between refreshes and restore each one before the next case, so only one
 * refusal is active at a time.
 */
package com.valvito.xzcitycard.module.buscode.view;

import static com.valvito.xzcitycard.module.buscode.view.Screens.qrText;
import static com.valvito.xzcitycard.module.buscode.view.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.main.model.MineModel;
import com.valvito.xzcitycard.net.http.StandIn;
import com.valvito.xzcitycard.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * NATIVE graphics gives the ImageView's bitmap real pixels, which qrText needs to find a QR code
 * in it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuscodeActivityTest {

    /** Each refusal of the stand-in shows its alert, and the alert's button opens the page for it. */
    @Test
    public void eachRefusalLeadsToItsPage() throws Exception {
        // The login yields the userId whose NewApi.User record the test then changes to steer the
        // server's answers.
        NewApi.User user = NewApi.user(StandIn.smsLogin("13800000063").getUserId());
        BuscodeActivity activity = Robolectric.buildActivity(BuscodeActivity.class).setup().get();
        ImageView qr = activity.findViewById(R.id.iv_qr);
        TextView open = activity.findViewById(R.id.tv_open);
        // The code arrives after setup returns, so the main looper is idled until a readable QR is
        // shown.
        until("code", () -> qrText(qr) != null);
        assertTrue(qrText(qr).startsWith("XZ0|" + user.trafficAccountNo));
        // The default balance of 2000 hundredths is shown as ¥20.00.
        assertEquals("余额：¥20.00", ((TextView) activity.findViewById(R.id.tv_amount)).getText().toString());

        user.balance = 150;
        // At 150 the refusal has no page to open, so refuse returns null and tv_open stays
        // invisible.
        assertEquals(null, refuse(activity, "账户余额不足2元，不能生成二维码"));
        assertEquals(View.INVISIBLE, open.getVisibility());
        // Putting 2000 back before the next case keeps the low-balance refusal from hiding the one
        // under test.
        user.balance = 2000;

        user.unpaidRides = 1; // 1004 changes only the button
        assertEquals(Const.WebPageUrl.GOTO_PAY, refuse(activity, "账户余额不足2元，不能生成二维码"));
        user.unpaidRides = 0;

        user.rideCodeOpen = false;
        assertEquals(Const.WebPageUrl.OPEN_CODE, refuse(activity, "您还未开通乘车码服务，点击开通"));
        user.rideCodeOpen = true;

        user.trafficAccountOpen = false;
        assertEquals(Const.WebPageUrl.TRAFFIC_ACCOUNT, refuse(activity, "用户未开通交通账户"));
        user.trafficAccountOpen = true;

        user.cancelApplied = true;
        assertEquals(Const.WebPageUrl.ACCOUNT_CANCEL, refuse(activity, "您的账户正在注销中，如需乘车请撤销注销"));
        // After the last refusal the QR view is INVISIBLE rather than GONE, so it keeps its place
        // in the layout.
        assertEquals(View.INVISIBLE, qr.getVisibility());
    }

    /** Refreshes the code; returns the page the alert's button opens (null when it has none). */
    private static String refuse(BuscodeActivity activity, String alert) throws InterruptedException {
        // The progress view is checked right after the click, before any idling, so the request is
        // still in flight when it is read.
        View progress = activity.findViewById(R.id.pb_refresh);
        activity.findViewById(R.id.ll_refresh).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The wait ends when progress is GONE, after the answer has been handled; the alert text
        // only names the timeout.
        until(alert, () -> progress.getVisibility() == View.GONE);
        assertEquals(alert, ((TextView) activity.findViewById(R.id.tv_info)).getText().toString());
        TextView open = activity.findViewById(R.id.tv_open);
        // A hidden button means the alert leads nowhere.
        if (open.getVisibility() != View.VISIBLE) {
            return null;
        }
        open.performClick();
        // getNextStartedActivity removes the intent it returns, so each call of refuse reads only
        // what its own click started.
        return shadowOf(activity).getNextStartedActivity().getStringExtra("url");
    }

    /** The employer's side binds the account's worker entry to workDevice; the app fetches its user info as a login does. */
    private static void bindWorker(NewApi.User user, String workDevice) throws InterruptedException {
        // Clearing first leaves exactly one worker entry, so the device bound here is the only one
        // the app can see.
        user.workers.clear();
        // The last test passes null as workDevice, so the entry then has no device bound.
        user.workers.add(new NewApi.Worker("张三", 1, workDevice));
        StandIn.Recorder<MineModel.ApiListener> r = new StandIn.Recorder<>(MineModel.ApiListener.class);
        // Awaiting onGetUserInfoSuc makes sure the new worker entry has reached the app before any
        // activity is built.
        new MineModel(r.listener).getUserInfo();
        r.await("onGetUserInfoSuc");
    }

    @Test
    public void workerSwitchesCodeTypeOnItsOwnDeviceOnly() throws Exception {
        NewApi.User user = NewApi.user(StandIn.smsLogin("13800000064").getUserId());
        // Binding the entry to this device's own DeviceUtil id is what allows the worker code
        // further down.
        bindWorker(user, DeviceUtil.getDeviceId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuscodeActivity.class)
                .putExtra("codeType", 0).putExtra("isOpenDialog", 1);
        ActivityController<BuscodeActivity> controller = Robolectric.buildActivity(BuscodeActivity.class, intent).setup();
        BuscodeActivity activity = controller.get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ImageView qr = activity.findViewById(R.id.iv_qr);
        until("general code", () -> qrText(qr) != null);
        assertTrue(qrText(qr).startsWith("XZ0|"));

        activity.findViewById(R.id.ll_switch).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = pop.getContentView().findViewById(R.id.lv_items);
        // The switch list has two entries, and picking position 1 changes the label to the worker
        // code's.
        assertEquals(2, items.getAdapter().getCount());
        items.performItemClick(null, 1, 1);
        TextView codeType = activity.findViewById(R.id.tv_code_type);
        assertEquals("职工乘车码", codeType.getText().toString());
        // String.valueOf turns a failed decode into the text null, so the wait keeps polling
        // instead of throwing while the old code or no code is shown.
        until("worker code", () -> String.valueOf(qrText(qr)).startsWith("XZ1|" + user.trafficAccountNo));
        // The ll_zhcz panel is GONE while the worker code is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_zhcz).getVisibility());
        // the "more" menu: a worker code can't be cancelled here; help opens the instructions
        activity.findViewById(R.id.iv_more).performClick();
        View more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        more.findViewById(R.id.tv_logoff).performClick();
        assertEquals("当前账户暂不支持该功能", ShadowToast.getTextOfLatestToast());
        more.findViewById(R.id.tv_help).performClick();
        assertEquals(Const.WebPageUrl.INSTRUCTION_FOR_USE, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        controller.pause().stop().destroy();

        // the worker code was chosen last, but this phone is not the worker's device
        bindWorker(user, "another-device");
        // This second screen is built with no extras at all.
        controller = Robolectric.buildActivity(BuscodeActivity.class).setup();
        TextView info = controller.get().findViewById(R.id.tv_info);
        // tv_info gets its text only when the answer arrives, so non-empty text is what the wait
        // looks for.
        until("device alert", () -> info.getText().length() > 0);
        assertEquals("设备号异常，请联系管理员", info.getText().toString());
        // When the device does not match, no code is shown and the QR view is INVISIBLE.
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.iv_qr).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void workerWithoutABoundDeviceGetsTheWorkerCode() throws Exception {
        NewApi.User user = NewApi.user(StandIn.smsLogin("13800000068").getUserId());
        // A worker entry with no device still gets the worker code.
        bindWorker(user, null);
        // Only codeType 1 is passed, with no dialog extra, and the code that comes back starts
        // with XZ1 and the account number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuscodeActivity.class).putExtra("codeType", 1);
        ActivityController<BuscodeActivity> controller = Robolectric.buildActivity(BuscodeActivity.class, intent).setup();
        ImageView qr = controller.get().findViewById(R.id.iv_qr);
        until("worker code", () -> String.valueOf(qrText(qr)).startsWith("XZ1|" + user.trafficAccountNo));
        controller.pause().stop().destroy();
    }
}
