/*
 * Links a WeChat-authorisation screen to WxApiModel. The constructor builds the model with a
 * listener that forwards each of its four outcomes unchanged to the view. reqWxTokenOpenId passes
 * the OAuth2 code straight to the model.
 */
package com.valvito.xzcitycard.wxapi.presenter;

import com.valvito.xzcitycard.wxapi.WeixinLoginBean;
import com.valvito.xzcitycard.wxapi.model.IWxApiModel;
import com.valvito.xzcitycard.wxapi.model.WxApiModel;
import com.valvito.xzcitycard.wxapi.view.IWxApiView;

/**
 * 把 WxApiModel 的结果原样交给页面
 */
public class WxApiPresenter implements IWxApiPresenter {

	private IWxApiModel iWxApiModel;

	public WxApiPresenter(final IWxApiView iWxApiView) {
		// The view is referenced only from this listener, so the presenter keeps no field of its
		// own for it.
		iWxApiModel = new WxApiModel(new WxApiModel.WxApiListener() {
			@Override
			public void onReqWxTokenOpenIdSuc(String accessToken, String openId) {
				iWxApiView.onReqWxTokenOpenIdSuc(accessToken, openId);
			}

			@Override
			public void onReqWxTokenOpenIdFail(String msg) {
				iWxApiView.onReqWxTokenOpenIdFail(msg);
			}

			@Override
			public void onReqWxLoginSuc(WeixinLoginBean wxInfo) {
				iWxApiView.onReqWxLoginSuc(wxInfo);
			}

			@Override
			public void onReqWxLoginFail(String msg) {
				iWxApiView.onReqWxLoginFail(msg);
			}
		});
	}

	@Override
	public void reqWxTokenOpenId(String oauth2Code) {
		iWxApiModel.reqWxTokenOpenId(oauth2Code);
	}
}
