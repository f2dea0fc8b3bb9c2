/*
 * Adds setDefaultCard to the shared binder; HuaweiJstAirIssueService implements it by opening the
 * system's default payment card settings.
 */
package com.obrinor.jsykt.tsm.service.hw;

import android.content.Context;

import com.obrinor.jsykt.tsm.TsmCallback;
import com.obrinor.jsykt.tsm.service.AbsNfcBinder;

/**
 * 华为钱包发卡服务的Binder：另可打开默认卡设置界面
 */
public abstract class AbsHuaweiAirIssueBinder extends AbsNfcBinder {

    protected AbsHuaweiAirIssueBinder(Context context) {
        super(context);
    }

    /**
     * 打开设置默认卡(刷卡时使用的卡)的界面
     */
    public abstract void setDefaultCard(TsmCallback<Object> callback);
}
