/*
 * Shows, and lets the user change, whether their account is bound to WeChat and to Alipay. On open
 * it asks the presenter for the current binding status and keeps both status labels disabled until
 * a successful answer enables them; after that, each label's text (bind or unbind) decides what a
 * tap does. WeChat binding sends an auth request to the WeChat app, picks up the returned code in
 * onResume from WeixinCommon.weiXinLoginCode, exchanges it for an openId through WxApiPresenter,
 * and passes that openId to the bind presenter. Alipay binding fetches auth info from the server,
 * runs the Alipay AuthTask on a worker thread and hands the result back to the main thread through
 * mHandler, which binds with the auth code. Unbinding first asks for confirmation in a dialog, and
 * a label changes only after the server reports success.
 */
package com.valvito.xzcitycard.module.setting.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.base.BaseGestureActivity;
import com.valvito.xzcitycard.module.pay.ali.AuthResult;
import com.valvito.xzcitycard.module.setting.presenter.AccBindPresenter;
import com.valvito.xzcitycard.module.setting.presenter.IAccBindPresenter;
import com.valvito.xzcitycard.net.http.bean.AlipayLoginBean;
import com.valvito.xzcitycard.net.http.bean.resp.AccBindStatusData;
import com.valvito.xzcitycard.net.http.bean.resp.AccBindStatusResp;
import com.valvito.xzcitycard.net.http.bean.resp.GetAlipayAuthResp;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.ThirdPartyLoginResp;
import com.valvito.xzcitycard.util.DeviceUtil;
import com.valvito.xzcitycard.widget.Toaster;
import com.valvito.xzcitycard.widget.dialog.CommonDialog;
import com.valvito.xzcitycard.wxapi.WeixinCommon;
import com.valvito.xzcitycard.wxapi.WeixinLoginBean;
import com.valvito.xzcitycard.wxapi.presenter.IWxApiPresenter;
import com.valvito.xzcitycard.wxapi.presenter.WxApiPresenter;
import com.valvito.xzcitycard.wxapi.view.IWxApiView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 绑定微信、支付宝账号
 * */
public class AccBindActivity extends BaseGestureActivity implements IAccBindView, IWxApiView {
    private AccBindActivity activity;
    private ImageView ivBack;
    private TextView tvWxBindStatus;
    private TextView tvZfbBindStatus;
    private IWXAPI wxApi;
    private IAccBindPresenter iAccBindPresenter;
    /**
     * These values match the literals 1 and 2 that the label listeners pass to unbindAcc.
     */
    private final int TYPE_WEIXIN = 1;
    private final int TYPE_ALIPAY = 2;

    private IWxApiPresenter iWxApiPresenter;
    /**
     * Set only when a WeChat auth request is sent from this screen, so onResume uses a login code
     * only if this screen started the login.
     */
    private boolean isWxLoginClick = false;
    /**
     * The only message kind handleMessage acts on; any other what value is ignored.
     */
    private final int SDK_AUTH_FLAG = 2;
    /**
     * Built without a Looper while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread, where the presenter call and the toast belong.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // Binding goes ahead only when both values match; for example, status "9000"
                    // with any result code other than "200" still counts as a failed
                    // authorization.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        AlipayLoginBean alipayLoginBean = new AlipayLoginBean();
                        alipayLoginBean.setAuthCode(authResult.getAuthCode());
                        // The Alipay auth code is sent together with this device's id.
                        alipayLoginBean.setDeviceId(DeviceUtil.getDeviceId());
                        iAccBindPresenter.bindAlipay(alipayLoginBean);
                    } else {
                        // 其他状态值则为授权失败
                        Toaster.show(activity, "授权失败");
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_acc_bind);
        activity = AccBindActivity.this;
        initView();
        initData();
    }

    /**
     * Must run before initData, which disables the labels that findView looks up.
     */
    private void initView() {
        immersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        findView();
        setListner();
    }

