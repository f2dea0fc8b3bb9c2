package com.valvito.xzcitycard.bean;

/**
 * Electronic wallet balance reply: returnValue holds the card number and its balance.
 */
public class ECardBalance extends BaseBean {
    private ReturnValue returnValue;

    public ReturnValue getReturnValue() {
        return returnValue;
    }

    public static class ReturnValue implements java.io.Serializable {
        private String cardNo;
        private String cardBalance;

        public String getCardNo() {
            return cardNo;
        }

        public String getCardBalance() {
            return cardBalance;
        }
    }
}
