/*
 * Card holder info: card number and real name.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;

/**
 * <p>Summary: 一卡通信息</p>
 */
public class CardInfoData implements Serializable {
    /**
     * Kept as a String so leading zeros and long digit runs survive unchanged.
     */
    private String cardNo;
    private String realName;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
