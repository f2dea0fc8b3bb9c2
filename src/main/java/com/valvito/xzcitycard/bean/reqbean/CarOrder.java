/*
 * Carries one int userId, written through its setter and 0 when unset.
 */
package com.valvito.xzcitycard.bean.reqbean;

import java.io.Serializable;

public class CarOrder implements Serializable {
    private int userId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
