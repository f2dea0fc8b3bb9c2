/*
 * Holds the result URL to jump to, which getResultUrl returns unchanged.
 */
package com.valvito.xzcitycard.eventbus;

/**
 * 微信支付回调跳转
 */

public class WxPayEvent {
    private String resultUrl;

    public WxPayEvent(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public String getResultUrl() {
        return resultUrl;
    }
}
