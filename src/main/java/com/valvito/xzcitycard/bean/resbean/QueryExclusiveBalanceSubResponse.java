/*
 * Response bean extending BaseBean for a single exclusive-account balance query, holding the card,
 * operator, balance, sub-account type and serial number strings, plus a response code and
 * description. The getters and setters only store values, so all fields are null until assigned.
 */
package com.valvito.xzcitycard.bean.resbean;

import com.valvito.xzcitycard.bean.BaseBean;

public class QueryExclusiveBalanceSubResponse extends BaseBean {

    /**
     * 卡号
     */
    private String cardNo;
    /**
     * 运营单位
     */
    private String homeDomain;
    /**
     * 账户余额
     */
    private String acctBalance;
    /**
     * 子账户类型名称
     */
    private String acctTypeName;
    /**
     * 交易流水号
     */
    private String transidh;

    private String respCode;
    private String respDesc;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getHomeDomain() {
        return homeDomain;
    }

    public void setHomeDomain(String homeDomain) {
        this.homeDomain = homeDomain;
    }

    /**
     * The balance is returned as the String exactly as it was set, with no numeric parsing or
     * formatting here, so a caller that converts it must handle null or non-numeric text.
     */
    public String getAcctBalance() {
        return acctBalance;
    }

    public void setAcctBalance(String acctBalance) {
        this.acctBalance = acctBalance;
    }

    public String getAcctTypeName() {
        return acctTypeName;
    }

    public void setAcctTypeName(String acctTypeName) {
        this.acctTypeName = acctTypeName;
    }

    public String getTransidh() {
        return transidh;
    }

    public void setTransidh(String transidh) {
        this.transidh = transidh;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }
}
