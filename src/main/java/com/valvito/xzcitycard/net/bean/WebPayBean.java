/*
 * Holds what a web page sends to start a native payment: a pay type, a result URL and a nested
 * PayOrderStrBean with the order parameters. The whole graph is Serializable so it can be handed
 * on as one object. Field names act as serialized keys, so renaming a field changes the expected
 * key. The one field whose key differs from its name is marked with SerializedName.
 */
package com.valvito.xzcitycard.net.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * <p>Summary: H5 调起原生支付</p>
 */
public class WebPayBean implements Serializable {
    /**
     * Primitive int that reads as 0 when unset. The values that select a channel are not defined
     * in this class.
     */
    private int payType;
    private String resultUrl;
    /**
     * Null when the payload has no order object, so callers must check it before reading the order
     * fields.
     */
    private PayOrderStrBean payOrderStr;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public PayOrderStrBean getPayOrderStr() {
        return payOrderStr;
    }

    public void setPayOrderStr(PayOrderStrBean payOrderStr) {
        this.payOrderStr = payOrderStr;
    }

    /**
     * Order parameters for the native pay call. Every field is a String, including timeStamp, so
     * callers that need a number must parse it themselves.
     */
    public static class PayOrderStrBean implements Serializable {
        private String extend;
        private String wxAppId;
        private String wxPartnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        /**
         * "package" is a Java keyword and cannot name a field. The annotation maps the serialized
         * key "package" onto backage, and removing or changing it leaves backage null after
         * parsing.
         */
        @SerializedName("package")
        private String backage;
        private String sign;

        public String getExtend() {
            return extend;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public String getWxAppId() {
            return wxAppId;
        }

        public void setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
        }

        public String getWxPartnerId() {
            return wxPartnerId;
        }

        public void setWxPartnerId(String wxPartnerId) {
            this.wxPartnerId = wxPartnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getBackage() {
            return backage;
        }

        public void setBackage(String backage) {
            this.backage = backage;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
