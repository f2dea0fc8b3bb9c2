/*
 * Process-wide holder of a single IChannel that sends hex-string APDUs to a card taken from an NFC
 * intent and wraps each reply as a TsmReturnApdu. getInstance swaps in the intent's channel.
 * sendApdu then connects on demand, and sendApduDatas runs a list of commands through it, stopping
 * on a status that fails its expected pattern. Because the instance is shared, a later getInstance
 * call replaces the channel under any earlier holder.
 */
package com.obrinor.jsykt.tsm.service.nfc.operator;

import android.content.Intent;

import com.obrinor.jsykt.tsm.channel.CardChannel;
import com.obrinor.jsykt.tsm.channel.IChannel;
import com.obrinor.jsykt.tsm.entity.cu.TsmReturnApdu;
import com.obrinor.jsykt.tsm.entity.general.ApduMode;
import com.obrinor.jsykt.utils.DataUtil;
import com.obrinor.jsykt.utils.ErrorUtil;
import com.obrinor.jsykt.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NFCOperator {

    protected final String           TAG       = getClass().getSimpleName();
    private static  NFCOperator      mInstance = new NFCOperator();
    private IChannel iChannel;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private NFCOperator() {
    }


    /**
     * Every call swaps in a new channel built from the intent. The channel it replaces is
     * disconnected first.
     */
    public static NFCOperator getInstance(Intent intent) {
        if (mInstance == null) {
            mInstance = new NFCOperator();
        }
        mInstance.shutDownService();
        mInstance.setChannel(new CardChannel(intent));
        return mInstance;
    }

    public void setChannel(IChannel iChannel) {
        this.iChannel = iChannel;
    }

    public boolean isConnected() {
        if (iChannel != null && iChannel.isConnect()) {
            return true;
        }
        return false;
    }

    /**
     * True whenever a channel exists, even when connect threw and was only logged.
     */
    public boolean connectService() {
        if (iChannel == null) {
            return false;
        }
        if (!iChannel.isConnect()) {
            try {
                iChannel.connect();
                LogUtil.d(TAG, "-------channel---------: connect");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Only an open channel is disconnected, so getInstance can call this on first use, when no
     * channel is set yet.
     */
    public void shutDownService() {
        if (iChannel != null && iChannel.isConnect()) {
            iChannel.disconnect();
            LogUtil.d(TAG, "-------channel---------: close");
        }
    }

    public void destory() {
        if (iChannel != null) {
            iChannel.destory();
        }
    }

    /**
     * The status is the reply's last four hex characters, so a reply ending in 6A82 has status
     * 6A82. An empty or null reply returns null before that substring is taken. A thrown exception
     * returns ErrorUtil's error result, and no channel returns null.
     */
    public TsmReturnApdu sendApdu(String apduCode) {
        if (iChannel != null) {
            try {
                if (connectService()) {
                    LogUtil.d(TAG, "Send--->" + apduCode);
                    byte[] readB = iChannel.transceive(DataUtil.Byte.hex2byte(apduCode));
                    LogUtil.d(TAG, "Recv--->" + DataUtil.Byte.getHex(readB));
                    if (readB == null || readB.length == 0) {
                        return null;
                    }
                    String hexHei     = DataUtil.Byte.getHex(readB);
                    TsmReturnApdu apdu = new TsmReturnApdu();
                    apdu.setResponseData(hexHei);
                    apdu.setStatus(hexHei.substring(hexHei.length() - 4));
                    return apdu;
                }
            } catch (Exception e) {
                e.printStackTrace();
                //连接异常处理;
                return ErrorUtil.getErrorReturnApdu();
            }
        }
        return null;
    }


    /**
     * A result with status error returns null and drops the list. Null results and a reply of
     * exactly FFFF9000 are skipped unchecked. A status that does not match the expected regex is
     * kept as the last entry before sending stops.
     */
    public List<TsmReturnApdu> sendApduDatas(List<ApduMode> apduModeList) {
        List<TsmReturnApdu> returnApduList = new ArrayList<>();
        if (apduModeList != null) {
            for (ApduMode apdu : apduModeList) {
                TsmReturnApdu tsmReturnApdu = sendApdu(apdu.getApdu());
                //连接异常
                if (tsmReturnApdu != null && tsmReturnApdu.getStatus().equals("error")) {
                    return null;
                }
                if (tsmReturnApdu != null && !tsmReturnApdu.getResponseData().equals("FFFF9000")) {
                    returnApduList.add(tsmReturnApdu);
                } else {
                    continue;
                }
                //匹配错误
                if (!tsmReturnApdu.getStatus().matches(apdu.getExpStatusRegEx())) {
                    break;
                }
            }
        }
        return returnApduList;
    }
}
