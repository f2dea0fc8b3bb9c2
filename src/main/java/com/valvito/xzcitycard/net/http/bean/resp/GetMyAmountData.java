/*
 * Holds an account's balances as doubles, its account number and an open flag, stored as given
 * with no rounding or checks.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

/**
 * <p>Summary: 获取我的账户余额实体类</p>
 */
public class GetMyAmountData {
    private double allAmount; //预留字段
    /**
     * Double values, so decimal sums may be inexact.
     */
    private double availableAmount;//所有正常使用的卡的余额之和

    private String trafficAccountNo;//随申行账户编号

    /**
     * The default 0 reads as not opened, and other values are not rejected.
     */
    private int isOpen; //是否开通随申行（0：未开通，1：开通）


    public double getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(double allAmount) {
        this.allAmount = allAmount;
    }

    public double getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(double availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getTrafficAccountNo() {
        return trafficAccountNo;
    }

    public void setTrafficAccountNo(String trafficAccountNo) {
        this.trafficAccountNo = trafficAccountNo;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
