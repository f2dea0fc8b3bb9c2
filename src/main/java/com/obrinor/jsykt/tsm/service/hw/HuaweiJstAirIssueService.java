/*
 * Binds the Huawei wallet issuing service. Each operation opens the wallet's secure element and
 * wraps it in an SeChannel that sends hex APDUs through it. readCardInfo rewrites the not-found
 * status so that callers can move on to another city, and setDefaultCard opens the system NFC
 * payment settings. If the wallet cannot be opened, the operation fails with -9999.
 */
package com.obrinor.jsykt.tsm.service.hw;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;

import com.huawei.wallet.WalletSecureElement;
import com.obrinor.jsykt.tsm.TsmCallback;
import com.obrinor.jsykt.tsm.channel.IChannel;
import com.obrinor.jsykt.tsm.entity.general.TsmCard;
import com.obrinor.jsykt.utils.DataUtil;

/**
 * 华为空中开卡服务：通过华为钱包访问手机内置安全芯片
 */
public class HuaweiJstAirIssueService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new AbsHuaweiAirIssueBinder(this) {
            @Override
            protected IChannel getChannel() {
                // Opened again for each operation; null means the wallet could not be reached, and
                // run then reports -9999.
                final WalletSecureElement se = WalletSecureElement.open(mContext);
                if (se == null) {
                    return null;
                }
                return new SeChannel() {
                    @Override
                    public int getType() {
                        return 2;
                    }

                    @Override
                    public void connect() {
                    }

                    @Override
                    public boolean isConnect() {
                        // Always reports connected, because a null element has already become the
                        // absence of a channel.
                        return true;
                    }

                    @Override
                    public byte[] transceive(byte[] command) {
                        // The same hex round trip as the Bluetooth channel: the wallet takes and
                        // returns hex text.
                        return DataUtil.Byte.hex2byte(se.transmit(DataUtil.Byte.getHex(command)));
                    }
                };
            }

            @Override
            protected String[] noChannelError() {
                return new String[]{"-9999", "连接华为钱包失败"};
            }

            @Override
            protected String getSetsmCode() {
                return "HW";
            }

            /**
             * A city whose card application is not on the chip answers "10201", so that the
             * caller tries the next city.
             */
            @Override
            public void readCardInfo(final TsmCallback<TsmCard> callback, String issuerId, String appSystem) {
                // Wraps the caller's callback and hands the work to the base read, which runs on
                // the worker thread.
                super.readCardInfo(new TsmCallback<TsmCard>() {
                    @Override
                    public void onTsmOperateSuccess(TsmCard result) {
                        callback.onTsmOperateSuccess(result);
                    }

                    @Override
                    public void onTsmOperateFail(String errCode, String errMsg) {
                        // Only 6A82, the ISO 7816 not-found status, is rewritten to 10201; every
                        // other code and all messages pass through unchanged.
                        callback.onTsmOperateFail("6A82".equals(errCode) ? "10201" : errCode, errMsg);
                    }
                }, issuerId, appSystem);
            }

            @Override
            public void setDefaultCard(TsmCallback<Object> callback) {
                Intent intent = new Intent(Settings.ACTION_NFC_PAYMENT_SETTINGS);
                // NEW_TASK is needed because the activity is started from the application context
                // rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    mContext.startActivity(intent);
                    // Success only means the settings screen was launched, not that a default card
                    // was chosen.
                    callback.onTsmOperateSuccess(null);
                } catch (ActivityNotFoundException e) {
                    // Devices without that settings screen fail with -9998.
                    callback.onTsmOperateFail("-9998", "无法打开默认卡设置界面");
                }
            }
        };
    }
}
