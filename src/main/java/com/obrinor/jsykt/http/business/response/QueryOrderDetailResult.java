/*
 * Response data for one main order. The status and type fields are strings, so checks must compare
 * text such as "900" rather than numbers.
 */
package com.obrinor.jsykt.http.business.response;

/**
 * 主订单详情：业务类型 0开卡 1充值 2开卡并充值；状态 201/202/204待开卡，301/302/304待充值，900完成
 */
public class QueryOrderDetailResult {

    private String mainOrderId;
    /**
     * Business type as text, one of the codes listed above.
     */
    private String orderBizType;
    private String appStatus;
    private String displayStatus;
    private String cityCode;
    private String cardNo;
    private String productType;

    public String getMainOrderId() {
        return mainOrderId;
    }

    public String getOrderBizType() {
        return orderBizType;
    }

    public String getAppStatus() {
        return appStatus;
    }

    public String getDisplayStatus() {
        return displayStatus;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getProductType() {
        return productType;
    }
}
