/*
 * Receives WeChat SDK callbacks for login and keeps the authorization code from a successful
 * response in WeixinCommon.weiXinLoginCode for other code to read. Every response finishes the
 * activity.
 */
package com.valvito.xzcitycard.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The true argument enables signature checking in the SDK.
		api = WXAPIFactory.createWXAPI(this, WeixinConst.APP_ID, true);
		api.handleIntent(getIntent(), this);
	}

	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
		// Finishing here as well as in onResp closes the activity after a re-delivered intent,
		// whether or not it carried a response.
		finish();
	}

	
	@Override
	public void onReq(BaseReq arg0) {
	}

	
	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			// 拒绝或取消
			break;
		case BaseResp.ErrCode.ERR_OK:
			// 成功，保存登录返回的code
			WeixinCommon.weiXinLoginCode = ((SendAuth.Resp)resp).code;
			break;
		default:
			break;
		}
		
		Log.i("--->", "onResp: "+ resp.errCode);
		finish();
	}
}
