/*
 * Bean with two authorization flags, one for WeChat and one for Alipay. Both default to false, so
 * a flag that is never set reads as not authorized.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

/**
 * <p>Summary: 获取第三方账户绑定状态实体类</p>
 */
public class AccBindStatusData {

    private boolean wechatAuth;//是否微信认证
    private boolean alipayAuth;//是否支付宝认证

    public boolean isWechatAuth() {
        return wechatAuth;
    }

    public void setWechatAuth(boolean wechatAuth) {
        this.wechatAuth = wechatAuth;
    }

    public boolean isAlipayAuth() {
        return alipayAuth;
    }

    public void setAlipayAuth(boolean alipayAuth) {
        this.alipayAuth = alipayAuth;

    }
}
