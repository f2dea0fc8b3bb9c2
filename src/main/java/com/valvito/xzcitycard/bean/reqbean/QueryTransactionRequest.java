/*
 * Serializable request bean holding a paper type code and a paper number as plain strings, with no
 * validation or defaults, so both stay null until set.
 */
package com.valvito.xzcitycard.bean.reqbean;

import java.io.Serializable;

public class QueryTransactionRequest implements Serializable {
    private String paperTypeCode;
    private String paperNo;

    public String getPaperTypeCode() {
        return paperTypeCode;
    }

    public void setPaperTypeCode(String paperTypeCode) {
        this.paperTypeCode = paperTypeCode;
    }

    public String getPaperNo() {
        return paperNo;
    }

    public void setPaperNo(String paperNo) {
        this.paperNo = paperNo;
    }
}
