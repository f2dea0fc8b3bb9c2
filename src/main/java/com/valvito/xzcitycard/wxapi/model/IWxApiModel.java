package com.valvito.xzcitycard.wxapi.model;

/**
 * 获取微信用户信息Api
 */
public interface IWxApiModel {

	/**
	 * 请求微信access_token 和 open_id
	 * 
	 * @param oauth2Code
	 *            第一步请求code返回的code
	 */
	public void reqWxTokenOpenId(String oauth2Code);

	/**
	 * 获取用户个人信息
	 * 
	 * @param userinfoAccessToken
	 *            第二步请求access_token返回的access_token
	 */
	public void reqWxUserInfo(String userinfoAccessToken, String openId);
}
