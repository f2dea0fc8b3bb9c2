/*
 * Request body for reporting a card lost: the card number, the holder's paper type and number,
 * name, phone, email and a reason, plus a trade type code. tradeTypeCode is the one field with a
 * getter, so code can read it back after setting it.
 */
package com.valvito.xzcitycard.bean.reqbean;

import java.io.Serializable;

public class QueryReportLossRequest implements Serializable {
    /**
     * Unlike the other fields, this one can be read as well as written.
     */
    private String tradeTypeCode;
    private String cardNo;
    private String cellPhone;
    private String email;
    private String paperNo;
    private String paperTypeCode;
    private String reason;
    private String name;

    public String getTradeTypeCode() {
        return tradeTypeCode;
    }

    public void setTradeTypeCode(String tradeTypeCode) {
        this.tradeTypeCode = tradeTypeCode;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPaperNo(String paperNo) {
        this.paperNo = paperNo;
    }

    public void setPaperTypeCode(String paperTypeCode) {
        this.paperTypeCode = paperTypeCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setName(String name) {
        this.name = name;
    }

}
