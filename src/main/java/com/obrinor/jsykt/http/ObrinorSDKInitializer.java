/*
 * Holds the base server address; DEFAULT points at the open platform, and other instances can be
 * built with any URL.
 */
package com.obrinor.jsykt.http;

/**
 * SDK服务地址配置
 */
public class ObrinorSDKInitializer {

    /** 一卡通开放平台 */
    public static final ObrinorSDKInitializer DEFAULT = new ObrinorSDKInitializer("https://open.jsykt.example");

    private final String serverUrl;

    public ObrinorSDKInitializer(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
