/*
 * Gas-card variant of the base reader: it takes its channel from an NFC intent and reports code YT
 * with an empty card type.
 */
package com.obrinor.jsykt.tsm.service.nfc.gas;

import android.content.Context;
import android.content.Intent;

import com.obrinor.jsykt.tsm.TsmCallback;
import com.obrinor.jsykt.tsm.channel.CardChannel;
import com.obrinor.jsykt.tsm.entity.cu.TsmReturnApdu;
import com.obrinor.jsykt.tsm.entity.general.TsmCard;
import com.obrinor.jsykt.tsm.service.nfc.AbsUnionTsmOperateService;

import java.net.UnknownServiceException;

/**
 * Des: 燃气卡功能实现类
 */
public class GasCardOperateService extends AbsUnionTsmOperateService {
    @Override
    protected String getCardType() {
        return "";
    }

    @Override
    protected String getSetsmCode() {
        return "YT";
    }

    @Override
    public void init(Context mContext, Intent intent) throws UnknownServiceException {
        super.init(mContext, intent);
    }

    /**
     * Closes any open channel, builds a CardChannel from the new intent and connects it; until
     * this runs, every exchange returns null.
     */
    public void refreshIntent(Intent intent) {
        shutDownService();
        setiChannel(new CardChannel(intent));
        connectService();
    }

    @Override
    public void getSEID(TsmCallback<String> tsmCallback) {

    }

    @Override
    public void readCardInfo(TsmCallback<TsmCard> tsmCallback, String appSystem) {
        TsmCard tsmCard = new TsmCard();
        //TODO 读卡数据写入
        /*
		 *选择应用
		 */
        TsmReturnApdu aidReturn = sendApdu("11111111");
        if (aidReturn != null && aidReturn.getStatus().equals("9000")) {
            /*
             * 读取余额
             */
            TsmReturnApdu yreReturn = sendApdu("22222");
            if (yreReturn != null && yreReturn.getStatus().equals("9000")) {
                excuteException(tsmCallback, yreReturn);
            }
        }

    }

    @Override
    public boolean isAidExisted(String aid) {
        return false;
    }
}
