/*
 * Carries one orderId string that can only be read and is null until filled.
 */
package com.valvito.xzcitycard.bean;

import java.io.Serializable;

public class PayOrder implements Serializable {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

}
