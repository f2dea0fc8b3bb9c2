/*
 * Holds the WeChat app credentials, the OAuth2 token and user-info endpoint addresses, and
 * app-level pay result codes.
 */
package com.valvito.xzcitycard.wxapi;

public class WeixinConst {
	
	public static final String APP_ID = "YOUR_WX_APP_ID";
	public static final String APP_SECRET = "YOUR_WX_APP_SECRET";
	
	/**
	 * 通过code等参数获取access_token
	 */
	public static final String OAUTH2_ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
	
	/***
	 * 获取用户个人信息
	 */
	public static final String USERINFO_ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/userinfo?access_token=";
	
	/**
	 * These differ from WeChat's own errCode values, where cancel is -2 rather than 1.
	 */
	public static interface PayResultCode {
	    public static final int OK = 0;
		public static final int CANCEL = 1;
		public static final int FAILED = 2;
	}
	
}
