/*
 * Binds the telecom SIM issuing service. Its binder never has a channel, so every AbsNfcBinder
 * operation fails at once with -998 from noChannelError, before any chip or network work.
 */
package com.obrinor.jsykt.tsm.service.ct;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obrinor.jsykt.tsm.channel.IChannel;
import com.obrinor.jsykt.tsm.service.AbsNfcBinder;

/**
 * 电信SIM卡发卡服务：SIM卡直连目前不支持，每个操作都返回 -998
 */
public class JsyktCtccWalletAirIssueService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new AbsNfcBinder(this) {
            @Override
            protected IChannel getChannel() {
                // Always null, which is why run reports the message below and never reaches an
                // operation.
                return null;
            }

            @Override
            protected String[] noChannelError() {
                return new String[]{"-998", "不支持SIM卡"};
            }

            @Override
            protected String getSetsmCode() {
                return "CT";
            }
        };
    }
}
