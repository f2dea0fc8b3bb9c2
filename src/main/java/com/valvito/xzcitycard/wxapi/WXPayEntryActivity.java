/*
 * Receives WeChat pay results and shows a message for each outcome. On success it posts a
 * WxPayEvent carrying the pay request's extData on the default EventBus. It shows the pay_result
 * layout while handling and finishes after every response.
 */
package com.valvito.xzcitycard.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.eventbus.WxPayEvent;
import com.valvito.xzcitycard.widget.Toaster;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, WeixinConst.APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of any other type skip all messages and only finish the activity.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Log.i("--->", "wxinResp: " + resp.errCode);
			// 0 means success and -2 is WeChat's user-cancel code; every other code, such as a
			// failure, shows the generic message.
			if (resp.errCode == 0) {
				Toaster.show(this, "支付成功");
				PayResp pay = (PayResp) resp;
				EventBus.getDefault().post(new WxPayEvent(pay.extData));
			} else if (resp.errCode == -2) {
				Toast.makeText(this, "用户取消支付，支付失败", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "暂未开通！", Toast.LENGTH_LONG).show();
			}

		}

		finish();
	}
}
