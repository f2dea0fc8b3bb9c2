/*
 * SDK result for a card query: the product type, a hasCard flag, and a CardInfo filled from a
 * TsmCard. It extends the common result code and message.
 */
package com.obrinor.jsykt.sdk.response;

import com.obrinor.jsykt.sdk.JsyktBaseResponse;
import com.obrinor.jsykt.tsm.entity.general.CardRecord;
import com.obrinor.jsykt.tsm.entity.general.TsmCard;

import java.util.List;

/**
 * 卡片信息查询结果：hasCard 1 有卡 0 无卡
 */
public class JsyktCardInfoResponse extends JsyktBaseResponse {

    private String productType;
    /**
     * Stored as text, so compare it with "1" as a string, not as a number or boolean.
     */
    private String hasCard;
    /**
     * Stays null until setCardInfo is called.
     */
    private CardInfo cardInfo;

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getHasCard() {
        return hasCard;
    }

    public void setHasCard(String hasCard) {
        this.hasCard = hasCard;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    /**
     * 卡号、余额(元)、有效期及交易记录
     */
    public static class CardInfo {
        private String cardNo;
        private String balance;
        private String startDate;
        /**
         * startDate and validityDate have no getters here, so they reach callers only through
         * serialization or reflection.
         */
        private String validityDate;
        private List<CardRecord> cardRecords;

        /**
         * Overwrites all five fields at once, so calling it again replaces every earlier value;
         * card must not be null.
         */
        public void setCardInfoFromTsmCard(TsmCard card) {
            cardNo = card.getCardNo();
            balance = card.getBalance();
            startDate = card.getStartDate();
            validityDate = card.getValidityDate();
            cardRecords = card.getCardRecords();
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getBalance() {
            return balance;
        }

        public List<CardRecord> getCardRecords() {
            return cardRecords;
        }
    }
}
