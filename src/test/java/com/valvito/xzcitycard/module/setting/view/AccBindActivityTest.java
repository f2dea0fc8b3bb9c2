/*
 * Walks AccBindActivity through binding both linked accounts and unbinding them again. The WeChat
 * binding runs through the SDK's own message path. The test first sees the not-installed toast,
 * then registers a com.tencent.mm package and captures the auth request sent to it. It feeds a
 * successful response back through WXEntryActivity. The alipay result is posted to the activity's
 * private mHandler by reflection. A second AccBindActivity then confirms both bindings were kept
 * beyond the first instance's views, and each is unbound through its confirm dialog.
 */
package com.valvito.xzcitycard.module.setting.view;

import static com.valvito.xzcitycard.module.account.AccountTestSupport.lastToast;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.signIn;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.until;
import static com.valvito.xzcitycard.module.account.AccountTestSupport.clickForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valvito.stub.AccountApi;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.wxapi.WXEntryActivity;
import com.valvito.xzcitycard.wxapi.WeixinConst;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AccBindActivityTest {

    /** WeChat hands its answer to the app's WXEntryActivity as its SDK does: a checked message intent. */
    private static Intent weixinAnswer(Application app, SendAuth.Req req, String code) {
        // Builds a successful auth response carrying the code and copies the request's state, so
        // it matches the request the activity sent.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = req.state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // MMessageActV2.send starts an activity in targetPkgName with this bundle. shadowOf(app)
        // records that start, so the intent returned is the one WXEntryActivity receives.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + WeixinConst.APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void bindWeixinAndAlipayThenUnbind() {
        signIn("13905000601", null);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<AccBindActivity> controller = Robolectric.buildActivity(AccBindActivity.class).setup();
        AccBindActivity activity = controller.get();
        TextView wx = activity.findViewById(R.id.tv_bind_wx_status);
        TextView alipay = activity.findViewById(R.id.tv_bind_alipay_status);
        // The checks wait until both status views are enabled, the sign that the current bind
        // state has been applied to their text.
        until(() -> wx.isEnabled() && alipay.isEnabled());
        assertEquals(activity.getString(R.string.go_bind), wx.getText().toString());
        assertEquals(activity.getString(R.string.go_bind), alipay.getText().toString());

        wx.performClick();
        // With no WeChat package present the tap only toasts. After a PackageInfo for
        // com.tencent.mm is installed, the next tap sends the auth request to that package.
        assertEquals("手机未安装微信", lastToast());
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weixin);
        wx.performClick();
        Intent toWeixin = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeixin.getComponent().getPackageName());
        // The request is rebuilt from the outgoing extras so its scope can be checked and its
        // state echoed back.
        SendAuth.Req req = new SendAuth.Req(toWeixin.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        Robolectric.buildActivity(WXEntryActivity.class, weixinAnswer(app, req, AccountApi.weixinAuthCode("wx-601"))).setup();
        // Pausing and resuming runs the activity's resume path, after which the WeChat status is
        // expected to switch to un_bind.
        controller.pause().resume();
        until(() -> activity.getString(R.string.un_bind).equals(wx.getText().toString()));

        // A plain tap on alipay ends in the 授权失败 toast, so the success result below is delivered
        // by hand.
        clickForToast(alipay, "授权失败");
        Map<String, String> authResult = new HashMap<>();
        authResult.put("resultStatus", "9000");
        // The map has the shape of a successful auth result: resultStatus 9000, plus a result
        // string with success, result_code, auth_code and user_id fields.
        authResult.put("result", "success=\"true\"&result_code=\"200\"&auth_code=\""
                + AccountApi.alipayAuthCode("2088000000000601") + "\"&user_id=\"2088000000000601\"");
        // mHandler is private, so it is read by reflection. A message with what 2 and the map as
        // obj goes to the activity's own handler.
        Handler handler = ReflectionHelpers.getField(activity, "mHandler");
        handler.obtainMessage(2, authResult).sendToTarget();
        until(() -> activity.getString(R.string.un_bind).equals(alipay.getText().toString()));

        AccBindActivity reopened = Robolectric.buildActivity(AccBindActivity.class).setup().get();
        TextView wx2 = reopened.findViewById(R.id.tv_bind_wx_status);
        TextView alipay2 = reopened.findViewById(R.id.tv_bind_alipay_status);
        // Only wx2 is waited on; alipay2 is read right after, on the assumption that both statuses
        // load together.
        until(() -> wx2.isEnabled());
        assertEquals(activity.getString(R.string.un_bind), wx2.getText().toString());
        assertEquals(activity.getString(R.string.un_bind), alipay2.getText().toString());

        wx2.performClick();
        // Each status tap opens a confirm dialog. Its positive button performs the unbind, and the
        // toast confirms it.
        clickForToast(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive), "微信已解绑");
        alipay2.performClick();
        clickForToast(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive), "支付宝已解绑");
        assertEquals(activity.getString(R.string.go_bind), wx2.getText().toString());
        assertEquals(activity.getString(R.string.go_bind), alipay2.getText().toString());
    }
}
