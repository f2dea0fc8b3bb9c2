/*
 * Request body for an application, carrying the applicant's identity paper, contact details,
 * address parts, card type and business hall, all as plain strings. Callers fill it through the
 * setters. paperNo is the one field that can also be read back from Java code.
 */
package com.valvito.xzcitycard.bean.reqbean;

import java.io.Serializable;

public class QueryApplyRequest implements Serializable {
    /**
     * Every field is a String, so values such as birthdate, sex and telephone hold whatever text
     * the caller formats, and nothing in this class checks or converts them.
     */
    private String paperNo;
    private String address;
    private String backId;
    private String birthdate;
    private String businessHall;
    private String cardType;
    private String frontId;
    private String name;
    private String origCode;
    private String paperTypeCode;
    private String telephone;
    private String area;
    private String nation;
    private String sex;
    private String street;

    public String getPaperNo() {
        return paperNo;
    }

    public void setPaperNo(String paperNo) {
        this.paperNo = paperNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBackId(String backId) {
        this.backId = backId;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setBusinessHall(String businessHall) {
        this.businessHall = businessHall;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setFrontId(String frontId) {
        this.frontId = frontId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrigCode(String origCode) {
        this.origCode = origCode;
    }

    public void setPaperTypeCode(String paperTypeCode) {
        this.paperTypeCode = paperTypeCode;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStreet(String street) {
        this.street = street;
    }

}
