/*
 * Request bean carrying a single user id, set and read through plain accessors.
 */
package com.valvito.xzcitycard.bean.reqbean;

public class QrOrdersReq {
    String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
