/*
 * Process-wide slot for the TSM HTTP service. AbsNfcBinder's enroll and recharge fail with -104
 * until setTsmHttpService has stored one.
 */
package com.obrinor.jsykt.tsm.service.base;

/**
 * TSM初始化：保存TSM后台的HTTP服务
 */
public class TsmInitializer {

    private static final TsmInitializer INSTANCE = new TsmInitializer();

    private TsmHttpServiceImpl tsmHttpService;

    public static TsmInitializer getInstance() {
        return INSTANCE;
    }

    public void setTsmHttpService(TsmHttpServiceImpl tsmHttpService) {
        this.tsmHttpService = tsmHttpService;
    }

    public TsmHttpServiceImpl getTsmHttpService() {
        return tsmHttpService;
    }
}
