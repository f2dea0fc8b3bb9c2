/*
 * One transaction stored on the card: when it happened, the amount and the card type, all kept as
 * strings. JsyktCardInfoResponse.CardInfo hands a list of these to callers.
 */
package com.obrinor.jsykt.tsm.entity.general;

/**
 * 卡内交易记录
 */
public class CardRecord {

    private String dateTime;
    private String amount;
    private String cardType;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
