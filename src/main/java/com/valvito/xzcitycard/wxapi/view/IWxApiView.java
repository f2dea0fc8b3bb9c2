/*
 * Four callbacks in success/failure pairs: one pair for the token and open id exchange, and one
 * for the user-info login step.
 */
package com.valvito.xzcitycard.wxapi.view;

import com.valvito.xzcitycard.wxapi.WeixinLoginBean;

/**
 * 微信授权结果回调（WxApiPresenter -> 页面）
 */
public interface IWxApiView {
	public void onReqWxTokenOpenIdSuc(String accessToken, String openId);

	public void onReqWxTokenOpenIdFail(String msg);

	public void onReqWxLoginSuc(WeixinLoginBean wxInfo);

	public void onReqWxLoginFail(String msg);
}
