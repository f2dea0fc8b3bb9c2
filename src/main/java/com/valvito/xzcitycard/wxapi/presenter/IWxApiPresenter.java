package com.valvito.xzcitycard.wxapi.presenter;

/**
 * 微信授权：用授权 code 换取 access_token 和 open_id
 */
public interface IWxApiPresenter {
	public void reqWxTokenOpenId(String oauth2Code);
}
