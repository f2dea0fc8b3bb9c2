/*
 * Declares the operations on a card channel: lifecycle calls (init, connectService,
 * shutDownService, destory), sending one APDU or a whole script, and card reading and chip ID
 * lookup that report through callbacks.
 */
package com.obrinor.jsykt.tsm.service.cu;

import android.content.Context;
import android.content.Intent;

import com.obrinor.jsykt.tsm.TsmCallback;
import com.obrinor.jsykt.tsm.entity.cu.TsmReturnApdu;
import com.obrinor.jsykt.tsm.entity.general.ApduMode;
import com.obrinor.jsykt.tsm.entity.general.TsmCard;

import java.net.UnknownServiceException;
import java.util.List;

/**
 * 读写卡操作：通道管理、发送APDU、读卡
 */
public interface TsmOperateService {

    void init(Context mContext, Intent intent) throws UnknownServiceException;

    Context getContext();

    boolean isConnected();

    boolean connectService();

    void shutDownService();

    void destory();

    TsmReturnApdu sendApdu(String apduCode);

    /**
     * Returns one reply per command that was sent.
     */
    List<TsmReturnApdu> sendApduDatas(List<ApduMode> apduModeList);

    void readCardInfo(TsmCallback<TsmCard> callback, String appSystem);

    /**
     * Reports the chip ID through the callback instead of returning it.
     */
    void getSEID(TsmCallback<String> tsmCallback);

    boolean isAidExisted(String aid);
}
