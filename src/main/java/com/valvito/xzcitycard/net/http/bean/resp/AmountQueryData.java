/*
 * Holds the electronic card balance as a single double.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;

/**
 * <p>Summary: 电子卡余额</p>
 */
public class AmountQueryData implements Serializable {
    /**
     * Unset reads as 0.0. Being a binary double, a value such as 0.1 is not exact.
     */
    private double amount;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
