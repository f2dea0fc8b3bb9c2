/*
 * Carries one cardNo string, set through its setter and null when unset.
 */
package com.valvito.xzcitycard.bean.reqbean;

import java.io.Serializable;

public class ECardBalanceReq implements Serializable {
    private String cardNo;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

}
