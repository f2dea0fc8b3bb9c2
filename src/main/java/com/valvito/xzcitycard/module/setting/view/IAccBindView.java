/*
 * Callbacks for third-party account binding: fetching Alipay auth info, binding and unbinding
 * Alipay and Weixin, and querying bind status. Each operation has a success method that takes the
 * server response and a failure method that takes a message.
 */
package com.valvito.xzcitycard.module.setting.view;

import com.valvito.xzcitycard.net.http.bean.resp.AccBindStatusResp;
import com.valvito.xzcitycard.net.http.bean.resp.GetAlipayAuthResp;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.ThirdPartyLoginResp;

public interface IAccBindView {
    void onGetAlipayAuthInfoSuc(GetAlipayAuthResp getAlipayAuthResp);
    void onGetAlipayAuthInfoFail(String msg);
    void onBindAlipaySuc(ThirdPartyLoginResp respBase);
    void onBindAlipayFail(String msg);
    void onUnbindAlipaySuc(RespBase respBase);
    void onUnbindAlipayFail(String msg);
    void onQueryBindStatusSuc(AccBindStatusResp respBase);
    void onQueryBindStatusFail(String msg);
    void onBindWeixinSuc(RespBase respBase);
    void onBindWeixinFail(String msg);
    void onUnbindWeixinSuc(RespBase respBase);
    void onUnbindWeixinFail(String msg);
}
