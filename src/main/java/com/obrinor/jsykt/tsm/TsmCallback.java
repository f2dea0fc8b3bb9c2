/*
 * Reports a card operation's result, or an error code with its message.
 */
package com.obrinor.jsykt.tsm;

/**
 * 卡片(TSM)操作回调
 */
public interface TsmCallback<T> {

    void onTsmOperateSuccess(T result);

    void onTsmOperateFail(String errCode, String errMsg);
}
