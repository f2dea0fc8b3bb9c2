/*
 * One row of a balance-detail list. It has the same shape as the wallet detail row: date, time and
 * unit are read-only, while display time, amount, type and year-month can be rewritten through
 * setters after the row exists.
 */
package com.valvito.xzcitycard.bean.resbean;

import java.io.Serializable;

public class QueryExclusiveBalanceDetailSubListResponse implements Serializable {
    private String showDataTime;
    private String tradeDate;
    /**
     * Held as a primitive long, so an absent amount reads as 0 rather than null, and sums or
     * comparisons need no parsing.
     */
    private long tradeMoney;
    private String tradeTime;
    private String tradeUnit;
    private String type;
    private String yearMonth;

    public String getShowDataTime() {
        return showDataTime;
    }

    public void setShowDataTime(String showDataTime) {
        this.showDataTime = showDataTime;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public long getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(long tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public String getTradeUnit() {
        return tradeUnit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

}
