/*
 * Binds the Bluetooth card issuing service. Its binder opens a channel only while the Bluetooth
 * card SDK reports a connection. That channel passes each APDU to the SDK as hex text and turns
 * the reply back into bytes. CPLC reading comes from SeChannel, and a missing connection is
 * reported as -100.
 */
package com.obrinor.jsykt.tsm.service.cu;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mps.mpsblesdk.MPSBLESDK;
import com.obrinor.jsykt.tsm.channel.IChannel;
import com.obrinor.jsykt.tsm.service.AbsNfcBinder;
import com.obrinor.jsykt.utils.DataUtil;

/**
 * 联通蓝牙卡发卡服务：通过蓝牙卡SDK访问已连接蓝牙卡的安全芯片
 */
public class JsyktCuccWalletAirIssueService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new AbsNfcBinder(this) {
            @Override
            protected IChannel getChannel() {
                // Checked on every operation; a disconnected card gives null and the -100 message
                // below.
                if (!MPSBLESDK.getInstance().isConnected()) {
                    return null;
                }
                return new SeChannel() {
                    @Override
                    public int getType() {
                        // Type value 1 identifies this channel to IChannel users; the Huawei
                        // channel uses 2.
                        return 1;
                    }

                    @Override
                    public void connect() {
                    }

                    @Override
                    public boolean isConnect() {
                        // Follows the SDK's live state, so a card that drops mid-operation shows
                        // as disconnected.
                        return MPSBLESDK.getInstance().isConnected();
                    }

                    @Override
                    public byte[] transceive(byte[] command) throws Exception {
                        // The SDK works in hex strings, so the command is encoded and the reply
                        // decoded here; a failure in the SDK call propagates as an exception.
                        return DataUtil.Byte.hex2byte(MPSBLESDK.getInstance().sendApdu(DataUtil.Byte.getHex(command)));
                    }
                };
            }

            @Override
            protected String[] noChannelError() {
                return new String[]{"-100", "蓝牙卡未连接"};
            }

            @Override
            protected String getSetsmCode() {
                return "CU-BT-ZQ";
            }
        };
    }
}
