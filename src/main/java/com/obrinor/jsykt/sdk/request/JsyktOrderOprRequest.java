/*
 * Caller's order operation input, naming the product type and the main order id.
 */
package com.obrinor.jsykt.sdk.request;

/**
 * 订单操作请求(JSON)：产品类型及主订单号
 */
public class JsyktOrderOprRequest {

    private String productType;
    private String orderId;

    public String getProductType() {
        return productType;
    }

    public String getOrderId() {
        return orderId;
    }
}
