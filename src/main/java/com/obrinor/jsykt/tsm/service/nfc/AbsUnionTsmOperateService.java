/*
 * Drives a card through an IChannel by exchanging hex-string APDUs and wrapping each reply as a
 * TsmReturnApdu whose status is the reply's last four hex characters. Every higher operation goes
 * through sendApdu, which connects on demand. readCardInfo selects the application, then reads the
 * card number and dates, the balance and up to ten transaction records in that order. It fills one
 * TsmCard and reports through a TsmCallback. A channel must be set with setiChannel before any
 * exchange, and subclasses supply the card type and code.
 */
package com.obrinor.jsykt.tsm.service.nfc;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obrinor.jsykt.tsm.TsmCallback;
import com.obrinor.jsykt.tsm.channel.IChannel;
import com.obrinor.jsykt.tsm.entity.cu.TsmReturnApdu;
import com.obrinor.jsykt.tsm.entity.general.ApduMode;
import com.obrinor.jsykt.tsm.entity.general.CardRecord;
import com.obrinor.jsykt.tsm.entity.general.TsmCard;
import com.obrinor.jsykt.tsm.service.cu.TsmOperateService;
import com.obrinor.jsykt.utils.DataUtil;
import com.obrinor.jsykt.utils.ErrorUtil;
import com.obrinor.jsykt.utils.LogUtil;

import java.net.UnknownServiceException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Des: 读写卡基类
 */

public abstract class AbsUnionTsmOperateService implements TsmOperateService {

    /**
     * Select command sent first by both read flows unless getAid is overridden.
     */
    protected static final String AID = "00A4040008A000000632010105";
    protected       Context       mContext;
    protected final String        TAG = getClass().getSimpleName();

    /**
     * Shared by every exchange; while it is null, connectService returns false and sendApdu
     * returns null.
     */
    private IChannel iChannel;

    public void setiChannel(IChannel iChannel) {
        this.iChannel = iChannel;
    }

    @Override
    public void init(Context mContext, Intent intent) throws UnknownServiceException {
        this.mContext = mContext;
    }

    @Override
    public Context getContext() {
        return this.mContext;
    }

    @Override
    public boolean isConnected() {
        if (iChannel != null && iChannel.isConnect()) {
            return true;
        }
        return false;
    }

    @Override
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

    @Override
    public void shutDownService() {
        // Only an open channel is disconnected, so repeated calls do nothing; destory releases the
        // channel whether it is open or not.
        if (iChannel != null && iChannel.isConnect()) {
            iChannel.disconnect();
            LogUtil.d(TAG, "-------channel---------: close");
        }
    }

    @Override
    public void destory() {
        if (iChannel != null) {
            iChannel.destory();
        }
    }

