/*
 * Wraps a single URL string for a web page to open.
 */
package com.valvito.xzcitycard.net.bean;

import java.io.Serializable;

/**
 * <p>Summary: 网页</p>
 */
public class WebViewBean implements Serializable {
    private String urlStr;

    public String getUrlStr() {
        return urlStr;
    }

    public void setUrlStr(String urlStr) {
        this.urlStr = urlStr;
    }
}
