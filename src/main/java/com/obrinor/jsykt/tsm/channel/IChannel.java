/*
 * Link to the card chip: connect it, exchange raw APDU bytes, read the CPLC, then disconnect it.
 */
package com.obrinor.jsykt.tsm.channel;

/**
 * 到卡片安全芯片的APDU通道：0 NFC，1 蓝牙卡，2 手机钱包
 */
public interface IChannel {

    int getType();

    void connect() throws Exception;

    void disconnect();

    boolean isConnect();

    void destory();

    /** 芯片生产信息(CPLC)，十六进制 */
    String getCplc() throws Exception;

    byte[] transceive(byte[] command) throws Exception;
}
