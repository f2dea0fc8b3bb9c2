/*
 * Response bean extending BaseBean for an exclusive account's detail query, holding the strings
 * described on each field, a response code and description, and a list of
 * QueryExclusiveBalanceDetailSubListResponse entries. The accessors only store and return values,
 * so nothing is validated and each field stays null until it is set.
 */
package com.valvito.xzcitycard.bean.resbean;

import com.valvito.xzcitycard.bean.BaseBean;

import java.util.List;

public class QueryExclusiveBalanceDetailSubResponse extends BaseBean {

    /**
     * 查询交易明细
     */
    private List<QueryExclusiveBalanceDetailSubListResponse> queryExclusiveBalanceDetailSubListResponse;
    /**
     * 卡号
     */
    private String cardNo;
    /**
     * 运营单位
     */
    private String homeDomain;
    /**
     * 子账户类型名称
     */
    private String acctTypeName;
    /**
     * 交易流水号
     */
    private String transidh;

    /**
     * The response code and description are kept as raw strings that this bean does not interpret,
     * so any success check is left to the caller.
     */
    private String respCode;
    private String respDesc;

    /**
     * Returns the stored list itself rather than a copy, and returns null until the setter has
     * run.
     */
    public List<QueryExclusiveBalanceDetailSubListResponse> getQueryExclusiveBalanceDetailSubListResponse() {
        return queryExclusiveBalanceDetailSubListResponse;
    }

    public void setQueryExclusiveBalanceDetailSubListResponse(List<QueryExclusiveBalanceDetailSubListResponse> queryExclusiveBalanceDetailSubListResponse) {
        this.queryExclusiveBalanceDetailSubListResponse = queryExclusiveBalanceDetailSubListResponse;
    }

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
