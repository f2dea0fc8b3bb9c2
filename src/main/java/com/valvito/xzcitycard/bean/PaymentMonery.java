/*
 * Holds the strings and the amount of one payment. Address, attach, encrytype and resultmsg can be
 * set, while amount, orderid, tradeid, userid and username can only be read.
 */
package com.valvito.xzcitycard.bean;

import java.io.Serializable;

public class PaymentMonery implements Serializable {
    private String address;
    /**
     * A boxed Integer, so an absent amount is null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer amount;
    private String attach;
    private String encrytype;
    private String orderid;
    private String resultmsg;
    private String tradeid;
    private String userid;
    private String username;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getEncrytype() {
        return encrytype;
    }

    public void setEncrytype(String encrytype) {
        this.encrytype = encrytype;
    }

    /**
     * With no setters, orderid and the other read-only fields get their values from
     * deserialization, not from calls in this class.
     */
    public String getOrderid() {
        return orderid;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public void setResultmsg(String resultmsg) {
        this.resultmsg = resultmsg;
    }

    public String getTradeid() {
        return tradeid;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

}
