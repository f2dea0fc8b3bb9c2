/*
 * Process-wide holder for the timeout settings, which the controller reads once when it is first
 * created.
 */
package com.obrinor.jsykt.http.base.config;

/**
 * 网络配置：由使用方设置超时等参数
 */
public class NetConfig {

    private static final NetConfig INSTANCE = new NetConfig();

    /**
     * Null until set; the controller then falls back to OkHttp's default timeouts.
     */
    private NetConfigInterface netConfigInterface;

    public static NetConfig getInstance() {
        return INSTANCE;
    }

    public void setNetConfigInterface(NetConfigInterface netConfigInterface) {
        this.netConfigInterface = netConfigInterface;
    }

    public NetConfigInterface getNetConfigInterface() {
        return netConfigInterface;
    }

    /**
     * 网络配置项
     */
    public interface NetConfigInterface {

        /** 连接超时，秒 */
        int getConnectTimeout();

        /** 读写超时，秒 */
        int getReadTimeout();
    }
}
