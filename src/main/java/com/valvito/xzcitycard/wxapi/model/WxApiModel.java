/*
 * Runs WeChat's two-step OAuth2 login over HTTP GET. reqWxTokenOpenId exchanges an authorization
 * code for an access token and openid. The caller then passes both to reqWxUserInfo, which fetches
 * the profile and packs it into a WeixinLoginBean with the device id. Each HTTP success or failure
 * callback ends in exactly one listener call, success or fail for that step, and parse errors are
 * reported as "json parse err".
 */
package com.valvito.xzcitycard.wxapi.model;

import android.util.Log;

import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.util.DeviceUtil;
import com.valvito.xzcitycard.wxapi.WeixinConst;
import com.valvito.xzcitycard.wxapi.WeixinLoginBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取微信用户信息Api
 */
public class WxApiModel implements IWxApiModel {

	/**
	 * Receives every result; it must be non-null, because both callbacks call it without checking.
	 */
	private WxApiListener wxApiListener;

	public WxApiModel(WxApiListener listener) {
		this.wxApiListener = listener;
	}

	/**
	 * 请求微信access_token 和 open_id
	 * 
	 * @param oauth2Code
	 *            第一步请求code返回的code
	 */
	@Override
	public void reqWxTokenOpenId(String oauth2Code) {
		// Parameters are appended without URL encoding; a code of abc gives
		// ...&code=abc&grant_type=authorization_code.
		StringBuffer url = new StringBuffer().append(WeixinConst.OAUTH2_ACCESS_TOKEN_URL).append("?appid=").append(WeixinConst.APP_ID).append("&secret=").append(WeixinConst.APP_SECRET).append("&code=").append(oauth2Code).append("&grant_type=authorization_code");
		RequestHttpClient.get(CustomApp.getInstance(), url.toString(), new HttpResponseCallback() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);
					// getString throws when a key is missing, so a response body lacking
					// access_token or openid is reported as a parse error.
					String accessToken = json.getString("access_token");
					String openId = json.getString("openid");
					wxApiListener.onReqWxTokenOpenIdSuc(accessToken, openId);
				} catch (JSONException e) {
					e.printStackTrace();
					wxApiListener.onReqWxTokenOpenIdFail("json parse err");
				}
			}

			
			@Override
			public void onFailure(String errorMsg, Throwable arg1) {
				// Appending an empty string turns a null errorMsg into the text null, since Log
				// rejects a null message.
				Log.i("onFailure--->", errorMsg +"");
				wxApiListener.onReqWxTokenOpenIdFail(errorMsg);
			}

			
			@Override
			public void onFinish() {
				
			}
		});
	}

	/**
	 * 获取用户个人信息
	 * 
	 * @param userAccessToken
	 *            第二步请求access_token返回的access_token
	 */
	@Override
	public void reqWxUserInfo(String userAccessToken, String openId) {
		// USERINFO_ACCESS_TOKEN_URL ends with access_token=, so the token goes straight after it
		// and the openid follows as a second parameter.
		String url = WeixinConst.USERINFO_ACCESS_TOKEN_URL + userAccessToken + "&openid=" + openId;
		RequestHttpClient.get(CustomApp.getInstance(), url.toString(), new HttpResponseCallback() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);

					String openid = json.getString("openid");
					String nickname = json.getString("nickname");
					String sex = json.getString("sex");
					String city = json.getString("city");
					String province = json.getString("province");
					String country = json.getString("country");
					String headimgurl = json.getString("headimgurl");
					// Only unionid is optional: optString yields an empty string when it is
					// absent, while any other missing field fails the whole step.
					String unionid = json.optString("unionid");
					
					Log.i("--->", "openid: " + openid);
					Log.i("--->", "nickName: " + nickname);
					Log.i("--->", "sex: " + sex);
					Log.i("--->", "city: " + city);
					Log.i("--->", "province: " + province);
					Log.i("--->", "country: " + country);
					Log.i("--->", "headimgurl: " + headimgurl);
					Log.i("--->", "unionid: " + unionid);
					
					WeixinLoginBean wxInfo = new WeixinLoginBean();
					wxInfo.setCity(city);
					wxInfo.setCountry(country);
					wxInfo.setDeviceId(DeviceUtil.getDeviceId());
					wxInfo.setHeadimgurl(headimgurl);
					wxInfo.setNickname(nickname);
					wxInfo.setOpenid(openid);
					wxInfo.setProvince(province);
					wxInfo.setSex(sex);
					// The user-info response is not read for subscribe, so it is left empty.
					wxInfo.setSubscribe("");
					wxInfo.setUnionid(unionid);
					
					wxApiListener.onReqWxLoginSuc(wxInfo);
				} catch (JSONException e) {
					e.printStackTrace();
					wxApiListener.onReqWxLoginFail("json parse err");
				}
			}

			
			@Override
			public void onFailure(String errorMsg, Throwable arg1) {
				Log.i("onFailure1--->", errorMsg +"");
				wxApiListener.onReqWxLoginFail(errorMsg);
			}

			@Override
			public void onFinish() {
			}
		});
	}

	/**
	 * Model层回调接口
	 */
	public interface WxApiListener {
		public void onReqWxTokenOpenIdSuc(String accessToken, String openId);

		public void onReqWxTokenOpenIdFail(String msg);

		public void onReqWxLoginSuc(WeixinLoginBean wxInfo);

		public void onReqWxLoginFail(String msg);
	}
}
