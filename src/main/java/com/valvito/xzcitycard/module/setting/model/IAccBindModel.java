/*
 * Operations on third-party account links: querying bind status, binding and unbinding Weixin or
 * Alipay, and fetching Alipay auth info, all without return values.
 */
package com.valvito.xzcitycard.module.setting.model;

import com.valvito.xzcitycard.net.http.bean.AlipayLoginBean;

public interface IAccBindModel {
    void queryBindStatus();

    void unbindWeixin();

    void unbindAlipay();

    void bindWeixin(String openId);

    void bindAlipay(AlipayLoginBean bean);

    void getAlipayAuthInfo();


}
