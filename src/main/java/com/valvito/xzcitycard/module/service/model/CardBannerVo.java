/*
 * Display values for one card banner. The resource ids are Integer, so null can mean "not set".
 * amount starts at 0.0 and hideNo starts false.
 */
package com.valvito.xzcitycard.module.service.model;

import java.io.Serializable;

/**
 * <p>Summary: 卡片</p>
 */
public class CardBannerVo implements Serializable {
    private String cardName;
    private String cardNo;
    private String nickCardNo;
    private String userName;
    /**
     * A boxed Integer; unboxing a null value into an int throws NullPointerException.
     */
    private Integer bgImgResId;
    private Integer icResId;
    private double amount;
    private boolean hideNo;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getNickCardNo() {
        return nickCardNo;
    }

    public void setNickCardNo(String nickCardNo) {
        this.nickCardNo = nickCardNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getBgImgResId() {
        return bgImgResId;
    }

    public void setBgImgResId(Integer bgImgResId) {
        this.bgImgResId = bgImgResId;
    }

    public Integer getIcResId() {
        return icResId;
    }

    public void setIcResId(Integer icResId) {
        this.icResId = icResId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isHideNo() {
        return hideNo;
    }

    public void setHideNo(boolean hideNo) {
        this.hideNo = hideNo;
    }
}
