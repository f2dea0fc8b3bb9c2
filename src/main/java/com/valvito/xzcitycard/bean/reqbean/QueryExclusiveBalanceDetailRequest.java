/*
 * Request body for a balance-detail query on one card: account type, a begin and end date window,
 * a record count and a trade type, all set as strings.
 */
package com.valvito.xzcitycard.bean.reqbean;

import java.io.Serializable;

public class QueryExclusiveBalanceDetailRequest implements Serializable {
    private String acctType;
    private String beginDate;
    private String cardNo;
    private String endDate;
    /**
     * recordCount is a String, so a caller passes the count as text, for example "20", not as a
     * number.
     */
    private String recordCount;
    private String tradeType;

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

}
