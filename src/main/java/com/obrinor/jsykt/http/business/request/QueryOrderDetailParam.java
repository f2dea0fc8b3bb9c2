/*
 * Business data for the order detail query, which names the main order by its id.
 */
package com.obrinor.jsykt.http.business.request;

/**
 * 查询主订单详情参数
 */
public class QueryOrderDetailParam {

    private String mainOrderId;

    public String getMainOrderId() {
        return mainOrderId;
    }

    public void setMainOrderId(String mainOrderId) {
        this.mainOrderId = mainOrderId;
    }
}
