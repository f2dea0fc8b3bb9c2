/*
 * Plain holder for what a card read returns: number, balance, dates, type and business codes, and
 * the card's transaction records. Every value is kept exactly as set, with no parsing or checks.
 */
package com.obrinor.jsykt.tsm.entity.general;

import java.util.ArrayList;

/**
 * 卡片信息
 */
public class TsmCard {

    private String cardNo;
    /**
     * The balance is held as text, so any arithmetic on it needs parsing first.
     */
    private String balance;
    /**
     * Start and validity dates are also plain strings, with no format check here.
     */
    private String startDate;
    private String validityDate;
    private String busType;
    private String setsmCode;
    private String cardBusiness;
    /**
     * Declared as ArrayList rather than List, so callers must pass that concrete type; it stays
     * null until it is set.
     */
    private ArrayList<CardRecord> cardRecords;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getSetsmCode() {
        return setsmCode;
    }

    public void setSetsmCode(String setsmCode) {
        this.setsmCode = setsmCode;
    }

    public String getCardBusiness() {
        return cardBusiness;
    }

    public void setCardBusiness(String cardBusiness) {
        this.cardBusiness = cardBusiness;
    }

    public ArrayList<CardRecord> getCardRecords() {
        return cardRecords;
    }

    public void setCardRecords(ArrayList<CardRecord> cardRecords) {
        this.cardRecords = cardRecords;
    }
}
