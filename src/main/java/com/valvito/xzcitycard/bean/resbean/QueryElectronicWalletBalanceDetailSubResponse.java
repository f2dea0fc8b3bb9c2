/*
 * Response bean extending BaseBean that holds a card number, a home domain, an account type name,
 * a transidh value, a response code and description, and a list of
 * QueryElectronicWalletBalanceDetailSubListResponse entries. The accessors store and return values
 * exactly as given, with no parsing or checks, so every field is null until its setter runs.
 */
package com.valvito.xzcitycard.bean.resbean;

import com.valvito.xzcitycard.bean.BaseBean;

import java.util.List;

public class QueryElectronicWalletBalanceDetailSubResponse extends BaseBean {

    private String cardNo;
    private String homeDomain;
    /**
     * The getter returns the same list object the setter received, so a change made through either
     * side is seen by both. The field is null rather than empty until it is set, so callers should
     * check it before iterating.
     */
    private List<QueryElectronicWalletBalanceDetailSubListResponse> queryElectronicWalletBalanceDetailSubListResponse;
    private String acctTypeName;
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

    public List<QueryElectronicWalletBalanceDetailSubListResponse> getQueryElectronicWalletBalanceDetailSubListResponse() {
        return queryElectronicWalletBalanceDetailSubListResponse;
    }

    public void setQueryElectronicWalletBalanceDetailSubListResponse(List<QueryElectronicWalletBalanceDetailSubListResponse> queryElectronicWalletBalanceDetailSubListResponse) {
        this.queryElectronicWalletBalanceDetailSubListResponse = queryElectronicWalletBalanceDetailSubListResponse;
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