    private void findView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvWxBindStatus = (TextView) findViewById(R.id.tv_bind_wx_status);
        tvZfbBindStatus = (TextView) findViewById(R.id.tv_bind_alipay_status);
    }

    private void setListner() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvWxBindStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text stands for the state: un_bind means the account is bound, so a
                // tap unbinds, and go_bind means a tap starts binding; any other text does
                // nothing.
                String bindStatus = tvWxBindStatus.getText().toString();
                if (bindStatus.equals(getResources().getString(R.string.un_bind)))
                    unbindAcc(1);
                else if (bindStatus.equals(getResources().getString(R.string.go_bind))){
                    bindWeixin();
                }
            }
        });
        tvZfbBindStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String bindStatus = tvZfbBindStatus.getText().toString();
                if (bindStatus.equals(getResources().getString(R.string.un_bind)))
                    unbindAcc(2);
                else if (bindStatus.equals(getResources().getString(R.string.go_bind))){
                    // Alipay binding starts by fetching an auth info string from the server; it
                    // continues in onGetAlipayAuthInfoSuc.
                    iAccBindPresenter.getAlipayAuthInfo();
                }
            }
        });
    }

    private void regToWx() {
        // Called from initData, so wxApi exists before any tap can reach bindWeixin.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void bindWeixin() {
        // Without the WeChat app, the screen shows a toast and isWxLoginClick stays unchanged.
        if (!wxApi.isWXAppInstalled()) {
            showToast("手机未安装微信");
            return;
        }
        isWxLoginClick = true;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns the login code outside this activity; onResume later reads it from
        // WeixinCommon.weiXinLoginCode.
        req.state = "wx_login";
        wxApi.sendReq(req);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both the flag and the shared code are cleared after use, so a later resume cannot bind
        // twice with the same code. If the user cancels in WeChat, the code stays null and the
        // flag stays set until a code appears.
        if (isWxLoginClick && WeixinCommon.weiXinLoginCode != null) {
            getWxAccessToken(WeixinCommon.weiXinLoginCode);
            isWxLoginClick = false;
            WeixinCommon.weiXinLoginCode = null;
        }
    }

    private void getWxAccessToken(String code) {
        // The progress dialog is dismissed by either token callback, and again by the WeChat bind
        // callbacks.
        showProgressDlg(R.string.binding);
        iWxApiPresenter.reqWxTokenOpenId(code);
    }

    @Override
    public void onReqWxTokenOpenIdSuc(String accessToken, String openId) {
        // Only the openId is sent for binding; the access token is not used here.
        iAccBindPresenter.bindWeixin(openId);
        dismissProgressDlg();
    }

    @Override
    public void onReqWxTokenOpenIdFail(String str) {
        dismissProgressDlg();
    }

    @Override
    public void onReqWxLoginSuc(WeixinLoginBean weixinLoginBean) {

    }

    @Override
    public void onReqWxLoginFail(String msg) {

    }

    private void initData() {
        iAccBindPresenter = new AccBindPresenter(this);
        // The status query starts right after the presenter is created; the labels stay disabled
        // unless onQueryBindStatusSuc gets code 0.
        iAccBindPresenter.queryBindStatus();
        iWxApiPresenter = new WxApiPresenter(this);
        tvWxBindStatus.setEnabled(false);
        tvZfbBindStatus.setEnabled(false);
        regToWx();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onQueryBindStatusSuc(AccBindStatusResp accBindStatusResp) {
        // On a non-zero code, the server message is shown and both labels stay disabled.
        if (accBindStatusResp.getCode() == 0) {
            AccBindStatusData accBindStatusData = accBindStatusResp.getData();
            boolean isBindWx = accBindStatusData.isWechatAuth();
            boolean isBindZfb = accBindStatusData.isAlipayAuth();

            // A bound account shows the un_bind text, because the label shows the action a tap
            // will take.
            if (isBindWx)
                tvWxBindStatus.setText(R.string.un_bind);
            else
                tvWxBindStatus.setText(R.string.go_bind);
            tvWxBindStatus.setEnabled(true);

            if (isBindZfb)
                tvZfbBindStatus.setText(R.string.un_bind);
            else
                tvZfbBindStatus.setText(R.string.go_bind);
            tvZfbBindStatus.setEnabled(true);
        } else {
            showToast(accBindStatusResp.getMsg());
        }
    }

    @Override
    public void onQueryBindStatusFail(String msg) {
        showToast(msg);
    }

    @Override
    public void onBindWeixinSuc(RespBase respBase) {
        dismissProgressDlg();
        // On success, only the label changes to un_bind, with no toast.
        if (respBase.getCode() == 0) {
            tvWxBindStatus.setText(R.string.un_bind);
        } else {
            showToast(respBase.getMsg());
        }
    }

    @Override
    public void onBindWeixinFail(String msg) {
        dismissProgressDlg();
        showToast(msg);
    }

    @Override
    public void onBindAlipaySuc(ThirdPartyLoginResp thirdPartyLoginResp) {
        // Only the response code is checked; the rest of the Alipay bind response is not read
        // here.
        if (thirdPartyLoginResp.getCode() == 0) {
            tvZfbBindStatus.setText(R.string.un_bind);
        } else {
            showToast(thirdPartyLoginResp.getMsg());
        }
    }

    @Override
    public void onBindAlipayFail(String msg) {
        showToast(msg);
    }

    /**
     * type selects the dialog title and the tip, with un_bind_tip formatted with the platform
     * name; any type other than 1 or 2 would leave both empty and do nothing on confirm.
     */
    private void unbindAcc(final int type) {
        String dialogTip = "";
        String dialogTitle = "";
        switch (type) {
            case TYPE_WEIXIN:
                dialogTip = getResources().getString(R.string.un_bind_tip, "微信");
                dialogTitle = "解绑微信账户";
                break;
            case TYPE_ALIPAY:
                dialogTip = getResources().getString(R.string.un_bind_tip, "支付宝");
                dialogTitle = "解绑支付宝账户";
                break;
        }
        final CommonDialog commonDialog = new CommonDialog(activity, R.style.dialog, dialogTip, new CommonDialog.OnPositiveListener() {
            @Override
            public void onClick(Dialog dialog) {
                // The dialog is closed before the unbind request; the label changes only in the
                // matching success callback.
                dialog.dismiss();
                switch (type) {
                    case TYPE_WEIXIN:
                        iAccBindPresenter.unbindWeixin();
                        break;
                    case TYPE_ALIPAY:
                        iAccBindPresenter.unbindAlipay();
                        break;
                }
            }
        });
        commonDialog.setTitle(dialogTitle).setPositiveButton(getResources().getString(R.string.un_bind));
        // A cancelable dialog can be dismissed with the back key without unbinding.
        commonDialog.setCancelable(true);
        commonDialog.show();
    }

    @Override
    public void onUnbindWeixinSuc(RespBase respBase) {
        // A non-zero code keeps the label at un_bind and shows the server's message.
        if (respBase.getCode() == 0) {
            showToast("微信已解绑");
            tvWxBindStatus.setText(R.string.go_bind);
        } else {
            showToast(respBase.getMsg());
        }
    }

    @Override
    public void onUnbindWeixinFail(String msg) {
        showToast(msg);
    }

    @Override
    public void onUnbindAlipaySuc(RespBase respBase) {
        if (respBase.getCode() == 0) {
            showToast("支付宝已解绑");
            tvZfbBindStatus.setText(R.string.go_bind);
        } else {
            showToast(respBase.getMsg());
        }
    }

    @Override
    public void onUnbindAlipayFail(String msg) {
        showToast(msg);
    }

    @Override
    public void onGetAlipayAuthInfoSuc(GetAlipayAuthResp getAlipayAuthResp) {
        if (getAlipayAuthResp.getCode() == 0) {
            // The data's string form is passed as the auth info for the Alipay SDK.
            startAlipayLogin(getAlipayAuthResp.getData().toString());
        } else {
            showToast(getAlipayAuthResp.getMsg());
        }
    }

    @Override
    public void onGetAlipayAuthInfoFail(String msg) {
        showToast(msg);
    }

    /**
     * authV2 blocks until the user finishes in Alipay, so it runs on a new thread; the second
     * argument asks the SDK to show its loading view, and the result map goes back through
     * mHandler for handling on the main thread.
     */
    private void startAlipayLogin(final String authInfo) {
        Log.i("--->", "startAlipay: " + authInfo);
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(activity);
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @Override
    protected void onBackPreviousGesture() {
        finish();
    }
}
