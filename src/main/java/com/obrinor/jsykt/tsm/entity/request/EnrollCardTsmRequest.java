/*
 * Carries the order ID that AbsNfcBinder.enrollCard sends to the TSM backend to fetch the issue
 * script.
 */
package com.obrinor.jsykt.tsm.entity.request;

/**
 * 开卡请求
 */
public class EnrollCardTsmRequest {

    private String orderID;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
