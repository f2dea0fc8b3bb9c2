/*
 * Business data for unbinding a Bluetooth card, which is identified only by its card number.
 */
package com.obrinor.jsykt.http.business.request;

/**
 * 解绑蓝牙卡参数
 */
public class UnbindBluetoothCardParam {

    private String cardNumber;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
