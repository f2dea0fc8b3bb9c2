/*
 * Query fields are set one by one through setters; none has a getter, and any field left unset
 * stays null.
 */
package com.valvito.xzcitycard.bean.reqbean;

import java.io.Serializable;

public class ECardWalletReq implements Serializable {
    private String beginDate;
    private String cardNo;
    private String endDate;
    /**
     * The count is held as a string, like the dates, and nothing here checks its format or range.
     */
    private String recordCount;
    private String tradeType;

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
