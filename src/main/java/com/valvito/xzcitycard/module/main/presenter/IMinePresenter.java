/*
 * Defines the account screen presenter; each method starts a request or a computation, and any
 * result is reported through callbacks rather than returned.
 */
package com.valvito.xzcitycard.module.main.presenter;

public interface IMinePresenter {
    void getUserInfo();

    // 获取乘车码服务状态是否开通
    void reqBuscodeServiceState();

    void getMyAmount();

    /**
     * 是否已实名认证
     */
    void whetherAuthenticate();

    /**
     * 计算缓存大小
     */
    void countCache();

    void accountApplyCancel();

    void accountSafeCancel();
}
