/*
 * Holds the latest WeChat login code, shared statically across the app.
 */
package com.valvito.xzcitycard.wxapi;

public class WeixinCommon {
	
	/**
	 * 微信登录成功后，返回的code（访问access_token用）
	 */
	public static String weiXinLoginCode;
}
