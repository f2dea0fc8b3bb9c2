/*
 * Input to a recharge. AbsNfcBinder.recharge reads only the order ID and the card number and sends
 * them with the chip's CPLC.
 */
package com.obrinor.jsykt.tsm.entity.request;

/**
 * 充值请求
 */
public class RechargeRequest {

    private String cardNumber;
    /**
     * AbsNfcBinder.recharge does not send balance or orderType; the load-script request carries
     * only the order, the card number and the chip ID.
     */
    private String balance;
    private String orderID;
    private String orderType;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
