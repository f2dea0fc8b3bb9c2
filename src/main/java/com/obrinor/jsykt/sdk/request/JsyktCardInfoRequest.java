/*
 * Caller's card request naming the product type and the city; the class has getters only.
 */
package com.obrinor.jsykt.sdk.request;

/**
 * 卡片操作请求(JSON)：产品类型及城市
 */
public class JsyktCardInfoRequest {

    private String productType;
    private String cityCode;

    public String getProductType() {
        return productType;
    }

    public String getCityCode() {
        return cityCode;
    }
}
