/*
 * BaseBean subclass that wraps one User object in returnValue, which stays null until it is set.
 */
package com.valvito.xzcitycard.bean.resbean;

import com.valvito.xzcitycard.bean.BaseBean;

public class UserRes extends BaseBean {

    private User returnValue;

    public User getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(User returnValue) {
        this.returnValue = returnValue;
    }
}
