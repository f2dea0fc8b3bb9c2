/*
 * Account balance response: RespBase plus a nested BalanceData holding a card number and a double
 * balance.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;

/**
 * <p>Summary: 账户余额应答</p>
 */
public class BalanceResq extends RespBase {
    private BalanceData data;

    public BalanceData getData() {
        return data;
    }

    public void setData(BalanceData data) {
        this.data = data;
    }

    /**
     * Static nested Serializable class, so it can be created and passed without an outer
     * BalanceResq.
     */
    public static class BalanceData implements Serializable {
        private String cardNo;
        /**
         * Unset reads as 0.0. As a double, decimal amounts are not exact.
         */
        private double balance;

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }
    }
}
