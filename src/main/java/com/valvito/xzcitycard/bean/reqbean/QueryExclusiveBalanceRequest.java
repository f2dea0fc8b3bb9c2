/*
 * Request body for a balance query, naming the card and the account type to read.
 */
package com.valvito.xzcitycard.bean.reqbean;

import java.io.Serializable;

public class QueryExclusiveBalanceRequest implements Serializable {
    private String acctType;
    private String cardNo;

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

}