    @Override
    public TsmReturnApdu sendApdu(String apduCode) {
        if (iChannel != null) {
            try {
                if (connectService()) {
                    LogUtil.d(TAG, "Send: " + apduCode);
                    long startApdu = System.currentTimeMillis();
                    byte[] readB = iChannel.transceive(DataUtil.Byte.hex2byte(apduCode));
                    long endApdu   = System.currentTimeMillis();
                    LogUtil.i(TAG, "单步APDU运行时间：" + (endApdu - startApdu) + "ms");
                    LogUtil.d(TAG, "Recv: " + DataUtil.Byte.getHex(readB));
                    if (readB == null) {
                        return null;
                    } else {
                        String hexHei     = DataUtil.Byte.getHex(readB);
                        TsmReturnApdu apdu = new TsmReturnApdu();
                        apdu.setResponseData(hexHei);
                        apdu.setStatus(hexHei.substring(hexHei.length() - 4));
                        return apdu;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                //连接异常处理;
                return ErrorUtil.getErrorReturnApdu();
            }
        }
        return null;
    }

    @Override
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
                //匹配错误, 直接跳出
                if (!tsmReturnApdu.getStatus().matches(apdu.getExpStatusRegEx())) {
                    break;
                }
            }
        }
        return returnApduList;
    }

    /**
     * 读10条交易记录
     */
    protected void readCardRecords(final TsmCallback<ArrayList<CardRecord>> tsmCallback) {
        ArrayList<CardRecord> cardRecords = new ArrayList<>();
        TsmReturnApdu         record0AReturn = sendApdu(getAid());
        //格式化两位小数
        DecimalFormat df = new DecimalFormat("0.00");
        if (record0AReturn != null && record0AReturn.getStatus().equals("9000")) {
            for (int i = 1; i <= 10; i++) {
                // Record numbers are hex, so 10 becomes 0A while 1 to 9 become 01 to 09.
                String index = i == 10 ? "0A" : String.format("%02d", i);
                String recordCmmand = "00B2" + index + "C417";
                TsmReturnApdu commandResult = sendApdu(recordCmmand);
                // A failed read reports failure and ends the reading.
                if (commandResult != null && commandResult.getStatus().equals("9000")) {
                    // Characters 32 to 45 hold a 14-digit decimal date and time; all zeros marks
                    // an unused slot and ends the list early.
                    String dateTime = commandResult.getResponseData().substring(32, 46);
                    if (Long.parseLong(dateTime) == 0) {
                        if (tsmCallback != null) {
                            tsmCallback.onTsmOperateSuccess(cardRecords);
                        }
                        return;
                    }
                    CardRecord cardRecord = new CardRecord();
                    cardRecord.setDateTime(dateTime);
                    // Characters 10 to 17 are an amount in cents as hex; 000003E8 is 1000 cents,
                    // formatted as 10.00.
                    String     hexAmount  = commandResult.getResponseData().substring(10, 18);
                    long       longAmount = Long.valueOf(hexAmount, 16);
                    double     aa         = Double.valueOf(longAmount).doubleValue() / 100;
                    cardRecord.setAmount(df.format(aa));
                    cardRecord.setCardType(commandResult.getResponseData().substring(18, 20));
                    LogUtil.i("++++++++++++++++++  dateTime:" + cardRecord.getDateTime() + ",amount:" + cardRecord.getAmount() + ",cardType:" + cardRecord.getCardType());
                    cardRecords.add(cardRecord);
                } else {
                    excuteException(tsmCallback, commandResult);
                    return;
                }
            }
            if (tsmCallback != null) {
                tsmCallback.onTsmOperateSuccess(cardRecords);
            }
        } else {
            excuteException(tsmCallback, record0AReturn);
        }
    }

    @Override
    public void readCardInfo(TsmCallback<TsmCard> callback, String appSystem) {
        final TsmCard tsmCard = new TsmCard();
        tsmCard.setBusType(getCardType());
        tsmCard.setSetsmCode(getSetsmCode());

        //选择应用指令
        TsmReturnApdu aidReturn = sendApdu(getAid());
        if (aidReturn != null && aidReturn.getStatus().equals("9000")) {
            String    aidRecv = aidReturn.getResponseData();
            handleAIDRecv(aidRecv, tsmCard);
            //读取卡号和有效期
            TsmReturnApdu cardNoReturn = sendApdu("00B0950000");
            if (cardNoReturn != null && cardNoReturn.getStatus().equals("9000")) {
                // In the reply, characters 21 to 39 are the card number, 40 to 47 the start date
                // and 48 to 55 the validity date.
                String cardNo = cardNoReturn.getResponseData().substring(21, 40);
                String pDt    = cardNoReturn.getResponseData().substring(40, 48);
                String eDt    = cardNoReturn.getResponseData().substring(48, 56);
                tsmCard.setCardNo(cardNo);
                tsmCard.setStartDate(pDt);
                tsmCard.setValidityDate(eDt);
            } else {
                // Reading goes on after this report; the empty card number then keeps the final
                // success call from being made.
                excuteException(callback, cardNoReturn);
            }
            //读取余额
            //格式化两位小数
            DecimalFormat df              = new DecimalFormat("0.00");
            TsmReturnApdu readBalanceReturn = sendApdu("805C000204");
            if (readBalanceReturn != null && readBalanceReturn.getStatus().equals("9000")) {
                // The first eight hex characters are the balance in cents; 00002710 is 10000
                // cents, formatted as 100.00.
                String hexBalance = readBalanceReturn.getResponseData().substring(0, 8);
                //卡内余额,以分为单位读取
                int  intBalance = Integer.valueOf(hexBalance, 16);
                double aa            = Double.valueOf(intBalance).doubleValue() / 100;
                tsmCard.setBalance(df.format(aa));
                //读取记录
                readCardRecords(new TsmCallback<ArrayList<CardRecord>>() {
                    @Override
                    public void onTsmOperateSuccess(ArrayList<CardRecord> cardRecords) {
                        tsmCard.setCardRecords(cardRecords);
                    }

                    @Override
                    public void onTsmOperateFail(String errorCode, String errorDesc) {
                        // Rewraps the record failure's code and message so excuteException passes
                        // them unchanged to the caller's callback.
                        TsmReturnApdu apdu = new TsmReturnApdu();
                        apdu.setStatus(errorCode);
                        apdu.setResponseData(errorDesc);
                        excuteException(callback, apdu);
                    }
                });
            } else {
                excuteException(callback, readBalanceReturn);
            }
        } else {
            excuteException(callback, aidReturn);
        }
        // Success needs the card number and the records; a failed balance or record read leaves
        // the records unset and has already been reported.
        if (callback != null && !TextUtils.isEmpty(tsmCard.getCardNo()) && tsmCard.getCardRecords() != null) {
            callback.onTsmOperateSuccess(tsmCard);
        }
    }


    /**
     * Forwards a result's status and response data as the error code and description. A null
     * result, from no channel or no reply, is reported as 0000 with a generic message.
     */
    protected void excuteException(TsmCallback tsmCallback, TsmReturnApdu tsmReturnApdu) {
        if (tsmCallback != null) {
            if (tsmReturnApdu != null) {
                tsmCallback.onTsmOperateFail(tsmReturnApdu.getStatus(), tsmReturnApdu.getResponseData());
            } else {
                tsmCallback.onTsmOperateFail("0000", "TSM操作错误");
            }

        }

    }


    /**
     * Skips the four-character tag and the two-character length that follows it, then takes the
     * next 60 characters. A tag at index 10 yields characters 16 to 75, and the reply must reach
     * that far or substring throws.
     */
    private void handleAIDRecv(String aidRecv, TsmCard tsmCard) {
        int fciStart = 0;
        // Looks for tag 9F0C, then BF0C. If neither is found there is nothing to read.
        fciStart = aidRecv.indexOf("9F0C");
        if (fciStart == -1) {
            fciStart = aidRecv.indexOf("BF0C");
        }
        if (fciStart == -1) {
            return;
        }
        String fciInfo = aidRecv.substring(fciStart + 4 + 2, fciStart + 4 + 2 + 60);
        //发卡应用ID
        String setsmId = fciInfo.substring(0, 8);

    }


    protected String getAid() {
        return AID;
    }

    /**
     * Stored as the bus type of the TsmCard built in readCardInfo.
     */
    protected abstract String getCardType();

    protected abstract String getSetsmCode();
}
