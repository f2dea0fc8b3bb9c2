/*
 * Timeout settings for the controller: 15 seconds to connect, and 30 seconds each to read and
 * write.
 */
package com.obrinor.jsykt.http.business.config;

import com.obrinor.jsykt.http.base.config.NetConfig;

/**
 * 一卡通网络配置
 */
public class JsyktNetConfig implements NetConfig.NetConfigInterface {

    @Override
    public int getConnectTimeout() {
        return 15;
    }

    @Override
    public int getReadTimeout() {
        return 30;
    }
}
