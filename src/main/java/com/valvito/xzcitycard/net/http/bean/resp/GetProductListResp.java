/*
 * Merchant list response: RespBase plus a list of ProductBean entries, each with an id, a name and
 * a bank.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Summary: 商户列表应答</p>
 */
public class GetProductListResp extends RespBase {
    /**
     * Null until set, which differs from an empty list. Check before iterating.
     */
    private List<ProductBean> data;

    public List<ProductBean> getData() {
        return data;
    }

    public void setData(List<ProductBean> data) {
        this.data = data;
    }

    /**
     * Static nested Serializable entry, so list items can be built and passed on without an outer
     * response.
     */
    public static class ProductBean implements Serializable {
        /**
         * An id kept as a String, so comparisons must use equals, not ==.
         */
        private String productId;
        private String productName;
        private String bank;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }
    }
}
