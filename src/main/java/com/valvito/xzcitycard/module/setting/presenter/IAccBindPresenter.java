/*
 * Actions the account-binding screen can request: read binding state, fetch Alipay auth info, bind
 * or unbind Weixin and Alipay.
 */
package com.valvito.xzcitycard.module.setting.presenter;

import com.valvito.xzcitycard.net.http.bean.AlipayLoginBean;

public interface IAccBindPresenter {

    void queryBindStatus();

    void bindWeixin(String code);

    void getAlipayAuthInfo();

    void bindAlipay(AlipayLoginBean alipayLoginInfo);

    void unbindWeixin();

    void unbindAlipay();
}
