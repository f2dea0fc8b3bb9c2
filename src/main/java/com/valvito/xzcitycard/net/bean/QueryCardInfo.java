/*
 * Holds the city card information response: RespBase plus a nested DataBean with card,
 * payment-channel and account fields. Callers read everything through getData(), which returns
 * null until a DataBean has been set. The setters store values as given, with no range or format
 * checks.
 */
package com.valvito.xzcitycard.net.bean;

import com.valvito.xzcitycard.net.http.bean.resp.RespBase;

import java.io.Serializable;

/**
 * <p>Summary: 市民卡信息</p>
 */
public class QueryCardInfo extends RespBase {
    /**
     * Null until set. Callers must check it before reading card fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested static class, so it can be created and serialized without an outer QueryCardInfo. It
     * implements Serializable on its own because its outer class takes its serialization support
     * only from RespBase.
     */
    public static class DataBean implements Serializable {
        /**
         * The status and channel fields are primitive ints, so any that are never set read as 0.
         * No meaning is given to their values here.
         */
        private int busCodeStatus;
        private int cardStatus;
        /**
         * The text fields, from bank through cbhbIIAccountNo, stay null when unset. Their format
         * is not checked anywhere in this class.
         */
        private String bank;
        private int payChannel;
        private String userName;
        private String cardNo;
        private String trafficAccountNo;
        private String cbhbIIAccountNo;

        public int getBusCodeStatus() {
            return busCodeStatus;
        }

        public void setBusCodeStatus(int busCodeStatus) {
            this.busCodeStatus = busCodeStatus;
        }

        public int getCardStatus() {
            return cardStatus;
        }

        public void setCardStatus(int cardStatus) {
            this.cardStatus = cardStatus;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public int getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(int payChannel) {
            this.payChannel = payChannel;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getTrafficAccountNo() {
            return trafficAccountNo;
        }

        public void setTrafficAccountNo(String trafficAccountNo) {
            this.trafficAccountNo = trafficAccountNo;
        }

        public String getCbhbIIAccountNo() {
            return cbhbIIAccountNo;
        }

        public void setCbhbIIAccountNo(String cbhbIIAccountNo) {
            this.cbhbIIAccountNo = cbhbIIAccountNo;
        }
    }
}
