/*
 * Extends RespBase with one SplashAdData payload in data, null until setData is called.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

/**
 * <p>Summary: 闪屏页广告应答</p>
 */
public class SplashAdResp extends RespBase{
    private SplashAdData data;


    public SplashAdData getData() {
        return data;
    }

    public void setData(SplashAdData data) {
        this.data = data;
    }


}
