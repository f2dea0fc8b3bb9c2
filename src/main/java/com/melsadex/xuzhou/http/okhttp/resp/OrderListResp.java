/*
 * Reply for a list of orders: the BaseResp status and message plus a list of Data rows in data.
 * Each row keeps every one of its fields as a String.
 */
package com.melsadex.xuzhou.http.okhttp.resp;

import java.util.List;

public class OrderListResp extends BaseResp {
    /**
     * Null, not empty, when never set, so check it before iterating.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One order row. Field names carry underscores, such as out_trade_no, and their getters and
     * setters keep them.
     */
    public static class Data {
        private String mid;
        private String out_trade_no;
        private String trade_no;
        /**
         * The amount is text; parse it before any sum or comparison.
         */
        private String amount;
        private String paytype;
        private String paytypenum;
        private String paytime;
        /**
         * This is the row's own status, separate from the inherited status of the reply as a
         * whole. getStatus on Data and getStatus on OrderListResp read different fields.
         */
        private String status;

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getPaytypenum() {
            return paytypenum;
        }

        public void setPaytypenum(String paytypenum) {
            this.paytypenum = paytypenum;
        }

        public String getPaytime() {
            return paytime;
        }

        public void setPaytime(String paytime) {
            this.paytime = paytime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
