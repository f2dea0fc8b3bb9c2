/*
 * Holds WeChat user profile values, all stored as strings and written only through setters. The
 * class declares no getters, so nothing in it reads the fields back.
 */
package com.valvito.xzcitycard.wxapi;

/**
 * 微信用户信息（由 WxApiModel.reqWxUserInfo 从 sns/userinfo 的应答填入）
 */
public class WeixinLoginBean {
	private String openid;
	private String nickname;
	/**
	 * sex and subscribe are Strings rather than numbers, so whatever text is set is kept
	 * unchanged.
	 */
	private String sex;
	private String city;
	private String province;
	private String country;
	private String headimgurl;
	private String unionid;
	private String subscribe;
	private String deviceId;

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public void setSubscribe(String subscribe) {
		this.subscribe = subscribe;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
